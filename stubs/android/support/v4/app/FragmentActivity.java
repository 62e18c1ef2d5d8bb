package android.support.v4.app;

/** Empty stand-in for the support library class that Glide 3 names. */
public class FragmentActivity extends android.app.Activity {
}
