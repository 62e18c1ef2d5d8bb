/*
 * Nothing here but the layout; all frame work, and any state, lives in the fragment.
 */
package com.cyrito.mosquephotoframes;

import android.os.Bundle;

/**
 * Hosts FrameGalleryFragment, which its layout declares; the fragment's activity results reach
 * it through the platform.
 */
public class Main_Frames_Act extends androidx.appcompat.app.d {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_frames_layout);
    }
}
