/*
 * Covers the frames grid and the way from a long-pressed frame to the crop screen: the photo
 * source dialog, the camera path through a content uri, the gallery pick and a cancelled pick. The
 * tests answer FrameGalleryFragment's requests for a result through the activity's shadow with
 * receiveResult, then read the hand-off from static fields such as CropImageHolder.imageUri and
 * SharedState.selectedIndex.
 */
package com.cyrito.mosquephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes.CropImageHolder;
import com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes.Surya_Cutter_Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class FramesTest extends Screens {

    /**
     * Checks that the grid has laid out all 10 children, long-presses one and returns the dialog
     * this opened.
     */
    private Dialog longPress(Main_Frames_Act frames, int position) {
        RecyclerView grid = frames.findViewById(R.id.surya_framelayout_card_recycler);
        assertEquals(10, items(grid).getChildCount());
        press(grid, position, true);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void longPressSelectsTheFrameAndAsksForThePhotoSource() throws Exception {
        Main_Frames_Act frames = frames(false);
        press(frames.findViewById(R.id.surya_framelayout_card_recycler), 2, false);
        // A short tap opens no dialog; only the long press asks for a source.
        assertNull("a tap asks nothing", ShadowDialog.getLatestDialog());
        Dialog dialog = longPress(frames, 3);
        // The long press records the frame's position in SharedState.selectedIndex before any
        // source is chosen.
        assertEquals(3, SharedState.selectedIndex);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.takeimagefrom_layout_cancelimage).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cameraWritesToTheProviderUriAndTheCropScreenOpens() throws Exception {
        Main_Frames_Act frames = frames(false);
        // Registers a made-up activity for ACTION_IMAGE_CAPTURE, so that resolving a capture
        // intent finds one.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(frames.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        longPress(frames, 0).findViewById(R.id.takeimagefrom_layout_camera).performClick();

        Intent capture = shadowOf(frames).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera gets a content uri on the app's own authority as its output, not a file path.
        Uri output = capture.getParcelableExtra("output");
        assertEquals("com.cyrito.mosquephotoframes.provider", output.getAuthority());
        File written = jpeg(new File(frames.getCacheDir(), "shot.jpg"), 64, 48);
        // Acts as the camera: writes a 64x48 JPEG through that uri, then returns RESULT_OK with no
        // data.
        try (OutputStream out = frames.getContentResolver().openOutputStream(output)) {
            out.write(java.nio.file.Files.readAllBytes(written.toPath()));
        }
        shadowOf(frames).receiveResult(capture, Activity.RESULT_OK, null);
        idle(10);

        Surya_Cutter_Act crop = next(frames, Surya_Cutter_Act.class);
        // The crop screen reads a file uri of capturedFile, photoframe.jpg, not the content uri;
        // the 64 px width at done shows the bytes written through the uri landed in that file.
        assertEquals(Uri.fromFile(FrameGalleryFragment.capturedFile), CropImageHolder.imageUri);
        assertEquals("photoframe.jpg", FrameGalleryFragment.capturedFile.getName());
        crop.findViewById(R.id.surya_cutter_done).performClick();
        assertEquals("the camera's picture reached the crop screen", 64, FrameGalleryFragment.selectedBitmap.getWidth());
    }

    @Test
    public void galleryPickOpensTheCropScreen() throws Exception {
        // After a pick for frame 1, CropImageHolder holds the picked uri, whose last segment is
        // picked.jpg.
        cropScreen(false, 1, 30, 20);
        assertEquals("picked.jpg", CropImageHolder.imageUri.getLastPathSegment());
        assertEquals(1, SharedState.selectedIndex);
    }

    @Test
    public void aCancelledPickOpensNothing() throws Exception {
        Main_Frames_Act frames = frames(false);
        longPress(frames, 0).findViewById(R.id.takeimagefrom_layout_galler).performClick();
        Intent pick = shadowOf(frames).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled result must leave CropImageHolder.imageUri null and start no crop screen.
        shadowOf(frames).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle(10);
        assertEquals("no screen after the pick", pick, shadowOf(frames).getNextStartedActivity());
        assertNull(CropImageHolder.imageUri);
    }
}
