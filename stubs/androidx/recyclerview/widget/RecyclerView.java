/*
 * Unlike the library, every item gets its own holder at once and none is recycled. Its only child
 * is a scroll view wrapping the GridLayout, not the item views themselves.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the recyclerview library's RecyclerView. Plain: it creates and binds a holder for
 * every item and lays them out in a GridLayout, spans and orientation from the layout manager,
 * held in a ScrollView (or a HorizontalScrollView) so that it scrolls when the items overflow.
 */
public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private g adapter;
    private LayoutManager layoutManager = new LinearLayoutManager();
    private final List<d0> holders = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(g adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.owner = this;
        }
        populate();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        populate();
    }

    /** Every item is laid out anyway. */
    public void setHasFixedSize(boolean fixed) {
    }

    /** Every item view is kept anyway. */
    public void setItemViewCacheSize(int size) {
    }

    /** Adds an item touch listener: it sees each touch before the items do. */
    public void a(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        for (OnItemTouchListener listener : touchListeners) {
            // Every listener sees every event here, even after one returns true. The library stops
            // at the first listener that claims a touch and sends it the rest of that touch.
            handled |= listener.onInterceptTouchEvent(this, event);
        }
        return handled || super.dispatchTouchEvent(event);
    }

    /** The item view under (x, y) in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        for (d0 holder : holders) {
            View item = holder.itemView;
            Rect bounds = new Rect(0, 0, item.getWidth(), item.getHeight());
            offsetDescendantRectToMyCoords(item, bounds);
            if (bounds.contains((int) x, (int) y)) {
                return item;
            }
        }
        return null;
    }

    /** The adapter position of an item view, or -1. */
    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        GridLayout grid = new GridLayout(getContext());
        ViewGroup scroller;
        if (layoutManager.orientation == HORIZONTAL) {
            grid.setOrientation(GridLayout.VERTICAL);
            grid.setRowCount(layoutManager.spanCount);
            scroller = new HorizontalScrollView(getContext());
        } else {
            grid.setColumnCount(layoutManager.spanCount);
            scroller = new ScrollView(getContext());
        }
        for (int position = 0; position < adapter.a(); position++) {
            d0 holder = adapter.b((ViewGroup) grid, adapter.b(position));
            adapter.b(holder, position);
            holders.add(holder);
            grid.addView(holder.itemView);
        }
        scroller.addView(grid);
        addView(scroller);
    }

    @SuppressWarnings("unchecked")
    private void rebind() {
        // Only the holders made at the last populate are rebound, so, unlike the library, a change
        // in item count is not picked up.
        for (int position = 0; position < holders.size(); position++) {
            adapter.b(holders.get(position), position);
        }
    }

    /** Adapter: a() item count, b(int) view type, b(ViewGroup, int) create, b(VH, int) bind. */
    public abstract static class g<VH extends d0> {
        RecyclerView owner;

        public abstract int a();

        public int b(int position) {
            return 0;
        }

        public abstract VH b(ViewGroup parent, int viewType);

        public abstract void b(VH holder, int position);

        /** The data changed: every item is bound again. */
        public final void c() {
            if (owner != null) {
                owner.rebind();
            }
        }
    }

    /** View holder. */
    public abstract static class d0 {
        public final View itemView;

        public d0(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Sees each touch on the RecyclerView before its items; true keeps it from them. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    /** Holds the span count and the orientation the items are laid out in. */
    public abstract static class LayoutManager {
        int spanCount = 1;
        int orientation = VERTICAL;
    }
}
