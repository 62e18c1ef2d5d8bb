/*
 * The built request is empty, whereas the ads library's request carries targeting such as
 * keywords.
 */
package com.google.android.gms.ads;

/** Stand-in for the ads library's ad request, built by d.a_2. */
public class d {
    /** Builder of the request. */
    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
