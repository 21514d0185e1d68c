/*
 * Returns the context's cache directory, creating it first if it is absent; a failed mkdirs is
 * only logged, so the directory returned may not exist.
 */
package com.pritelor.core.util;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;

public final class FileUtil {

    /**
     * The app's cache folder, made when missing
     */
    @NonNull
    public static File getAppCacheFolder(@NonNull Context context) {
        final File dir = context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("eb.FileUtil", "Could not create " + dir);
        }
        return dir;
    }
}
