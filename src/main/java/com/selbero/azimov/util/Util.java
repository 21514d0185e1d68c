package com.selbero.azimov.util;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.os.Bundle;
import android.content.DialogInterface;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.pritelor.core.util.DeviceUtil;
import com.selbero.azimov.R;
import com.selbero.azimov.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * App-side helpers: intents for the browser, mail and store, unit conversion, keyboard and UI
 * thread helpers.
 */
public final class Util {
    private static final String TAG = "eb.Util";

    /**
     * Preferences file and key of the random device id. Renaming them gives existing installs a
     * new id.
     */
    private static final String PREFS_DEVICE = "eb.device";
    private static final String KEY_DEVICE_UUID = "device_uuid";

    public static boolean isDebugBuild() {
        return com.pritelor.core.util.Util.isDebugBuild();
    }

    public static boolean isEmptyOrWhiteSpaces(@Nullable String s) {
        // trim drops characters up to U+0020 only, so other Unicode spaces count as text.
        return s == null || s.trim().length() == 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Intents
    // ---------------------------------------------------------------------------------------------

    /**
     * Opens the url in a browser, through a chooser with the given title.
     */
    public static void browser_intent(@NonNull Context context, @NonNull String url, @Nullable String chooserTitle) {
        browser_intent(context, url, chooserTitle, true);
    }

    /**
     * Opens the url in a browser; with useChooser false the default browser opens it directly and
     * the title is not shown.
     */
    public static void browser_intent(@NonNull Context context, @NonNull String url, @Nullable String chooserTitle,
                                      boolean useChooser) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(context, useChooser ? Intent.createChooser(intent, chooserTitle) : intent);
    }

    /**
     * Starts a mail app with the fields filled in, through a chooser with the given title; the
     * attachment, if any, goes in as a stream.
     */
    public static void email(@NonNull Context context, @Nullable String[] to, @Nullable String subject,
                             @Nullable String body, @Nullable Uri attachment, @Nullable String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // This type makes mostly mail apps offer to handle the intent.
        intent.setType("message/rfc822");
        if (to != null) {
            // EXTRA_EMAIL takes an array of addresses, not a single string.
            intent.putExtra(Intent.EXTRA_EMAIL, to);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
        }
        startActivity(context, Intent.createChooser(intent, chooserTitle));
    }

    /**
     * A dialog asking the user to rate the app, whose positive button opens the app's store page
     */
    @NonNull
    public static DialogFragment getRatingDialog(@NonNull final Activity activity) {
        return new RatingDialog();
    }

