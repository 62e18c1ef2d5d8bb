/*
 * Only keeps the span count. The library class lays out items itself, but here RecyclerView does
 * the layout.
 */
package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for the recyclerview library's GridLayoutManager: a span count. */
public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
