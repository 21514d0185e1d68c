package com.selbero.azimov.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.pritelor.core.util.FileUtil;
import com.pritelor.core.util.HttpRequest;
import com.pritelor.core.util.StreamUtil;
import com.pritelor.core.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Files downloaded from URLs (images and theme assets), kept in the app's cache folder under the
 * MD5 of the URL, and their decoded bitmaps, kept in memory. Downloads run on a small pool of
 * threads; a failed download leaves nothing behind.
 */
public class FileCache {
    private static final String TAG = "eb.FileCache";

    private static final String FOLDER = "filecache";
    private static final int DOWNLOAD_THREADS = 3;
    /**
     * Both the connect and the read give up after 30 s, so a stalled server ends its download.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    private static FileCache sInstance;

    /**
     * Told when {@link #getFile(String, Listener)} has the file, or failed to get it
     */
    public interface Listener {
        /**
         * @param localObject   the file, or null when the download failed
         * @param error         why the download failed, or null
         * @param alreadyQueued true when the request joined a download of the URL already under
         *                      way, whose result this is
         */
        void resourceLoaded(String source, @Nullable File localObject, @Nullable String error, boolean alreadyQueued);
    }

    /**
     * Told when {@link #getBitmap(Context, String, ListenerBitmap)} has the bitmap, or failed
     */
    public interface ListenerBitmap {
        /**
         * @param bitmap    the image, or null when it could not be downloaded or decoded
         * @param newThread true when called on a download thread, false when called at once on
         *                  the caller's thread with the image from memory
         */
        void resourceLoaded(String source, @Nullable Bitmap bitmap, boolean newThread);
    }

    @NonNull
    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(DOWNLOAD_THREADS);
    /** Listeners of the downloads under way, by URL */
    private final HashMap<String, List<Listener>> mPending = new HashMap<>();
    private final LruCache<String, Bitmap> mBitmaps;

    private FileCache(@NonNull Context context) {
        mContext = context;
        // An eighth of the heap, counted in KiB
        mBitmaps = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // In KiB, like the cache's size; the division rounds down.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    @NonNull
    public static synchronized FileCache getInstance() {
        final Context context = com.pritelor.core.model.Model.sharedInstance().getContext();
        // A changed model context gives a new instance with an empty memory cache and an empty
        // pending list.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new FileCache(context);
        }
        return sInstance;
    }

    /**
     * Drops the bitmaps kept in memory; the files stay
     */
    public void emptyCaches() {
        mBitmaps.evictAll();
    }

    @NonNull
    private File fileFor(@NonNull String url) {
        // The MD5 gives each URL a fixed-length name that is safe in a path, and the same URL
        // always maps to the same file.
        return new File(new File(FileUtil.getAppCacheFolder(mContext), FOLDER), StringUtil.md5(url));
    }

    /**
     * The file of the URL when it was downloaded before; never downloads
     */
    @Nullable
    public File getFileCached(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final File file = fileFor(url);
        return file.exists() ? file : null;
    }

    /**
     * Gets the file of the URL: at once on this thread when it is cached, else after downloading
     * it, on the download thread.
     */
    public void getFile(@Nullable final String url, @NonNull Listener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.resourceLoaded(url, null, "No url", false);
            return;
        }
        final File cached = getFileCached(url);
        if (cached != null) {
            listener.resourceLoaded(url, cached, null, false);
            return;
        }
        // One download per URL. The check and the insert share one lock, so two callers can't both
        // start a download. A later caller joins the list and is told with alreadyQueued true.
        synchronized (mPending) {
            List<Listener> listeners = mPending.get(url);
            if (listeners != null) {
                listeners.add(listener);
                return;
            }
            listeners = new ArrayList<>();
            listeners.add(listener);
            mPending.put(url, listeners);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String[] error = new String[1];
                final File file = download(url, error);
                final List<Listener> listeners;
                synchronized (mPending) {
                    // Removed under the lock before the listeners run. A request arriving after
                    // this starts again or finds the file, instead of joining a list no one will
                    // call.
                    listeners = mPending.remove(url);
                }
                for (int ii = 0; ii < listeners.size(); ++ii) {
                    // Listeners run on the download thread. Only the first has alreadyQueued
                    // false.
                    listeners.get(ii).resourceLoaded(url, file, error[0], ii > 0);
                }
            }
        });
    }

    /**
     * Gets the image of the URL: at once on this thread when it is in memory, else on a download
     * thread after reading the cached file or downloading it.
     */
    public void getBitmap(@NonNull Context context, @Nullable final String url, @NonNull final ListenerBitmap listener) {
        if (TextUtils.isEmpty(url)) {
            listener.resourceLoaded(url, null, false);
            return;
        }
        final Bitmap inMemory = mBitmaps.get(url);
        if (inMemory != null) {
            listener.resourceLoaded(url, inMemory, false);
            return;
        }
        // Images are decoded no larger than the screen
        final int maxSide = ImageUtil.screenMaxSide(context);
        getFile(url, new Listener() {
            @Override
            public void resourceLoaded(String source, @Nullable final File file, @Nullable String error, boolean alreadyQueued) {
                if (file == null) {
                    // A failed download is reported on the download thread, with newThread true.
                    listener.resourceLoaded(url, null, true);
                    return;
                }
                // A cached file is reported on the caller's thread; decoding never runs there
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = ImageUtil.decodeFitting(file.getAbsolutePath(),
                                new BitmapFactory.Options(), maxSide);
                        if (bitmap != null) {
                            // Only decoded images are kept, so a failed decode is tried again on
                            // the next call. The key is the URL alone, so later callers get the
                            // first decoded size.
                            mBitmaps.put(url, bitmap);
                        }
                        listener.resourceLoaded(url, bitmap, true);
                    }
                });
            }
        });
    }

    /**
     * Downloads to a temporary file renamed when complete, so a cached file is always whole
     *
     * @param error gets the reason of a failure
     */
    @Nullable
    private File download(@NonNull String url, @NonNull String[] error) {
        final File file = fileFor(url);
        final File folder = file.getParentFile();
        if (!folder.exists() && !folder.mkdirs()) {
            error[0] = "Could not create " + folder;
            return null;
        }
        // The thread id in the name keeps two downloads of one URL running at once from sharing a
        // temp file.
        final File temp = new File(folder, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Non-HTTP URLs, such as file: URLs, skip the status check.
            if (connection instanceof HttpURLConnection) {
                HttpRequest.setEventbaseUserAgent((HttpURLConnection) connection);
                final int code = ((HttpURLConnection) connection).getResponseCode();
                // Any status other than 200 fails with "HTTP <code>", and nothing is saved.
                if (code != HttpURLConnection.HTTP_OK) {
                    error[0] = "HTTP " + code;
                    return null;
                }
            }
            final InputStream in = connection.getInputStream();
            try {
                final OutputStream out = new FileOutputStream(temp);
                try {
                    StreamUtil.streamFromStream(out, in);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // Only a complete copy is renamed into place, so getFileCached never sees a partial
            // file.
            if (!temp.renameTo(file)) {
                error[0] = "Could not write " + file;
                return null;
            }
            return file;
        } catch (Exception e) {
            Log.w(TAG, "download " + url + ": " + e);
            error[0] = e.toString();
            return null;
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            // Runs on every path. After a successful rename the temp file no longer exists, so
            // only a failed copy is deleted.
            if (temp.exists() && !temp.delete()) {
                Log.w(TAG, "Could not delete " + temp);
            }
        }
    }
}
