/*
 * Decodes the image file at the path in the launching intent, straight from disk on the main
 * thread, and shows it in one ImageView.
 */
package com.cyrito.mosquephotoframes;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Preview: shows the image whose path comes in the extra "nova_path".
 */
public class Display_Image_activity extends androidx.appcompat.app.d {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_image_layout);
        ImageView imageView = findViewById(R.id.surya_display_image);
        // decodeFile yields null for a file it cannot decode, and the ImageView then shows
        // nothing.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("nova_path")));
    }
}
