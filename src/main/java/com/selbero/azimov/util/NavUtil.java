package com.selbero.azimov.util;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selbero.azimov.constants.Constants;
import com.selbero.azimov.pojo.Nav;

public final class NavUtil {

    private NavUtil() {
    }

    /**
     * The navigation in the arguments or intent extras (a Uri under "navigation"), or null
     */
    @Nullable
    public static Nav getNavFromArgs(@Nullable Bundle args) {
        // A missing key gives null. A value there that is not a Uri throws ClassCastException.
        final Uri uri = args == null ? null : (Uri) args.getParcelable(Constants.NAVIGATION);
        return uri == null ? null : new Nav(uri);
    }
}
