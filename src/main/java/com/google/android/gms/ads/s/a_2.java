/*
 * Seven int constants, s1 to s7, whose values increase by one each in a final class.
 */
package com.google.android.gms.ads.s;

public final class a_2 {
    public static final int s1 = 2131361837;
    public static final int s2 = 2131361838;
    public static final int s3 = 2131361839;
    public static final int s4 = 2131361840;
    public static final int s5 = 2131361841;
    public static final int s6 = 2131361842;
    public static final int s7 = 2131361843;
}
