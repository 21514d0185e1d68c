package com.selbero.azimov;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritelor.core.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The start (README): launches StartupActivity with the stand-in server running, lets the startup
 * flow reach the main screen, prints what the screen shows and saves a picture of it to
 * target/main-screen.png. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTheApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            AppTestSupport.pointAt(server);
            AppTestSupport.launch(null);
            DualPanelActivity main = AppTestSupport.mainScreen();
            // The run prints instead of failing, because it is not a test.
            if (main == null) {
                System.out.println("The startup flow did not reach the main screen");
                return;
            }
            View root = main.getWindow().getDecorView();
            // the screen fills its rows in on other threads: run until what it shows stays the same
            String shown = "";
            // The left operand is evaluated before the assignment, so each round compares the
            // previous text with the new one. The loop stops when two reads match or after 20
            // rounds. A screen that first shows nothing matches "" and stops it at once.
            for (int i = 0; i < 20 && !shown.equals(shown = shown(root, new StringBuilder()).toString()); i++) {
                // The sleep gives worker threads time, and idling then runs what they posted to
                // the main thread.
                Thread.sleep(500);
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            }
            System.out.println("Main screen: " + main.getSupportActionBar().getTitle());
            System.out.print(shown);
            // createBitmap throws if the laid-out root has zero width or height.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The target directory must already exist, or the stream throws FileNotFoundException.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/main-screen.png");
        } finally {
            // The server stops on every path out of the run, including the early return.
            server.stop();
        }
    }

    /** The texts shown, a line each */
    private static StringBuilder shown(View view, StringBuilder texts) {
        // An INVISIBLE or GONE view hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                shown(group.getChildAt(i), texts);
            }
        }
        return texts;
    }
}
