/*
 * Walks the app screen by screen under Robolectric: each activity is built and set up, drawn into
 * a bitmap and written as a numbered PNG, then the main looper is advanced until that activity
 * starts another, which is built from the same intent and shown next. The walk ends when a screen
 * starts nothing within 120 rounds. The offline property clears the shadow's active network, so
 * AdChecker.isOnline sees null.
 */
package com.cyrito.mosquephotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, with Robolectric as its host (not one of the tests): launches
 * App_launcher_activity as a launcher would, runs the main looper, starts each screen the app asks
 * for in turn, and saves a screenshot of each under target/screens/.
 * Run: mvn -q test -Dtest=AppStart (add -Doffline=true for a device with no network).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("offline")) {
            Context app = RuntimeEnvironment.getApplication();
            // Done before the first activity is built, since Start_page checks connectivity in
            // onCreate.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity screen = Robolectric.buildActivity(App_launcher_activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // shown numbers the files so they sort in the order visited.
        for (int shown = 1; screen != null; shown++) {
            View window = screen.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream(new File(screens, shown + "-" + screen.getClass().getSimpleName() + ".png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("shown: " + screen.getClass().getSimpleName());
            Intent next = null;
            // Up to 120 rounds of 50 ms real sleep and 100 ms of looper time, about 6 s real and
            // 12 s simulated, give background threads such as the feed fetch time to post their
            // work.
            for (int tick = 0; tick < 120 && next == null; tick++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Only the first activity started is followed; the walk then moves to that screen.
                next = shadowOf(screen).getNextStartedActivity();
            }
            // The started class is loaded by name and built with that very intent, so extras such
            // as nova_path reach it.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
