package com.pellera.auction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): starts stubs/server, then runs the app from SplashActivity under the host. It does
 * the host's part (grants the permissions the app asks for, advances the main looper), prints each screen reached
 * and saves a screenshot of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        System.out.println("server: " + Host.server());
        Host.grantPermissions();
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        reached(current);
        for (int step = 0; step < 200; step++) {
            Host.runFor(100);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                Host.runFor(2000);
                reached(current);
            }
        }
    }

    static void reached(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen: " + name + " -> target/screens/" + name + ".png");
    }
}
