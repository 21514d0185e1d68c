/*
 * Walks the photo frame screens as a user would, on a StandInServer event loaded before the test,
 * with native graphics so bitmaps hold real pixels. A red photo is returned from a gallery pick,
 * drawn in the frame's TouchView and made into a postcard. The bus carries the share screen's
 * link, whose target URL is the postcard file. That screen then shares the file and saves it once
 * to the public pictures folder. A second save only shows a message.
 */
package com.selbero.azimov.PhotoFrameV1Xomo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.selbero.azimov.DetailsSupport;
import com.selbero.azimov.FavoritesSupport;
import com.selbero.azimov.model.otto.BusProvider;
import com.selbero.azimov.pojo.info.ReplaceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** A photo panned in the frame made into a postcard, then saved to the pictures and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameCreatorTest {

    private StandInServer server;
    /**
     * Collects every ReplaceInfo posted on the bus while registered; setUp registers it and
     * tearDown unregisters it before the server stops.
     */
    private final FavoritesSupport.Opened opened = new FavoritesSupport.Opened();

    @Before
    public void setUp() {
        server = StandInServer.start();
        DetailsSupport.start(server);
        BusProvider.register(opened);
    }

    @After
    public void tearDown() {
        BusProvider.unregister(opened);
        server.stop();
    }

    /**
     * Depth-first search of the view tree: returns the first TouchView met, or null when none is
     * found.
     */
    private static TouchView touchView(View view) {
        if (view instanceof TouchView) {
            return (TouchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TouchView found = touchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Loose thresholds allow for scaling and blending: pure red, (255, 0, 0), passes, as does
     * (210, 50, 50).
     */
    private static boolean isRed(int color) {
        return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
    }

    /**
     * White here means all three channels above 200, so (250, 250, 250) passes.
     */
    private static boolean isWhite(int color) {
        return Color.red(color) > 200 && Color.green(color) > 200 && Color.blue(color) > 200;
    }

    @Test
    public void aFramedPhotoIsMadeIntoAPostcardThenSavedAndShared() throws Exception {
        Fragment creator = DetailsSupport.show("/photo_frame_creator");
        FragmentActivity activity = creator.getActivity();

        // the user picks a red photo from the gallery
        File photo = new File(activity.getCacheDir(), "photo.png");
        // A 300x200 solid red PNG in the cache dir becomes the picked photo, returned as a file
        // Uri.
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        DetailsSupport.viewWithText(activity, "Choose a photo").performClick();
        // The click starts a chooser; the gallery's GET_CONTENT intent sits inside it as
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Delivers the result the gallery would, with the photo's Uri as data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(activity).clearNextStartedActivities();

        // the screen shows it in the frame, then it is made into the postcard
        touchView(creator.getView()).draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        DetailsSupport.viewWithText(activity, "Make postcard").performClick();
        // Making the postcard posts the share screen on the bus; the last collected ReplaceInfo is
        // that one, and its target URL is the postcard file's path.
        ReplaceInfo share = opened.get(opened.size() - 1);
        assertEquals("/photo_frame_share", share.getNav().getPath());
        Bitmap postcard = BitmapFactory.decodeFile(share.getNav().getTargetUrl());
        // The postcard is 1200 wide; its centre pixel must be the red photo and a pixel 5 in from
        // the corner the white frame.
        assertEquals(1200, postcard.getWidth());
        assertTrue(isRed(postcard.getPixel(600, 400)));
        assertTrue(isWhite(postcard.getPixel(5, 5)));  // the frame

        // the postcard's screen shares the picture, and saves it to the pictures once
        Fragment postcardScreen = DetailsSupport.show(share.getNav().toUri().toString());
        final FragmentActivity shown = postcardScreen.getActivity();
        DetailsSupport.viewWithText(shown, "Share").performClick();
        // Share starts a chooser wrapping an ACTION_SEND with the postcard's file Uri as stream
        // and the screen's text.
        Intent send = shadowOf(shown).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(share.getNav().getTargetUrl())), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("My Photo Frame", send.getStringExtra(Intent.EXTRA_TEXT));

        DetailsSupport.viewWithText(shown, "Save").performClick();
        // The expected copy sits in an "Event Guide" folder under the public pictures directory,
        // with the postcard's file name.
        final File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Event Guide"), new File(share.getNav().getTargetUrl()).getName());
        // Saving copies on another thread, so this waits until the copy has the postcard's full
        // length and the save has started an activity.
        DetailsSupport.waitFor(() -> saved.length() == new File(share.getNav().getTargetUrl()).length()
                && shadowOf(shown).peekNextStartedActivity() != null);
        // After saving, the screen opens the saved picture with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(shown).getNextStartedActivity().getAction());
        // A second save does not copy again; the screen only says the photo is already saved.
        DetailsSupport.viewWithText(shown, "Save").performClick();
        DetailsSupport.waitForText(shown, "Photo already saved in library");
    }
}
