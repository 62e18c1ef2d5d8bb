package c.b.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Stand-in for the image loader's request manager (served under this name): hands on to Glide 3. */
public class h {
    private final RequestManager manager;

    private h(RequestManager manager) {
        this.manager = manager;
    }

    public static h c(Context context) {
        return new h(Glide.with(context));
    }

    /** A request for a drawable id, a URL or a file path. */
    public d a(Object model) {
        return new d(manager.load(model));
    }
}
