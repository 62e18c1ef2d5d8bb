/*
 * Forwards fragment view creation and activity results to overridable a() hooks and wraps
 * activity, resources and activity-start calls in short names.
 */
package b.h.a;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment (served under this obfuscated name), on the
 * platform's android.app.Fragment.
 */
public class c_2 extends android.app.Fragment {

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    public Activity d() {
        return getActivity();
    }

    public Resources t() {
        return getResources();
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void I() {
    }

    public void M() {
    }

    public void N() {
    }
}
