/*
 * Shows SharedState.apps in a three-column staggered grid; each cell holds a Glide-loaded icon and
 * a title, and a tap opens the item's link through an ACTION_VIEW intent. The list is filled
 * elsewhere, so onCreate only schedules loadAppsRunnable. That check runs once a second and
 * installs FreeAppsAdapter once items exist and the AdChecker result read in onCreate was true.
 * FreeAppsAdapter gives even and odd positions different view types, backed by two identical
 * holder classes.
 */
package com.cyrito.mosquephotoframes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class apps_free_Apps extends androidx.appcompat.app.d {
    /**
     * Counts empty checks in a row; reset to 0 when it reaches 25.
     */
    public int retryCount = 0;
    Handler handler = new Handler();
    int screenWidth;

    /**
     * Read once in onCreate; only this copy is read by the check and by the early show below.
     */
    boolean enabled;
    // polls once a second until the app list has been loaded
    private final Runnable loadAppsRunnable = new Runnable() {
        @Override
        public void run() {
            // With items present but enabled false, neither branch reposts, so checking stops and
            // the grid stays as it was.
            if (SharedState.apps != null && SharedState.apps.size() > 0) {
                if (apps_free_Apps.this.enabled) {
                    adapter = new FreeAppsAdapter();
                    appRecycler.setAdapter(adapter);
                    appRecycler.setVisibility(View.VISIBLE);
                    // Drops any other queued copy of the check; this run is already executing, so
                    // nothing further is scheduled.
                    handler.removeCallbacks(loadAppsRunnable);
                }
            } else {
                retryCount++;
                // After 25 empty checks, about 25 seconds, the grid is hidden; the repost below
                // still runs, so checking continues with the count starting over.
                if (retryCount == 25) {
                    retryCount = 0;
                    appRecycler.setVisibility(View.GONE);
                    handler.removeCallbacks(loadAppsRunnable);
                }
                handler.postDelayed(loadAppsRunnable, 1000);
            }
        }
    };
    RecyclerView appRecycler;
    public AdChecker settingsHelper;
    FreeAppsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freeapps_layout);
        settingsHelper = new AdChecker(this);
        enabled = settingsHelper.isEnabled();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        appRecycler = findViewById(R.id.surya_freeapps_layout_grid);
        appRecycler.setHasFixedSize(true);
        // Three spans, vertical.
        appRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        // Shown early only when enabled; otherwise visibility stays as the layout declares until
        // the check changes it.
        if (enabled) {
            appRecycler.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(loadAppsRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // The check reposts itself while the list is empty; a closed screen stops it.
        handler.removeCallbacks(loadAppsRunnable);
        super.onDestroy();
    }

    private class FreeAppsAdapter extends RecyclerView.g<RecyclerView.d0> {

        @Override
        public int a() {
            // Reads the static list on every call, so the count tracks whatever SharedState.apps
            // holds now.
            return SharedState.apps.size();
        }

        @Override
        public int b(int position) {
            // Even positions get type 0 and odd ones type 2: position 3 gives 3 % 2 = 1, times 2 =
            // 2.
            return (position % 2) * 2;
        }

        @Override
        public RecyclerView.d0 b(ViewGroup parent, int viewType) {
            View itemView;
            // Both types inflate the same layout with no parent view.
            switch (viewType) {
                case 0:
                    itemView = View.inflate(getApplicationContext(), R.layout.inflate_freeapps_layout, null);
                    return new FreeAppViewHolderA(itemView);
                case 2:
                    itemView = View.inflate(getApplicationContext(), R.layout.inflate_freeapps_layout, null);
                    return new FreeAppViewHolderB(itemView);
                default:
                    // b(int) only returns 0 or 2, so this branch is not reached.
                    return null;
            }
        }

        @Override
        public void b(RecyclerView.d0 holder, final int position) {
            // Recomputes the view type to choose the cast, so it must stay in step with the types
            // b(ViewGroup, int) creates.
            switch (b(position)) {
                case 0:
                    FreeAppViewHolderA holderA = (FreeAppViewHolderA) holder;
                    DrawableRequestBuilder<String> requestA = Glide.with(apps_free_Apps.this.getApplicationContext()).load(SharedState.apps.get(position).getImageUrl());
                    requestA.placeholder(R.drawable.loading);
                    requestA.error(R.drawable.loading);
                    requestA.into(holderA.iconView);
                    holderA.titleView.setText(SharedState.apps.get(position).getTitle());
                    holderA.containerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position is final and the item is fetched again at click time, so
                            // the link comes from whatever SharedState.apps holds at that index
                            // then.
                            apps_free_Apps.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SharedState.apps.get(position).getLink())));
                        }
                    });
                    return;
                case 2:
                    FreeAppViewHolderB holderB = (FreeAppViewHolderB) holder;
                    DrawableRequestBuilder<String> requestB = Glide.with(apps_free_Apps.this.getApplicationContext()).load(SharedState.apps.get(position).getImageUrl());
                    requestB.placeholder(R.drawable.loading);
                    requestB.error(R.drawable.loading);
                    requestB.into(holderB.iconView);
                    holderB.titleView.setText(SharedState.apps.get(position).getTitle());
                    holderB.containerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            apps_free_Apps.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SharedState.apps.get(position).getLink())));
                        }
                    });
                    return;
                default:
                    return;
            }
        }


        class FreeAppViewHolderA extends RecyclerView.d0 {
            RelativeLayout containerLayout;
            ImageView iconView;
            TextView titleView;

            public FreeAppViewHolderA(View itemView) {
                super(itemView);
                containerLayout = itemView.findViewById(R.id.surya_free_apps_rel);
                // A square cell a third of the screen width, 360 px on a 1080 px screen, with a
                // square icon a sixth of it, 180 px.
                containerLayout.getLayoutParams().width = screenWidth / 3;
                containerLayout.getLayoutParams().height = screenWidth / 3;
                titleView = itemView.findViewById(R.id.surya_free_apps_app_name);
                iconView = itemView.findViewById(R.id.surya_free_apps_icon);
                iconView.getLayoutParams().height = screenWidth / 6;
                iconView.getLayoutParams().width = screenWidth / 6;
            }
        }

        /**
         * Same fields and sizing as FreeAppViewHolderA; only the class differs, which is what
         * position parity selects.
         */
        class FreeAppViewHolderB extends RecyclerView.d0 {
            RelativeLayout containerLayout;
            ImageView iconView;
            TextView titleView;

            public FreeAppViewHolderB(View itemView) {
                super(itemView);
                containerLayout = itemView.findViewById(R.id.surya_free_apps_rel);
                containerLayout.getLayoutParams().width = screenWidth / 3;
                containerLayout.getLayoutParams().height = screenWidth / 3;
                titleView = itemView.findViewById(R.id.surya_free_apps_app_name);
                iconView = itemView.findViewById(R.id.surya_free_apps_icon);
                iconView.getLayoutParams().height = screenWidth / 6;
                iconView.getLayoutParams().width = screenWidth / 6;
            }
        }
    }
}
