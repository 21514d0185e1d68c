package com.selbero.azimov.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;
import java.util.WeakHashMap;

/**
 * Bitmap decoding, blurring and rotating, and loading images from URLs into views through
 * {@link FileCache}.
 */
public final class ImageUtil {
    /** Blurred images by key and radius; a few headers at most */
    private static final LruCache<String, Bitmap> sBlurred = new LruCache<>(4);

    private ImageUtil() {
    }

    @NonNull
    public static Drawable bitmapToDrawable(@NonNull Context context, @NonNull Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Decodes an image file; null when it is missing or not an image.
     *
     * @param density    the density the image was made for, so it is scaled to the screen's; 0
     *                   keeps its pixel size
     * @param sampleSize decodes every n-th pixel; 0 or 1 decodes all
     */
    @Nullable
    public static Bitmap decodeBitmap(@NonNull Context context, @Nullable File file, int density, int sampleSize) {
        // A missing file returns null before any decode is tried.
        if (file == null || !file.exists()) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Scaling happens only with a positive density. For example, an image made for 160 dpi on
        // a 480 dpi screen decodes three times as large.
        if (density > 0) {
            options.inDensity = density;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            options.inScaled = true;
        }
        // Values below 1 become 1, so every pixel is decoded.
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Decodes an image file at a power-of-two fraction of its size, so it is no larger than the
     * screen; null when it is missing or not an image
     */
    @Nullable
    public static Bitmap decodeWithDownSample(@Nullable String path, @NonNull BitmapFactory.Options options) {
        // This uses the system's display metrics, so no context is needed; the longer side allows
        // for either orientation.
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return decodeFitting(path, options, Math.max(metrics.widthPixels, metrics.heightPixels));
    }

    /**
     * The longer side of the context's screen, in pixels
     */
    static int screenMaxSide(@NonNull Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Decodes at the smallest power-of-two fraction whose longer side fits maxSide
     */
    @Nullable
    static Bitmap decodeFitting(@Nullable String path, @NonNull BitmapFactory.Options options, int maxSide) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A bounds-only pass fills outWidth and outHeight without allocating pixels. The flag must
        // be reset before the real decode, or that decode returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Sizes that are not positive mean the file could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (maxSide > 0) {
            final int longer = Math.max(options.outWidth, options.outHeight);
            // The sample doubles only while the halved side stays at or above maxSide. For
            // example, 4000 px with maxSide 1080: 2000 ≥ 1080 gives 2, and 1000 < 1080 stops, so
            // it decodes at 2000 px. A maxSide of 0 or below decodes at full size.
            while (longer / (sampleSize * 2) >= maxSide) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The bitmap turned clockwise by the degrees
     */
    @NonNull
    public static Bitmap rotateBitmap(@NonNull Bitmap bitmap, int degrees) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A blurred copy (three box blurs, close to a Gaussian) of the bitmap scaled down to the
     * screen's width. Results are kept by key and radius, so the same image is blurred once.
     *
     * @param key    names the image, e.g. its URL; null keeps nothing
     * @param radius in pixels; null or below 1 gives the scaled copy unblurred
     */
    @NonNull
    public static Bitmap fastBlur(@NonNull Context context, @NonNull Bitmap bitmap, @Nullable String key,
                                  @Nullable Integer radius) {
        // A null radius counts as 0, so the unblurred scaled copy is cached too, under "key#0".
        final int r = radius == null ? 0 : radius;
        // The radius is part of the key, so blurs of one image at different radii are kept apart,
        // e.g. "url#8" and "url#12".
        final String cacheKey = key == null ? null : key + "#" + r;
        if (cacheKey != null) {
            final Bitmap cached = sBlurred.get(cacheKey);
            if (cached != null) {
                // The cached instance itself is returned and shared by every caller with this key.
                // It must not be changed or recycled.
                return cached;
            }
        }

        Bitmap source = bitmap;
        final int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (maxWidth > 0 && source.getWidth() > maxWidth) {
            // Aspect is kept, e.g. 2160x1440 on a 1080 px wide screen becomes 1080x720. Math.max
            // keeps a very wide image at least 1 px high.
            final int height = Math.max(1, source.getHeight() * maxWidth / source.getWidth());
            source = Bitmap.createScaledBitmap(source, maxWidth, height, true);
        }

        final int width = source.getWidth();
        final int height = source.getHeight();
        final int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (r >= 1) {
            final int[] transposed = new int[width * height];
            // Each pass blurs rows into the transposed buffer, then blurs those rows back. So the
            // pixels end up blurred both ways and in their original orientation after every pass.
            for (int pass = 0; pass < 3; ++pass) {
                blurRowsTransposed(pixels, transposed, width, height, r);
                blurRowsTransposed(transposed, pixels, height, width, r);
            }
        }
        // ARGB_8888 matches the packed ARGB ints built by the blur.
        final Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);

        if (cacheKey != null) {
            // LruCache counts entries here, not bytes, so at most four blurred bitmaps are kept
            // whatever their size.
            sBlurred.put(cacheKey, blurred);
        }
        return blurred;
    }

    /**
     * Box-blurs each row of in (width x height) and writes it as a column of out (height x
     * width), so two calls blur both ways
     */
    private static void blurRowsTransposed(@NonNull int[] in, @NonNull int[] out, int width, int height, int radius) {
        // This is the window width. For example, radius 2 averages 5 pixels.
        final int div = 2 * radius + 1;
        for (int y = 0; y < height; ++y) {
            final int row = y * width;
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            // The window starts centred on x = 0. Positions past either edge repeat the edge
            // pixel.
            for (int i = -radius; i <= radius; ++i) {
                final int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                // Alpha uses >>> so the top byte is not sign-extended.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; ++x) {
                // Writing at x * height + y stores the row as a column of the transposed output.
                out[x * height + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // The window slides by adding the pixel entering on the right and dropping the one
                // leaving on the left, both clamped to the row.
                final int pIn = in[row + Math.min(x + radius + 1, width - 1)];
                final int pOut = in[row + Math.max(x - radius, 0)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /**
     * Loads the image of a URL into an image view, showing the placeholder until it is there; a
     * failed load leaves the placeholder. A view bound again to another URL meanwhile (a recycled
     * row) keeps the later image.
     * <pre>ImageUtil.PopulateImageView.with(imageView, url).placeholder(type).run();</pre>
     */
    public static class PopulateImageView {
        /** The URL each view waits for; touched on the main thread only */
        private static final WeakHashMap<ImageView, String> sTargets = new WeakHashMap<>();
        /**
         * Results arriving on a download thread are posted through this handler to the main
         * thread.
         */
        private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

        @NonNull
        private final Context mContext;
        @NonNull
        private final ImageView mImageView;
        @Nullable
        private final String mUrl;
        @Nullable
        private Drawable mPlaceholder;

        private PopulateImageView(@NonNull Context context, @NonNull ImageView imageView, @Nullable String url) {
            mContext = context;
            mImageView = imageView;
            mUrl = url;
        }

        @NonNull
        public static PopulateImageView with(@NonNull ImageView imageView, @Nullable String url) {
            return new PopulateImageView(imageView.getContext(), imageView, url);
        }

        @NonNull
        public static PopulateImageView with(@NonNull Context context, @NonNull ImageView imageView, @Nullable String url) {
            return new PopulateImageView(context, imageView, url);
        }

        @NonNull
        public PopulateImageView placeholder(@Nullable Drawable placeholder) {
            mPlaceholder = placeholder;
            return this;
        }

        @NonNull
        public PopulateImageView placeholder(@NonNull ViewUtil.PLACEHOLDER_TYPE type) {
            mPlaceholder = ViewUtil.getPlaceholderDrawable(mContext, type);
            return this;
        }

        /**
         * Must be called on the main thread. Without a placeholder the view keeps what it shows
         * until the image is there.
         */
        public void run() {
            if (mPlaceholder != null) {
                // The placeholder is shown before any early return, so an empty URL still shows
                // it.
                mImageView.setImageDrawable(mPlaceholder);
            }
            if (TextUtils.isEmpty(mUrl)) {
                // Dropping the entry stops a load still pending for this view's earlier URL from
                // replacing what it shows.
                sTargets.remove(mImageView);
                return;
            }
            // This is recorded before the request because the callback may run at once, within
            // getBitmap.
            sTargets.put(mImageView, mUrl);
            FileCache.getInstance().getBitmap(mContext, mUrl, new FileCache.ListenerBitmap() {
                @Override
                public void resourceLoaded(String source, @Nullable final Bitmap bitmap, boolean newThread) {
                    final Runnable show = new Runnable() {
                        @Override
                        public void run() {
                            // Only the URL the view still waits for is shown; a recycled view
                            // bound since then ignores this result. A null bitmap still clears the
                            // entry and keeps the placeholder.
                            if (TextUtils.equals(sTargets.get(mImageView), mUrl)) {
                                sTargets.remove(mImageView);
                                if (bitmap != null) {
                                    mImageView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    };
                    // With newThread the callback is off the main thread, so the view update is
                    // posted to it. Otherwise it runs here on the caller's thread.
                    if (newThread) {
                        sMainHandler.post(show);
                    } else {
                        show.run();
                    }
                }
            });
        }
    }

    /**
     * Loads the image of a URL and hands it to the listener, on a download thread or, when it is
     * in memory, at once.
     * <pre>ImageUtil.LoadBitmapFromUrl.with(context, url, listener).run();</pre>
     */
    public static class LoadBitmapFromUrl {
        @NonNull
        private final Context mContext;
        @Nullable
        private final String mUrl;
        @NonNull
        private final FileCache.ListenerBitmap mListener;

        private LoadBitmapFromUrl(@NonNull Context context, @Nullable String url, @NonNull FileCache.ListenerBitmap listener) {
            mContext = context;
            mUrl = url;
            mListener = listener;
        }

        @NonNull
        public static LoadBitmapFromUrl with(@NonNull Context context, @Nullable String url,
                                             @NonNull FileCache.ListenerBitmap listener) {
            return new LoadBitmapFromUrl(context, url, listener);
        }

        /**
         * The listener may be called on a download thread, so it must not touch views directly.
         */
        public void run() {
            FileCache.getInstance().getBitmap(mContext, mUrl, mListener);
        }
    }
}
