/*
 * Starts the app from its launcher screen on a device set up by StandInCase, waits for that screen
 * to finish, and checks that the screen it started is the home screen. The home screen is then
 * built from that intent, laid out at 480 by 800 pixels, drawn into a bitmap and written as a PNG.
 * Native graphics mode makes the canvas hold real pixels.
 */
package com.mivaro.mobile.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.initial.InitialActivty;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher screen, as a new user's device opens it, reaches the home screen through
 * the stand-in server; the home screen is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends StandInCase {

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        final Activity initial = Robolectric.buildActivity(InitialActivty.class).setup().get();
        // Polls the main looper until the launcher finishes, failing after StandInCase's time
        // limit.
        waitFor("the home screen", () -> initial.isFinishing());
        Intent next = shadowOf(initial).getNextStartedActivity();
        assertEquals(HotelFlightActivity.class.getName(), next.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(HotelFlightActivity.class, next).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View v = home.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's size makes the drawn screen fill the
        // 480 by 800 bitmap.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
