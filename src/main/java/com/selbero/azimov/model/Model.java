package com.selbero.azimov.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The app side's view of the core model ({@link com.pritelor.core.model.Model}), which owns the
 * event's databases.
 */
public class Model {

    /** True while the app runs against the staging server (set by the startup deep link) */
    public static boolean DEBUG_MODE = false;

    /**
     * First step of the startup: loads the database library, before any database is opened
     */
    public static void step0_initModel(@NonNull Context context) {
        // SQLCipher's native libraries must be loaded before any of its databases is opened, hence
        // step 0.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * The current event: the core model's loaded one, else the one it will load
     */
    @Nullable
    public static String getPid() {
        final com.pritelor.core.model.Model model = com.pritelor.core.model.Model.sharedInstance();
        final String pid = model.getLoadedPid();
        // The loaded event wins; the selected one is used only while none is loaded. The result is
        // null when there is neither.
        return pid != null ? pid : model.getSelectedPid();
    }
}
