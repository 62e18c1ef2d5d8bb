/*
 * Base of every screen test: before each test it clears the app's statics and installs
 * LegacyMediaStore, and after each test it resets Glide. The helpers follow a user's path from the
 * launcher to the start page and then to the frames, crop and edit screens. Each step clicks a
 * view, idles the main looper and hands the screen to next(), which asserts that the expected
 * class was started.
 */
package com.cyrito.mosquephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GlideReset;
import com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes.CropImageHolder;
import com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes.Surya_Cutter_Act;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Base of the tests: resets the app's static state and follows the screens the app opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Screens {

    @Before
    public void resetState() {
        // These statics outlive a single test. Clearing them means each test starts with no ad, no
        // apps, the first selection, no picked bitmap or crop uri, and no creations.
        App_launcher_activity.interstitialAd = null;
        SharedState.apps.clear();
        SharedState.selectedIndex = 0;
        FrameGalleryFragment.selectedBitmap = null;
        CropImageHolder.imageUri = null;
        my_Creations_Act.creations.clear();
        // Replaces whatever provider answers MediaStore.AUTHORITY, so the app's inserts reach
        // LegacyMediaStore below.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
    }

    /**
     * Plays the media store of a device with legacy storage, as the app (target 28) has: it takes
     * a row that names its file in _data, which Robolectric's own media store refuses.
     */
    public static class LegacyMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores nothing. Every insert answers uri/1 whatever the values, so two saves get the
            // same uri and a later query gives null.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void clearGlide() {
        GlideReset.tearDown();
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity check sees no connection, which
        // sends the launcher down its 2 s path.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen started last, as its intent asks for, created and shown; older starts are dropped. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Drains the remaining started intents, so a later next() on the same screen sees only
        // starts made after this call.
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and becoming visible, with the
        // intent as its starting intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the app's start to the start page: online through the ad, offline after 2 s. */
    static Start_page startPage(boolean online) throws InterruptedException {
        if (!online) {
            offline();
        }
        Activity launcher = Robolectric.buildActivity(App_launcher_activity.class).setup().get();
        // Runs up to 60 rounds of a 50 ms real sleep plus 100 ms of looper time. The sleep gives
        // background threads time to post back, and the idle runs what they posted. This allows up
        // to 6 s of looper time and stops as soon as the launcher has started something.
        for (int i = 0; i < 60 && shadowOf(launcher).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle(100);
        }
        return next(launcher, Start_page.class);
    }

    static Main_Frames_Act frames(boolean online) throws InterruptedException {
        Start_page page = startPage(online);
        page.findViewById(R.id.surya_start_frames).performClick();
        return next(page, Main_Frames_Act.class);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0. The event comes from the
        // pool, so it is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The item views of a RecyclerView stand-in, in adapter order. */
    static ViewGroup items(RecyclerView list) {
        // Relies on the stub RecyclerView's layout: its child 0 is the scroll view, and that
        // view's child 0 is the GridLayout holding the item views.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    /** Presses the item at position in a RecyclerView: a tap, or a long press. */
    static void press(RecyclerView list, int position, boolean longPress) {
        View item = items(list).getChildAt(position);
        Rect bounds = new Rect(0, 0, item.getWidth(), item.getHeight());
        // Maps the item's bounds into the list's coordinates, so the touch lands at the item's
        // centre as the list sees it. The list's item touch listeners get the touch first.
        list.offsetDescendantRectToMyCoords(item, bounds);
        touch(list, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY());
        // Holding 1000 ms of looper time between down and up makes a long press, while 50 ms stays
        // a tap.
        idle(longPress ? 1000 : 50);
        touch(list, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY());
    }

    static File jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap of the requested size is written as JPEG at quality 90, so the
            // app decodes real width x height pixels.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Long-presses frame `frame`, picks a width x height photo from the gallery: the crop screen. */
    static Surya_Cutter_Act cropScreen(boolean online, int frame, int width, int height) throws Exception {
        Main_Frames_Act frames = frames(online);
        press(frames.findViewById(R.id.surya_framelayout_card_recycler), frame, true);
        // The long press opens a dialog. Its gallery option starts a pick for result, which is
        // caught here rather than reaching a gallery app.
        ShadowDialog.getLatestDialog().findViewById(R.id.takeimagefrom_layout_galler).performClick();
        Intent pick = shadowOf(frames).getNextStartedActivityForResult().intent;
        File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), width, height);
        // Answers the pick with a file uri to the photo, as a gallery would. The short idle lets
        // the app handle the result and start the crop screen.
        shadowOf(frames).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle(10);
        return next(frames, Surya_Cutter_Act.class);
    }

    /** The edit screen with the whole picked photo under frame `frame`. */
    static App_Photo_Edit_Act editScreen(boolean online, int frame) throws Exception {
        Surya_Cutter_Act crop = cropScreen(online, frame, 300, 200);
        crop.findViewById(R.id.surya_cutter_done).performClick();
        return next(crop, App_Photo_Edit_Act.class);
    }

    static File saveDir() {
        // Only builds the path; the folder is not created here.
        return new File(Environment.getExternalStorageDirectory(), "Mosque Photo Frames");
    }
}
