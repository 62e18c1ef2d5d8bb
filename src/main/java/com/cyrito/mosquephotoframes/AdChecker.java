/*
 * Answers two yes/no questions from a Context: whether an active network is connected right now,
 * and whether the "enabled" flag in the app's own private preferences file allows promotions. Each
 * call reads fresh state and caches nothing.
 */
package com.cyrito.mosquephotoframes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, and whether the app's promotions are enabled.
 */
public class AdChecker {
    private Context context;

    public AdChecker(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return network != null && network.isConnected();
    }

    /**
     * Reads "enabled" from the app's preferences; true while it is unset.
     */
    public boolean isEnabled() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("enabled", true);
    }
}
