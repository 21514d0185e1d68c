/*
 * Builds the postcard screen in code: a box that keeps the touch view at the frame's proportions,
 * and a row with a choose button and a make button. Choosing opens a content picker; the photo it
 * returns is decoded at a reduced sample size and given to the touch view, which enables the make
 * button. Making writes the touch view's merged bitmap as a JPEG to a cache folder, then posts a
 * navigation to PATH_SHARE whose target url is the file's path. The frame bitmap is drawn from a
 * drawable at the size the integer resources give, once each time the view is created.
 */
package com.selbero.azimov.PhotoFrameV1Xomo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selbero.azimov.R;
import com.selbero.azimov.fragments.Azimov_F;
import com.selbero.azimov.pojo.Nav;
import com.selbero.azimov.util.Log;
import com.selbero.azimov.util.ReplaceInfoUtil;
import com.selbero.azimov.util.ViewUtil;

import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Makes a photo postcard (/photo_frame_creator): the user picks a photo, pans and zooms it under
 * the frame ({@link TouchView}), then the postcard is saved to the cache and shown to be saved or
 * shared (/photo_frame_share, the file's path as its target url).
 */
public class PhotoFrameCreator_Fragment extends Azimov_F {

    private static final String TAG = "PhotoFrameCreator";

    /** The path of the screen showing a made postcard */
    public static final String PATH_SHARE = "/photo_frame_share";

    /**
     * Request code that links the picker's answer to onActivityResult.
     */
    private static final int REQUEST_PHOTO = 1;

    /**
     * Both views are made in onCreateView; onActivityResult and makePostcard use them afterwards.
     */
    private TouchView mTouchView;
    private Button mMakeButton;

    @Override
    protected boolean useThemeBackground() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final Bitmap frame = frame(context);

        mTouchView = new TouchView(context);
        mTouchView.setOverlay(frame);
        // The view shows the postcard stretched to its size, so it gets the frame's proportions
        final FrameLayout box = new FrameLayout(context);
        // The view starts at zero size; the layout listener below sets its real size once the box
        // has been measured.
        box.addView(mTouchView, new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
        box.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The largest scale at which both sides still fit; for a 1080 by 1500 box and a
                // 600 by 400 frame, min(1.8, 3.75) = 1.8 gives 1080 by 720.
                final float scale = Math.min((float) (right - left) / frame.getWidth(),
                        (float) (bottom - top) / frame.getHeight());
                final ViewGroup.LayoutParams params = mTouchView.getLayoutParams();
                final int width = (int) (frame.getWidth() * scale);
                final int height = (int) (frame.getHeight() * scale);
                // A size is applied only when it has changed, so the layout it causes doesn't keep
                // setting off new ones.
                if (params.width != width || params.height != height) {
                    params.width = width;
                    params.height = height;
                    // The new size is requested after the current layout pass has finished, not
                    // during it.
                    mTouchView.post(new Runnable() {
                        @Override
                        public void run() {
                            mTouchView.requestLayout();
                        }
                    });
                }
            }
        });

        final Button choose = new Button(context);
        choose.setText(R.string.label_choose_photo);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image type lets any picker app return a content uri.
                final Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(Intent.createChooser(pick, getString(R.string.label_choose_photo)), REQUEST_PHOTO);
            }
        });
        mMakeButton = new Button(context);
        mMakeButton.setText(R.string.label_make_postcard);
        // The button stays disabled until a photo has been decoded and set.
        mMakeButton.setEnabled(false);
        mMakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePostcard();
            }
        });

        final LinearLayout buttons = new LinearLayout(context);
        buttons.addView(choose, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mMakeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The box takes all the height the buttons row leaves.
        root.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or an answer without a uri, is ignored and the current photo stays.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            final Bitmap photo = decode(data.getData());
            if (photo == null) {
                // A photo that can't be read shows an alert; the previous photo and the button
                // state are kept.
                ViewUtil.displayMsgOnUI(getActivity(), getString(R.string.photo_frame_photo_failed), Style.ALERT);
            } else {
                mTouchView.setPhoto(photo);
                mMakeButton.setEnabled(true);
            }
        }
    }

    /**
     * Saves the postcard as the frame shows it, then opens the screen that saves or shares it
     */
    private void makePostcard() {
        final Context context = getActivity();
        // The external cache folder is null when that storage isn't available, so the internal
        // cache is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The time in milliseconds keeps this file name apart from those of earlier postcards.
        final File file = new File(dir, "postcard_" + System.currentTimeMillis() + ".jpg");
        try {
            final FileOutputStream out = new FileOutputStream(file);
            try {
                // The frame and photo, as merged by the touch view, are written as a JPEG at
                // quality 90.
                mTouchView.getMerged().compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // The stream is closed whether or not compress throws; a throw from either one
                // lands in the catch below.
                out.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "makePostcard", e);
            ViewUtil.displayMsgOnUI(getActivity(), getString(R.string.photo_frame_save_failed), Style.ALERT);
            // After a failure, no navigation is posted.
            return;
        }
        final Nav nav = new Nav(PATH_SHARE);
        // The share screen finds the file by the absolute path given as its target url.
        nav.setTargetUrl(file.getAbsolutePath());
        ReplaceInfoUtil.post(nav);
    }

    /**
     * The photo at about the frame's size (large photos are read scaled down), or null
     */
    @Nullable
    private Bitmap decode(@NonNull Uri uri) {
        try {
            final BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            // Where the photo allows, its longer side is kept at least twice the frame's larger
            // side, so zooming in keeps detail.
            final int largest = 2 * Math.max(getResources().getInteger(R.integer.photo_frame_width),
                    getResources().getInteger(R.integer.photo_frame_height));
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // inSampleSize doubles while one more halving would still leave the longer side at or
            // above largest; with largest 1200 and a 4000 by 3000 photo, 4000/2 = 2000 passes and
            // 4000/4 = 1000 fails, so the sample is 2 and the decode is about 2000 by 1500.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= largest) {
                options.inSampleSize *= 2;
            }
            in = getActivity().getContentResolver().openInputStream(uri);
            try {
                // Null here means the data could not be decoded as an image.
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "decode " + uri, e);
            // Any read failure is logged and gives null, which the caller shows as an alert.
            return null;
        }
    }

    /**
     * The frame drawn at its size in pixels
     */
    @NonNull
    private static Bitmap frame(@NonNull Context context) {
        final int width = context.getResources().getInteger(R.integer.photo_frame_width);
        final int height = context.getResources().getInteger(R.integer.photo_frame_height);
        // ARGB_8888 keeps the drawable's alpha channel.
        final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.photo_frame);
        // The drawable is stretched to the width and height the resources give.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(frame));
        return frame;
    }
}
