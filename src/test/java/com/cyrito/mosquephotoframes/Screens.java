package com.cyrito.mosquephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bumptech.glide.GlideReset;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Base of the tests: resets the app's static state and follows the screens the app opens. */
public abstract class Screens {

    @Before
    public void resetState() {
        App_launcher_activity.interstitialAd = null;
        SharedState.apps.clear();
        SharedState.selectedIndex = 0;
        FrameGalleryFragment.selectedBitmap = null;
        my_Creations_Act.creations.clear();
    }

    @After
    public void clearGlide() {
        GlideReset.tearDown();
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen that `from` started last, as its intent asks for, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the app's start to the start page; offline the splash ends after 2 s. */
    static Start_page startPage() {
        offline();
        Activity launcher = Robolectric.buildActivity(App_launcher_activity.class).setup().get();
        idle(2000);
        return next(launcher, Start_page.class);
    }
}