    /**
     * Public and static so the framework can recreate the dialog after a configuration change.
     */
    public static class RatingDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.rate_this_app)
                    .setPositiveButton(R.string.rate_this_app, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity is looked up at click time, when the dialog is attached
                            // to one.
                            market(getActivity(), null);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }

    /**
     * Opens this app's store page, in a store app when one is installed and in the browser
     * otherwise, through a chooser with the given title.
     */
    public static void market(@NonNull Activity activity, @Nullable String chooserTitle) {
        String pkg = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        startActivity(activity, Intent.createChooser(intent, chooserTitle));
    }

    public static boolean isGooglePlayStoreAvailable(@NonNull Context context) {
        try {
            // The Play Store's package name. Only checks installation, not whether the store is
            // enabled.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the intent, as a new task when the context is not an activity; a missing handler is
     * logged, not thrown.
     */
    private static void startActivity(@NonNull Context context, @NonNull Intent intent) {
        // Starting an activity from a non-activity context needs a new task, or the framework
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity for " + intent, e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Device
    // ---------------------------------------------------------------------------------------------

    /**
     * A UUID string for this device: derived from ANDROID_ID when there is one, else made once
     * at random and kept in preferences.
     */
    @NonNull
    public static String deviceUniqueId(@NonNull Context context) {
        // A name-based UUID: the same ANDROID_ID always gives the same id.
        String androidId = DeviceUtil.getDeviceId(context);
        if (!TextUtils.isEmpty(androidId)) {
            // The charset is explicit so the bytes, and the id, do not depend on the platform
            // default.
            return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_DEVICE, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_UUID, null);
        if (id == null) {
            // Made only when no id is stored, so later calls return the same one.
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_UUID, id).apply();
        }
        return id;
    }

    /**
     * Device, OS and app version lines, starting with a blank line, for the end of a feedback
     * mail.
     */
    @NonNull
    public static String getDeviceDescription(@NonNull Context context) {
        // Starts with two line breaks and "--" to set it apart from the text the user typed.
        return "\n\n--\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "App: " + com.pritelor.core.util.Util.version(context)
                + " (" + com.pritelor.core.util.Util.versionCode(context) + ")\n";
    }

    /**
     * True on a screen at least 600dp wide in its narrow direction, held in landscape.
     */
    public static boolean isTabletLandscape() {
        // The system configuration, not an activity's, so no context is needed.
        Configuration config = Resources.getSystem().getConfiguration();
        return config.smallestScreenWidthDp >= 600 && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // ---------------------------------------------------------------------------------------------
    // Units
    // ---------------------------------------------------------------------------------------------

    public static int dpToPixel(int dp) {
        // At density 1.5, 10 dp is 15 px; at 2.625, 10 dp is 26.25 and rounds to 26 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pixelToDp(int px) {
        // At density 1.5, 15 px is 10 dp.
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static float pixelsToSp(int px) {
        // scaledDensity includes the user's font scale: at density 2 and scale 1.3 it is 2.6, so
        // 26 px is 10 sp.
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    // ---------------------------------------------------------------------------------------------
    // Classes
    // ---------------------------------------------------------------------------------------------

    /**
     * The class of that name, or null (logged) if the name is empty or no such class exists.
     */
    @Nullable
    public static Class<?> getClassFromString(@Nullable String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Uses this class's loader and runs the class's static initialisers.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getClassFromString: " + className, e);
            return null;
        }
    }

    /**
     * The class named by the setting, or the default class when the setting names none or an
     * unknown one
     */
    @NonNull
    public static Class<?> getClassFromSettings(@NonNull String key, @NonNull Class<?> defaultClass) {
        // The default class's own name is the fallback setting, so a missing setting resolves to
        // it; an empty one gives null and the default.
        Class<?> c = getClassFromString(Settings.getString(key, defaultClass.getName()));
        return c != null ? c : defaultClass;
    }

    // ---------------------------------------------------------------------------------------------
    // Keyboard and UI thread
    // ---------------------------------------------------------------------------------------------

    /**
     * Hides the soft keyboard shown for the view, or for the focused view when view is null.
     */
    public static void hideKeyboard(@Nullable Activity activity, @Nullable View view) {
        if (activity == null) {
            return;
        }
        // With no focused view there is no window to hide the keyboard from, so nothing happens.
        View target = view != null ? view : activity.getCurrentFocus();
        if (target != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view's window token works; the input method hides the keyboard of that window.
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(@NonNull Fragment fragment) {
        hideKeyboard(fragment.getActivity(), fragment.getView());
    }

    public static void showSoftKeyboardForEditText(@Nullable Activity activity, @NonNull EditText editText) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The edit text should have focus, or the input method may ignore the request.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Runs now when on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(@NonNull Runnable runnable) {
        // Running now keeps callers on the main thread free of the extra delay of a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // A post runs after the work already queued on the main thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Runs on the activity's UI thread; nothing runs when the activity is gone (null).
     */
    public static void runOnUiThread(@Nullable Activity activity, @NonNull Runnable runnable) {
        if (activity != null) {
            // Runs at once when already on the UI thread, otherwise posts.
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Runs on the UI thread of the fragment's activity; nothing runs when it is detached.
     */
    public static void runOnUiThread(@NonNull Fragment fragment, @NonNull Runnable runnable) {
        runOnUiThread(fragment.getActivity(), runnable);
    }

    // ---------------------------------------------------------------------------------------------
    // Web sites
    // ---------------------------------------------------------------------------------------------

    /**
     * Opens a web site: in the browser by default, or in a WebView dialog after
     * {@link #openAsDialog()} or {@link #setOpenExternal(boolean, String)} with false.
     * <pre>Util.OpenWebSite.with(activity, url).openAsDialog().open();</pre>
     */
    public static class OpenWebSite {
        @NonNull
        private final Context mContext;
        @Nullable
        private final String mUrl;
        /**
         * The browser unless a dialog is asked for.
         */
        private boolean mOpenExternal = true;
        @Nullable
        private String mTitle;
        private boolean mLoginCheck = true;

        private OpenWebSite(@NonNull Context context, @Nullable String url) {
            mContext = context;
            mUrl = url;
        }

        @NonNull
        public static OpenWebSite with(@NonNull Context context, @Nullable String url) {
            return new OpenWebSite(context, url);
        }

        /**
         * External opens the browser; otherwise the site opens in a dialog with the given title.
         */
        @NonNull
        public OpenWebSite setOpenExternal(boolean openExternal, @Nullable String title) {
            mOpenExternal = openExternal;
            mTitle = title;
            return this;
        }

        @NonNull
        public OpenWebSite openAsDialog() {
            mOpenExternal = false;
            return this;
        }

        /**
         * For pages that must open without the user being logged in, such as account help.
         */
        @NonNull
        public OpenWebSite disableLoginCheck() {
            mLoginCheck = false;
            return this;
        }

        /**
         * Does nothing for an empty url. A dialog needs an activity; from any other context the
         * site opens in the browser.
         */
        public void open() {
            if (TextUtils.isEmpty(mUrl)) {
                Log.w(TAG, "OpenWebSite: no url");
                return;
            }
            // A dialog needs an activity window, so any other context falls back to the browser.
            if (mOpenExternal || !(mContext instanceof Activity)) {
                startActivity(mContext, new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
            } else {
                showDialog((Activity) mContext);
            }
        }

        private void showDialog(@NonNull final Activity activity) {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            // Links stay in the dialog.
            webView.setWebViewClient(new WebViewClient());
            // A WebView cannot save files, so downloads go to the browser.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimetype, long contentLength) {
                    // A download link goes to whatever app handles a view of its URL.
                    startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
            webView.loadUrl(mUrl);
            // A null title shows no title; OK only dismisses the dialog.
            new AlertDialog.Builder(activity)
                    .setTitle(mTitle)
                    .setView(webView)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
