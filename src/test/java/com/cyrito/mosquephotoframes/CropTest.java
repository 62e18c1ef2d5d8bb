/*
 * Drives the crop screen with synthetic touches and checks the bitmap left in
 * FrameGalleryFragment.selectedBitmap. A drag spanning 200 by 200 image pixels must cut out about
 * 200x200, and done with no drag must keep the image at its full size.
 */
package com.cyrito.mosquephotoframes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes.Surya_Cutter_Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropTest extends Screens {

    @Test
    public void aDraggedRectangleIsCutInImagePixelsAndTheEditScreenOpens() throws Exception {
        Surya_Cutter_Act crop = cropScreen(false, 0, 640, 320);
        View cropView = crop.findViewById(R.id.surya_cutter_crop_view);
        // 640 px wide fitted to the view's width: image pixels are view pixels times 640 / width.
        float scale = cropView.getWidth() / 640f;
        float top = (cropView.getHeight() - 320 * scale) / 2;
        // The move is replaced by the up event: only the down point (100, 40) and the up point
        // (300, 240) in image pixels set the rectangle, 200x200.
        touch(cropView, MotionEvent.ACTION_DOWN, 100 * scale, top + 40 * scale);
        touch(cropView, MotionEvent.ACTION_MOVE, 200 * scale, top + 80 * scale);
        touch(cropView, MotionEvent.ACTION_UP, 300 * scale, top + 240 * scale);
        crop.findViewById(R.id.surya_cutter_done).performClick();

        Bitmap cut = FrameGalleryFragment.selectedBitmap;
        // A delta of 1 allows for rounding in getCroppedBitmap.
        assertEquals(200, cut.getWidth(), 1);
        assertEquals(200, cut.getHeight(), 1);
        next(crop, App_Photo_Edit_Act.class);
    }

    @Test
    public void withoutADragTheWholeImageIsKept() throws Exception {
        Surya_Cutter_Act crop = cropScreen(false, 0, 64, 48);
        crop.findViewById(R.id.surya_cutter_done).performClick();
        assertEquals(64, FrameGalleryFragment.selectedBitmap.getWidth());
        assertEquals(48, FrameGalleryFragment.selectedBitmap.getHeight());
    }
}
