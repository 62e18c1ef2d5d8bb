package com.google.android.gms.ads.v;

/** Empty stand-in for an ads library type that only an unused interface names. */
public interface b_2 {
}
