package c.b.a;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

/** Stand-in for the image loader's request (served under this name): hands on to Glide 3. */
public class d {
    private final DrawableRequestBuilder<?> request;

    d(DrawableRequestBuilder<?> request) {
        this.request = request;
    }

    /** Placeholder shown while loading. */
    public d b_5(int resId) {
        request.placeholder(resId);
        return this;
    }

    /** Shown when the load fails. */
    public d a_6(int resId) {
        request.error(resId);
        return this;
    }

    /** Loads into the view. */
    public void a(ImageView view) {
        request.into(view);
    }
}
