package com.selbero.azimov.PhotoFrameV1Xomo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The photo postcard: a photo panned under the frame overlay is composited into the frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchViewTest {

    /**
     * The down and event times are the same instant and the meta state is 0. The event is recycled
     * as soon as the view has handled it, so the view must not keep it.
     */
    private static void touch(TouchView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void photoIsCoverFittedThenPannedAndKeptCoveringTheFrame() {
        // A 400x200 photo, red on its left half and blue on its right, under a clear 200x200 frame.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(photo);
        c.drawColor(Color.BLUE);
        // The clip limits the red fill to columns 0 to 199, so columns 200 to 399 stay blue.
        c.clipRect(0, 0, 200, 200);
        c.drawColor(Color.RED);
        Bitmap overlay = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

        TouchView view = new TouchView(RuntimeEnvironment.getApplication());
        view.setOverlay(overlay);
        view.setPhoto(photo);
        // The view takes the frame's 200x200 size. A height-filling cover fit keeps the 400x200
        // photo at scale 1, and centring puts frame x 0 on photo x 100.
        view.layout(0, 0, 200, 200);
        Canvas screen = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

        // Centred: the frame shows the middle of the photo, red on the left, blue on the right.
        view.draw(screen);
        assertEquals(Color.RED, view.getMerged().getPixel(50, 100));
        assertEquals(Color.BLUE, view.getMerged().getPixel(150, 100));

        // Dragging 60 px to the right shows more of the red half.
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 160, 100);
        touch(view, MotionEvent.ACTION_UP, 160, 100);
        view.draw(screen);
        // The 60 px drag moves frame x 0 to photo x 40. Frame x 150 is photo x 190, which is red,
        // and frame x 170 is photo x 210, which is blue.
        assertEquals(Color.RED, view.getMerged().getPixel(150, 100));
        assertEquals(Color.BLUE, view.getMerged().getPixel(170, 100));

        // Dragging far past the photo's edge stops at the edge: the frame stays covered.
        touch(view, MotionEvent.ACTION_DOWN, 0, 100);
        // An unclamped 190 px drag would leave the frame's left 150 px bare. Clamping keeps frame
        // x 0 on photo x 0, so the whole frame shows the red columns 0 to 199.
        touch(view, MotionEvent.ACTION_MOVE, 190, 100);
        view.draw(screen);
        assertEquals(Color.RED, view.getMerged().getPixel(199, 100));
        assertEquals(Color.RED, view.getMerged().getPixel(0, 100));
    }
}
