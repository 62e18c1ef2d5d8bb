/*
 * Exercises App_Photo_Edit_Act through its views: dragging, zooming, rotating and tapping the
 * photo under the frame, choosing another frame, rating and leaving, saving, and the ad-gated
 * preview. Each test gets a prepared edit screen from the shared Screens base, online or offline
 * and with a frame index, and reads the results from the views, Robolectric's shadows and the
 * static fields the app shares between screens.
 */
package com.cyrito.mosquephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditTest extends Screens {

    /**
     * Compares bitmaps pixel by pixel with sameAs, so a frame counts as shown whichever drawable
     * instance holds it.
     */
    private static boolean shows(ImageView view, int drawableId) {
        Bitmap expected = ((BitmapDrawable) view.getContext().getDrawable(drawableId)).getBitmap();
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    /**
     * Builds one two-pointer MotionEvent with pointer ids 0 and 1 at the given points and sends it
     * through dispatchTouchEvent, so the view's touch listener sees it as it would a real touch.
     */
    private static void twoFingers(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void thePhotoUnderTheChosenFrameIsDraggedZoomedRotatedAndTapped() throws Exception {
        App_Photo_Edit_Act edit = editScreen(false, 4);
        assertTrue(shows(edit.findViewById(R.id.surya_photoframe_edit_selected_frame_img), R.drawable.mosque5));
        ImageView photo = edit.findViewById(R.id.surya_photoframe_edit_selected_img);
        assertEquals(300, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // The expected matrix starts from ImageTouchListener.matrix as it stands after the down
        // event, so only the move's change is checked.
        Matrix expected = new Matrix(ImageTouchListener.matrix);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 140);
        // A move from (100, 100) to (130, 140) is a translation of 30, 40.
        expected.postTranslate(30, 40);
        assertEquals(expected, photo.getImageMatrix());

        // The second finger goes down as pointer index 1, which MotionEvent carries in the
        // action's bits from 8 up.
        twoFingers(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 200, 100);
        expected.set(ImageTouchListener.matrix);
        twoFingers(photo, MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
        // The gap between the fingers grows from 100 to 200, a 2x zoom about their starting
        // midpoint (150, 100).
        expected.postScale(2, 2, 150, 100);
        assertEquals(expected, photo.getImageMatrix());
        twoFingers(photo, MotionEvent.ACTION_MOVE, 100, 100, 100, 0);
        // The fingers are 100 apart again, so no zoom, but the line between them now points up
        // instead of right; the expected -90 degree turn is about the view's centre and starts
        // from savedMatrix rather than from the zoomed matrix.
        expected.set(ImageTouchListener.savedMatrix);
        expected.postRotate(90 - 180, photo.getMeasuredWidth() / 2, photo.getMeasuredHeight() / 2);
        assertEquals(expected, photo.getImageMatrix());

        touch(photo, MotionEvent.ACTION_DOWN, 60, 70);
        touch(photo, MotionEvent.ACTION_UP, 60, 70);
        // A quick tap replaces the whole matrix with a plain translation to the touch point less
        // screenWidth / 8 on each axis, dropping the earlier zoom and rotation.
        expected.setTranslate(60 - App_Photo_Edit_Act.screenWidth / 8, 70 - App_Photo_Edit_Act.screenWidth / 8);
        assertEquals("a quick tap moves the photo to the touch", expected, photo.getImageMatrix());
    }

    @Test
    public void theFrameListTogglesAndATapChangesTheFrame() throws Exception {
        App_Photo_Edit_Act edit = editScreen(false, 0);
        View frameButton = edit.findViewById(R.id.surya_photoframe_edit_frame);
        androidx.recyclerview.widget.RecyclerView list = edit.findViewById(R.id.surya_photoframe_edit_frames_recycler);
        // The frame button toggles the list: VISIBLE, then GONE, then VISIBLE again for the pick.
        frameButton.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        frameButton.performClick();
        assertEquals(View.GONE, list.getVisibility());
        frameButton.performClick();
        // The list has just been made visible; idling first gives it a pass to lay out its items.
        idle(10);
        press(list, 6, false);
        assertTrue(shows(edit.findViewById(R.id.surya_photoframe_edit_selected_frame_img), R.drawable.mosque7));
        // Picking a frame also hides the list again.
        assertEquals(View.GONE, list.getVisibility());

        edit.findViewById(R.id.surya_photoframe_edit_pic).performClick();
        next(edit, Main_Frames_Act.class);
    }

    @Test
    public void ratingOpensTheStoreOnlineAndBackAsksBeforeLeaving() throws Exception {
        App_Photo_Edit_Act edit = editScreen(true, 0);
        edit.findViewById(R.id.surya_photoframe_edit_rating).performClick();
        // Online, rating starts an ACTION_VIEW intent at this package's store page.
        Intent store = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cyrito.mosquephotoframes", store.getDataString());

        edit.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel only dismisses: the dialog closes and the activity keeps running.
        ask.findViewById(R.id.surya_confirm_dialog_btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        // A second back press shows a fresh dialog, and its exit button finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.surya_confirm_dialog_btn_exit).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void offlineRatingSaysThereIsNoInternet() throws Exception {
        App_Photo_Edit_Act edit = editScreen(false, 0);
        edit.findViewById(R.id.surya_photoframe_edit_rating).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Offline, a dialog stands in for the store intent, and closing it starts nothing.
        assertEquals("No Internet Connection!", ((TextView) dialog.findViewById(R.id.surya_nointernet_layout_txt_title)).getText().toString());
        dialog.findViewById(R.id.surya_nointernet_layout_btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void saveWritesAJpegOfTheFramedPhotoAndThePreviewShowsIt() throws Exception {
        App_Photo_Edit_Act edit = editScreen(false, 0);
        edit.findViewById(R.id.surya_photoframe_edit_save).performClick();

        File[] saved = saveDir().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d{6}_\\d{6}\\.jpg"));
        View framed = edit.findViewById(R.id.surya_main_layout);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG must match surya_main_layout's laid-out size, the view holding frame and photo.
        assertEquals(framed.getWidth(), jpeg.getWidth());
        assertEquals(framed.getHeight(), jpeg.getHeight());
        assertEquals("saved at" + saved[0], ShadowToast.getTextOfLatestToast());
        // Saving also inserts a MediaStore row whose DATA column holds the file's absolute path,
        // and records the path in my_Creations_Act.creations as unselected.
        ShadowContentResolver.InsertStatement row = shadowOf(edit.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved[0].getAbsolutePath(), row.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(Boolean.FALSE, my_Creations_Act.creations.get(saved[0].getAbsolutePath()));

        // Offline there is no ad, so the preview starts at once, carrying the saved path.
        Display_Image_activity preview = next(edit, Display_Image_activity.class);
        assertEquals(saved[0].getAbsolutePath(), preview.getIntent().getStringExtra("nova_path"));
        ImageView shown = preview.findViewById(R.id.surya_display_image);
        assertEquals(jpeg.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void onlineTheFirstSavePreviewsAfterTheAdTheSecondAtOnceTheThirdNot() throws Exception {
        App_Photo_Edit_Act edit = editScreen(true, 0);
        View save = edit.findViewById(R.id.surya_photoframe_edit_save);
        save.performClick();
        // Right after the first online save nothing has started; the preview follows only once the
        // looper has run.
        assertNull("the ad is showing", shadowOf(edit).getNextStartedActivity());
        idle(10);
        next(edit, Display_Image_activity.class);
        save.performClick();
        next(edit, Display_Image_activity.class);
        save.performClick();
        idle(10);
        // Even after idling, the third save starts no preview.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }
}
