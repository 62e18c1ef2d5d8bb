/*
 * Interface declaring eight void methods, two of them overloads of a().
 */
package com.google.android.gms.ads.v;

public interface d {
    void a(int i);

    void a(b_2 item);

    void b0();

    void d0();

    void e0();

    void i0();

    void k();

    void l();
}
