package com.google.android.gms.ads;

/** Stand-in for the ads library's ad listener: a() when the ad is closed, d() when it is loaded. */
public abstract class b_2 {
    public void a() {
    }

    public void d() {
    }
}
