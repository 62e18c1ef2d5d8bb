/*
 * Static fields shared between screens; FrameGalleryFragment writes selectedIndex and
 * apps_free_Apps reads apps.
 */
package com.cyrito.mosquephotoframes;

import java.util.ArrayList;

public class SharedState {
    public static int selectedIndex;
    public static ArrayList<String> history = new ArrayList<>();
    public static ArrayList<AppItem> apps = new ArrayList<>();
    public static ArrayList<AppItem> featuredApps = new ArrayList<>();
}
