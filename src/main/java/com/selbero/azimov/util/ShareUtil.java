package com.selbero.azimov.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pritelor.core.util.StringUtil;

/**
 * Texts the user sends or shares, made from the app's settings
 */
public final class ShareUtil {

    private ShareUtil() {
    }

    /**
     * @return the text with its tags filled in: other settings ({:INFO_event_name:}), the user
     * ({:user.name:}) and the app's download link ({:app_download_url:}); "" for no text
     */
    @NonNull
    public static String formatSettingsValues(@Nullable String text) {
        // The tags are filled in from the app's settings, with no extra object to read values
        // from.
        final String result = StringUtil.inject(text, (Object) null, false, false, null);
        // A null result becomes "" so callers never get null.
        return result == null ? "" : result;
    }
}
