/*
 * Tests the free-apps screen against a JSON feed served on loopback by the JDK's HttpServer.
 * loadFeed fills the static SharedState.apps through Start_page.loadApps, and moreApps then opens
 * an offline start page and clicks its apps button. Each test idles the main looper and reads the
 * grid whose cells the stub RecyclerView lays out.
 */
package com.cyrito.mosquephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest extends Screens {

    /** Loads SharedState.apps from a feed served on a free loopback port at /apps.json, or from `path`. */
    private static void loadFeed(String path, int apps) throws Exception {
        // Port 0 takes any free port, and base reads the real port back, so the icon links name
        // this server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        StringBuilder feed = new StringBuilder("[");
        for (int i = 0; i < apps; i++) {
            feed.append(i == 0 ? "" : ",").append("{\"title\":\"App ").append(i).append("\",\"link\":\"market://details?id=app")
                    .append(i).append("\",\"image\":\"").append(base).append("/icon.png\"}");
        }
        byte[] body = feed.append("]").toString().getBytes("UTF-8");
        // Only /apps.json has a handler, so a request for /missing.json gets the server's 404 and
        // the load fails.
        server.createContext("/apps.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The server stops as soon as this returns, so the tests rely on loadApps finishing
            // its fetch before it returns.
            Start_page.loadApps(base + path);
        } finally {
            server.stop(0);
        }
    }

    private static apps_free_Apps moreApps() throws Exception {
        Start_page page = startPage(false);
        page.findViewById(R.id.surya_start_apps).performClick();
        return next(page, apps_free_Apps.class);
    }

    @Test
    public void theFeedIsShownInThreeColumnsAndATapOpensTheAppsLink() throws Exception {
        loadFeed("/apps.json", 4);
        assertEquals(4, SharedState.apps.size());
        apps_free_Apps screen = moreApps();
        idle(1000);
        RecyclerView grid = screen.findViewById(R.id.surya_freeapps_layout_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        ViewGroup cells = items(grid);
        assertEquals(4, cells.getChildCount());
        // Equal tops for cells 0 and 2, plus a lower top for cell 3, mean three cells per row: 0,
        // 1 and 2 in the first row and 3 in the second.
        assertEquals(cells.getChildAt(0).getTop(), cells.getChildAt(2).getTop());
        assertTrue(cells.getChildAt(3).getTop() > cells.getChildAt(0).getTop());

        View third = cells.getChildAt(2);
        assertEquals("App 2", ((TextView) third.findViewById(R.id.surya_free_apps_app_name)).getText().toString());
        third.findViewById(R.id.surya_free_apps_rel).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=app2", open.getDataString());
    }

    @Test
    public void aFailedFeedLeavesTheListEmptyAndTheGridHidesAfter25Checks() throws Exception {
        loadFeed("/missing.json", 1);
        assertTrue(SharedState.apps.isEmpty());
        RecyclerView grid = moreApps().findViewById(R.id.surya_freeapps_layout_grid);
        // The grid is still shown at 24 s of looper time and is gone by 25 s.
        idle(24_000);
        assertEquals(View.VISIBLE, grid.getVisibility());
        idle(1000);
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void withPromotionsDisabledNoAppsAreShown() throws Exception {
        loadFeed("/apps.json", 2);
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("enabled", false).commit();
        RecyclerView grid = moreApps().findViewById(R.id.surya_freeapps_layout_grid);
        idle(2000);
        assertEquals(View.GONE, grid.getVisibility());
        // With the stub RecyclerView, any adapter that is set adds a scroll view child even when
        // it has no items, so 0 children means no adapter was set.
        assertEquals(0, grid.getChildCount());
    }
}
