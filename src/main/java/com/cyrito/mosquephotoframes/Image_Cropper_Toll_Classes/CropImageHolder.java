/*
 * A single static uri, read in Surya_Cutter_Act's onCreate, so it must be set before that screen
 * starts.
 */
package com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes;

import android.net.Uri;

/**
 * The uri of the image that the crop screen opens, set before Surya_Cutter_Act is started.
 */
public class CropImageHolder {
    public static Uri imageUri;
}
