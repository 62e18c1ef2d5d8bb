/*
 * Opens an offline start page and clicks its three buttons in turn, checking that each one starts
 * the expected screen.
 */
package com.cyrito.mosquephotoframes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPageTest extends Screens {

    @Test
    public void theThreeButtonsOpenFramesCreationsAndMoreApps() throws Exception {
        Start_page page = startPage(false);
        page.findViewById(R.id.surya_start_frames).performClick();
        // next() drains every start made so far, so the next click's start is checked on its own.
        next(page, Main_Frames_Act.class);
        page.findViewById(R.id.surya_start_creations).performClick();
        next(page, my_Creations_Act.class);
        page.findViewById(R.id.surya_start_apps).performClick();
        next(page, apps_free_Apps.class);
    }
}
