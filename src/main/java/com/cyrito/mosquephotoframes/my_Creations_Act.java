/*
 * Builds the creations list from two sources: the static creations map, filled through
 * updateSelection, and the .jpg files in the app-named folder on external storage. The merged
 * paths are copied into paths, sorted by modification time newest first, and shown two per row;
 * each cell loads its image with Glide and opens Display_Image_activity with the path. Being
 * static, the map outlives this activity and keeps its entries between visits.
 */
package com.cyrito.mosquephotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * My creations: the saved images, newest first; a tap opens the preview.
 */
public class my_Creations_Act extends androidx.appcompat.app.d {
    /**
     * Every creation's path, in the order saved, with its selection flag.
     */
    static LinkedHashMap<String, Boolean> creations = new LinkedHashMap<>();
    List<String> paths;

    /**
     * put on a known path changes its flag without moving it in the insertion order.
     */
    public static void updateSelection(String path, boolean selected) {
        creations.put(path, selected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creations_layout);

        File saveDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.surya_app_name));
        File[] files = saveDir.listFiles();
        // listFiles gives null when the folder is missing or unreadable, as before the first save.
        if (files != null) {
            for (File file : files) {
                // Known paths are skipped so a stored selection flag is not reset to false.
                if (file.getName().endsWith(".jpg") && !creations.containsKey(file.getAbsolutePath())) {
                    updateSelection(file.getAbsolutePath(), false);
                }
            }
        }
        // Map entries stay listed even if their file is gone; such a file's lastModified is 0, so
        // it sorts last.
        paths = new ArrayList<>(creations.keySet());
        Collections.sort(paths, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // b before a gives descending time: a file saved a minute ago comes after one
                // saved now.
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });

        RecyclerView grid = findViewById(R.id.surya_creations_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(new CreationsAdapter());
    }

    private class CreationsAdapter extends RecyclerView.g<RecyclerView.d0> {

        @Override
        public int a() {
            return paths.size();
        }

        @Override
        public RecyclerView.d0 b(ViewGroup parent, int viewType) {
            return new RecyclerView.d0(LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_creation_layout, parent, false)) {
            };
        }

        @Override
        public void b(RecyclerView.d0 holder, final int position) {
            ImageView imageView = holder.itemView.findViewById(R.id.surya_creation_img);
            // Glide loads the file off the main thread and shows the loading drawable until the
            // image is ready.
            DrawableRequestBuilder<String> request = Glide.with(my_Creations_Act.this).load(paths.get(position));
            request.placeholder(R.drawable.loading);
            request.into(imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent displayIntent = new Intent(my_Creations_Act.this, Display_Image_activity.class);
                    // position is captured at bind time; paths never changes after onCreate, so it
                    // still names the same file at click time.
                    displayIntent.putExtra("nova_path", paths.get(position));
                    startActivity(displayIntent);
                }
            });
        }
    }
}
