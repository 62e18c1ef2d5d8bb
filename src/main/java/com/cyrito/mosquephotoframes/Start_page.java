/*
 * Wires three buttons to three screens and starts a one-time background fetch of the more-apps
 * list. The fetch runs only while SharedState.apps is empty and the device is online, on a plain
 * thread so the network read stays off the main thread; its items land in the shared list for
 * whatever screen reads it later. loadApps is static and takes the url as an argument, so it needs
 * no activity.
 */
package com.cyrito.mosquephotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Start page: buttons to the frames, my creations and more apps. Online, it loads the more-apps
 * feed in the background the first time.
 */
public class Start_page extends androidx.appcompat.app.d {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_page_layout);
        findViewById(R.id.surya_start_frames).setOnClickListener(openOnClick(Main_Frames_Act.class));
        findViewById(R.id.surya_start_creations).setOnClickListener(openOnClick(my_Creations_Act.class));
        findViewById(R.id.surya_start_apps).setOnClickListener(openOnClick(apps_free_Apps.class));

        if (SharedState.apps.isEmpty() && new AdChecker(this).isOnline()) {
            // Resolved before the thread starts, so the worker needs only a String.
            final String feedUrl = getString(R.string.apps_feed_url);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadApps(feedUrl);
                }
            }).start();
        }
    }

    /**
     * One listener factory for all three buttons; each click starts the given class with an intent
     * that carries no extras.
     */
    private View.OnClickListener openOnClick(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Start_page.this, screen));
            }
        };
    }

    /**
     * Reads a JSON array of {"title", "link", "image"} from feedUrl into SharedState.apps. A failed
     * load leaves the list as it was.
     */
    static void loadApps(String feedUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                // disconnect runs even when reading throws, and the exception still reaches the
                // outer catch.
                connection.disconnect();
            }
            JSONArray feed = new JSONArray(body.toString("UTF-8"));
            ArrayList<AppItem> items = new ArrayList<>();
            for (int i = 0; i < feed.length(); i++) {
                JSONObject entry = feed.getJSONObject(i);
                AppItem item = new AppItem();
                item.setTitle(entry.getString("title"));
                item.setLink(entry.getString("link"));
                item.setImageUrl(entry.getString("image"));
                items.add(item);
            }
            // Entries are gathered locally first, so an error status, bad JSON or a missing key in
            // any entry adds nothing at all.
            SharedState.apps.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
