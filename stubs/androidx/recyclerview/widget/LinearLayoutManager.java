/*
 * Lays out nothing; RecyclerView here reads its span count and orientation instead.
 */
package androidx.recyclerview.widget;

/** Stand-in for the recyclerview library's LinearLayoutManager: one span, an orientation. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /** Sets the orientation. */
    public void i(int orientation) {
        this.orientation = orientation;
    }
}
