/*
 * Binder interface declaring five methods, returning a width, a height, a Uri and a double.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;

public interface l1 extends IInterface {
    c.c.b.a.b.a_2 S1();

    int getHeight();

    int getWidth();

    Uri r();

    double v0();
}
