/*
 * a(d) finishes loading and calls d() before it returns. The library instead loads over the
 * network and reports later.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads library's interstitial ad. No ad service is reached and no ad is shown: a
 * request loads at once, and showing closes the "ad" straight away, as a user would.
 */
public class i {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private b_2 listener;
    private boolean loaded;

    public i(Context context) {
    }

    /** Sets the ad unit id; the stand-in serves no ad units, so it is not kept. */
    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads the ad: the stand-in has it at once and tells the listener. */
    public void a(d request) {
        loaded = true;
        if (listener != null) {
            listener.d();
        }
    }

    public boolean b() {
        return loaded;
    }

    /** Shows the ad: nothing is drawn; the listener hears it closed on the main thread. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
