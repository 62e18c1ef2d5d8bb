package androidx.appcompat.app;

/**
 * Stand-in for the app-compat activity base class (served under this obfuscated name): a plain
 * android.app.Activity.
 */
public class d extends android.app.Activity {
    /** Action mode callback hook; nothing to do in the stand-in. */
    public void b(b.a.m.b_2 mode) {
    }
}
