/*
 * Items go into a regular grid here, not staggered by size as in the library.
 */
package androidx.recyclerview.widget;

/** Stand-in for the recyclerview library's StaggeredGridLayoutManager: spans and orientation. */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }
}
