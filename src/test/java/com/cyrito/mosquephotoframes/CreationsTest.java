/*
 * Checks the creations grid against two files: one written a minute in the past, and one saved
 * through the edit screen. The grid must show both, the fresh save first, and a tap on each must
 * hand its own path to the preview.
 */
package com.cyrito.mosquephotoframes;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest extends Screens {

    @Test
    public void savedImagesAndTheFolderAreListedNewestFirstAndATapPreviewsOne() throws Exception {
        File earlier = jpeg(new File(saveDir(), "Image-010125_101010.jpg"), 20, 20);
        // Backdated so it sorts after the file the save creates now.
        earlier.setLastModified(System.currentTimeMillis() - 60_000);
        App_Photo_Edit_Act edit = editScreen(false, 0);
        edit.findViewById(R.id.surya_photoframe_edit_save).performClick();
        String saved = next(edit, Display_Image_activity.class).getIntent().getStringExtra("nova_path");

        Start_page page = startPage(false);
        page.findViewById(R.id.surya_start_creations).performClick();
        my_Creations_Act creations = next(page, my_Creations_Act.class);
        RecyclerView grid = creations.findViewById(R.id.surya_creations_grid);
        // Two items: the older file found on disk, and the saved one, which is in both the map and
        // the folder yet listed once.
        assertEquals(2, items(grid).getChildCount());

        items(grid).getChildAt(0).performClick();
        assertEquals(saved, next(creations, Display_Image_activity.class).getIntent().getStringExtra("nova_path"));
        items(grid).getChildAt(1).performClick();
        assertEquals(earlier.getAbsolutePath(), next(creations, Display_Image_activity.class).getIntent().getStringExtra("nova_path"));
    }
}
