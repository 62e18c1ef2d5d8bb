/*
 * A one-line forwarder placed in Glide's own package.
 */
package com.bumptech.glide;

/** Clears Glide's singleton, which outlives Robolectric's reset between tests. */
public class GlideReset {
    public static void tearDown() {
        Glide.tearDown();
    }
}
