/*
 * Shows ten mosque frame drawables in a two-column grid. A long press records the position in
 * SharedState.selectedIndex and opens a dialog that offers the camera or the gallery. The camera
 * route writes to a fixed file whose Uri goes out as EXTRA_OUTPUT, while the gallery route gets a
 * content Uri back in the result data. Either result is decoded into the static selectedBitmap,
 * its Uri goes into CropImageHolder.imageUri, and Surya_Cutter_Act starts. The camera button must
 * set capturedFile before the camera result is handled.
 */
package com.cyrito.mosquephotoframes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes.CropImageHolder;
import com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes.Surya_Cutter_Act;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrameGalleryFragment extends b.h.a.c_2 {

    RecyclerView frameRecycler;
    Context appContext;
    Uri cameraUri;
    /**
     * Static, so the file chosen at launch is still known when the result arrives, even in another
     * instance of this fragment.
     */
    public static File capturedFile;
    public static Bitmap selectedBitmap;
    /**
     * These two codes are the only way the result handler tells the camera result from the gallery
     * result.
     */
    int cameraRequestCode = 1,galleryRequestCode = 2;
    ImageView cameraIcon, galleryIcon;
    FrameAdapter frameAdapter;
    SharedPreferences sPrefs;
    /**
     * Holds Object so it matches FrameAdapter's List<Object>; the ints are boxed to Integer on
     * add.
     */
    static List<Object> frameResIds = new ArrayList<>();
    /**
     * Array order fixes grid order, so index 0 to 9 here is the position later stored in
     * SharedState.selectedIndex.
     */
    int[] mosqueDrawableIds = {
            R.drawable.mosque1,
            R.drawable.mosque2,
            R.drawable.mosque3,
            R.drawable.mosque4,
            R.drawable.mosque5,
            R.drawable.mosque6,
            R.drawable.mosque7,
            R.drawable.mosque8,
            R.drawable.mosque9,
            R.drawable.mosque10
    };
    View rootView;
    int screenHeight, screenWidth;
    AdChecker settingsHelper;

    @Override
    public void I() {
        super.I();
    }

    @Override
    public void M() {
        super.M();
    }

    @Override
    public void N() {
        super.N();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.a(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.framelayout, container, false);
        appContext = d();
        sPrefs = d().getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
        sPrefs.edit();

        settingsHelper = new AdChecker(d());
        settingsHelper.isEnabled();
        DisplayMetrics metrics = t().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        sPrefs = d().getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
        sPrefs.edit();

        // the list is static, so drop entries left from an earlier view
        frameResIds.clear();
        for (int i = 0; i < mosqueDrawableIds.length; i++) {
            frameResIds.add(mosqueDrawableIds[i]);
        }

        frameRecycler = rootView.findViewById(R.id.surya_framelayout_card_recycler);
        frameRecycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new GridLayoutManager(appContext, 2);
        mLayoutManager.i(1);
        frameRecycler.setLayoutManager(mLayoutManager);
        // Caching as many views as there are frames keeps every scrolled-off cell, so scrolling
        // back does not rebind and reload it.
        frameRecycler.setItemViewCacheSize(frameResIds.size());
        frameAdapter = new FrameAdapter(appContext, frameResIds, screenWidth, screenHeight);
        frameRecycler.setAdapter(frameAdapter);

        frameRecycler.a(new RecyclerItemTouchListener(appContext, frameRecycler, new RecyclerItemTouchListener.ItemClickListener() {
            // onItemClick is left empty, so only a long press on a frame opens the photo source
            // dialog.
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // Stored before the dialog opens, so the index is set even if the user then
                // cancels.
                SharedState.selectedIndex = position;
                App_launcher_activity.adsLoaded = false;
                final Dialog dialog = new Dialog(d());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.takeimagefrom_layout);
                Window window = dialog.getWindow();
                // The dialog is the width divided by 1.2 and half the height: on a 1080 × 1920
                // screen that is 900 × 960 px.
                window.setLayout((int) (screenWidth / 1.2d), screenHeight - (screenHeight / 2));
                dialog.show();
                // Not cancelable, so back or an outside touch does not close it; only the cancel
                // image or one of the two choices does.
                dialog.setCancelable(false);
                cameraIcon = dialog.findViewById(R.id.takeimagefrom_layout_camera);
                // Camera and gallery icons are squares a quarter of the width, 270 px on a 1080 px
                // screen; the cancel image below is a twelfth, 90 px.
                cameraIcon.getLayoutParams().height = screenWidth / 4;
                cameraIcon.getLayoutParams().width = screenWidth / 4;
                galleryIcon = dialog.findViewById(R.id.takeimagefrom_layout_galler);
                galleryIcon.getLayoutParams().height = screenWidth / 4;
                galleryIcon.getLayoutParams().width = screenWidth / 4;

                ImageView cancelImage = dialog.findViewById(R.id.takeimagefrom_layout_cancelimage);
                cancelImage.getLayoutParams().height = screenWidth / 12;
                cancelImage.getLayoutParams().width = screenWidth / 12;
                cancelImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                cameraIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        File path = new File(Environment.getExternalStorageDirectory() + File.separator);
                        // A fixed name at the storage root, so each capture overwrites the
                        // previous one.
                        capturedFile = new File(path, "photoframe.jpg");
                        cameraUri = Uri.fromFile(capturedFile);

                        Intent cIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri fileUri;
                        // newer Android versions need a content uri from the file provider
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            fileUri = cameraUri;
                        } else {
                            File file = new File(cameraUri.getPath());
                            fileUri = FileProvider.a(appContext, appContext.getPackageName() + ".provider", file);
                        }
                        cIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        cIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Launched only when some installed activity handles image capture;
                        // otherwise the tap just closes the dialog.
                        if (cIntent.resolveActivity(appContext.getPackageManager()) != null) {
                            a(cIntent, cameraRequestCode);
                        }

                    }
                });
                galleryIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        try {
                            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            a(pickIntent, galleryRequestCode);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }));


        return rootView;
    }

    /**
     * Handles the results of the two launches from the dialog, told apart by request code. A
     * result code of RESULT_OK means success; cancelled results are ignored.
     */
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        // The result data is not used here; the image is read back from capturedFile, which the
        // camera wrote because of EXTRA_OUTPUT.
        if (requestCode == this.cameraRequestCode && resultCode == Activity.RESULT_OK) {
            Uri capturedUri = Uri.fromFile(capturedFile);
            // A decode failure is only printed; the cropping screen still starts with the file
            // Uri.
            try {
                selectedBitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), capturedUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            App_launcher_activity.adsLoaded = true;
            CropImageHolder.imageUri = capturedUri;
            Intent cIntent = new Intent(appContext, Surya_Cutter_Act.class);
            // With CLEAR_TOP, activities above an existing Surya_Cutter_Act in the task are
            // finished instead of another one stacking on top.
            cIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a(cIntent);
        } else if (requestCode == this.galleryRequestCode && resultCode == Activity.RESULT_OK) {
            // Unlike the camera route, any failure here, including null result data, skips
            // starting the cropping screen.
            try {
                App_launcher_activity.adsLoaded = false;
                // data.getData() is the picked image's Uri; decoding runs before the launch, so
                // the cropper starts only after it succeeds.
                selectedBitmap = MediaStore.Images.Media.getBitmap(this.appContext.getContentResolver(), data.getData());

                Intent cIntent = new Intent(appContext, Surya_Cutter_Act.class);
                cIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CropImageHolder.imageUri = data.getData();
                a(cIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
