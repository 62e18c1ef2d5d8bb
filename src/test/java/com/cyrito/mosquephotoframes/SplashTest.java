/*
 * Checks the launcher's two paths. Online, the ad stub loads and its posted close clears the ad,
 * after which the start page opens and the launcher finishes. Offline, the start page opens after
 * exactly 2 s of looper time, and a back press in the meantime changes nothing.
 */
package com.cyrito.mosquephotoframes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Screens {

    @Test
    public void onlineTheAdIsShownAndClosedThenTheStartPageOpens() throws Exception {
        App_launcher_activity launcher = Robolectric.buildActivity(App_launcher_activity.class).setup().get();
        // Uses the same wait as Screens.startPage: real sleeps let background work post back, and
        // idles run it, until something is started.
        for (int i = 0; i < 60 && shadowOf(launcher).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertNull("the ad's close clears it", App_launcher_activity.interstitialAd);
        next(launcher, Start_page.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void offlineTheStartPageOpensAfterTwoSecondsAndBackIsIgnored() {
        offline();
        App_launcher_activity launcher = Robolectric.buildActivity(App_launcher_activity.class).setup().get();
        launcher.onBackPressed();
        // At 1.9 s neither a finish nor a start has happened. The next 100 ms reaches 2 s, and the
        // start page is started.
        idle(1900);
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        idle(100);
        assertNull(App_launcher_activity.interstitialAd);
        next(launcher, Start_page.class);
    }
}
