/*
 * Shows a fixed array of drawable resource ids as image cells, loading each through Glide with
 * R.drawable.loading as both placeholder and error image. b(ViewGroup, int) inflates
 * inflate_frame_layout and wraps it in a DrawableViewHolder, and b(holder, position) sizes that
 * holder's image and starts the load. a() returns the array length.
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

public class DrawableFrameAdapter extends RecyclerView.g<DrawableFrameAdapter.DrawableViewHolder> {
    int[] drawableIds;
    private Context context;
    LayoutInflater inflater;
    int screenWidth;


    public DrawableFrameAdapter(Context context, int[] resIds, int screenHeight, int screenWidth) {
        this.context = context;
        drawableIds = resIds;
        this.screenWidth = screenWidth;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int a() {
        return drawableIds.length;
    }

    @Override
    public void b(DrawableViewHolder myViewHolder, int position) {
        // Cell size follows screenWidth alone: on a 1080 px wide screen the height is 1080 / 2.5 =
        // 432 and the width 1080 / 4 = 270.
        myViewHolder.imageView.getLayoutParams().height = (int) (screenWidth / 2.5d);
        myViewHolder.imageView.getLayoutParams().width = screenWidth / 4;
        myViewHolder.imageView.setPadding(0, 0, 0, 0);
        // A position past the array still gets its size and zero padding but no image load.
        if (position < drawableIds.length) {
            DrawableRequestBuilder<Integer> request = Glide.with(context).load(drawableIds[position]);
            request.placeholder(R.drawable.loading);
            request.error(R.drawable.loading);
            request.into(myViewHolder.imageView);
        }
    }

    @Override
    public DrawableViewHolder b(ViewGroup parent, int viewType) {
        return new DrawableViewHolder(this.inflater.inflate(R.layout.inflate_frame_layout, parent, false));
    }

    public class DrawableViewHolder extends RecyclerView.d0 {
        ImageView imageView;

        public DrawableViewHolder(View itemView) {
            super(itemView);

            imageView =  itemView.findViewById(R.id.surya_frame_img_adapter);
        }
    }



}
