/*
 * Shows each element of a supplied list as a Glide-loaded image cell, with R.drawable.loading as
 * placeholder and error image; FrameGalleryFragment passes drawable resource ids boxed as objects.
 * The list is kept by reference, so a() and every bind read the caller's current contents.
 */
package com.cyrito.mosquephotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.List;

public class FrameAdapter extends RecyclerView.g<RecyclerView.d0> {
    int screenHeight;
    private Context context;
    List<Object> frames;
    AdChecker helper;

    public FrameAdapter(Context context, List<Object> frames, int screenWidth, int screenHeight) {
        this.context = context;
        this.frames = frames;
        this.screenHeight = screenHeight;
        helper = new AdChecker(context);
        helper.isEnabled();

    }

    @Override
    public int a() {
        return this.frames.size();
    }

    @Override
    public RecyclerView.d0 b(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_frames_adapter, parent, false));
    }

    @Override
    public void b(RecyclerView.d0 holder, int position) {
        // The cast holds because b(ViewGroup, int) only creates FrameViewHolder instances.
        FrameViewHolder h = (FrameViewHolder) holder;
        // Both sides come from screenHeight: with 2000 px the height is 2000 / 2.5 = 800 and the
        // width 2000 / 4 = 500.
        h.imageView.getLayoutParams().height = (int) (screenHeight / 2.5d);
        h.imageView.getLayoutParams().width = screenHeight / 4;

        // There is no bounds check here, so position must be below frames.size().
        DrawableRequestBuilder<Object> request = Glide.with(context).load(frames.get(position));
        request.placeholder(R.drawable.loading);
        request.error(R.drawable.loading);
        request.into(h.imageView);
    }

    public class FrameViewHolder extends RecyclerView.d0 {
        ImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.surya_frames_img_adapter);
        }
    }

}
