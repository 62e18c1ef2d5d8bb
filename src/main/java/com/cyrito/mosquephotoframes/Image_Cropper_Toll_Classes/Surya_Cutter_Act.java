/*
 * Reads an image from a uri into a CropView and passes the crop on through a static field rather
 * than the intent: the edit screen is started with no extras, and the bitmap travels only in
 * FrameGalleryFragment.selectedBitmap.
 */
package com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.cyrito.mosquephotoframes.App_Photo_Edit_Act;
import com.cyrito.mosquephotoframes.FrameGalleryFragment;
import com.cyrito.mosquephotoframes.R;

import java.io.InputStream;

/**
 * Crop screen: shows the image at CropImageHolder.imageUri; the done button crops it to the
 * dragged rectangle and hands it to the edit screen.
 */
public class Surya_Cutter_Act extends androidx.appcompat.app.d {
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutter_layout);
        cropView = findViewById(R.id.surya_cutter_crop_view);
        // A uri that cannot be opened closes the screen at once, before the done button gets a
        // listener.
        try (InputStream in = getContentResolver().openInputStream(CropImageHolder.imageUri)) {
            cropView.setBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        findViewById(R.id.surya_cutter_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FrameGalleryFragment.selectedBitmap = cropView.getCroppedBitmap();
                startActivity(new Intent(Surya_Cutter_Act.this, App_Photo_Edit_Act.class));
                // finish takes this screen off the back stack, so Back from the edit screen does
                // not return to the crop.
                finish();
            }
        });
    }
}
