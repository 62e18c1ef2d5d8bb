/*
 * Draws a bitmap scaled to fit and centred in the view, and turns a one-finger drag into a
 * rectangle kept inside the drawn image. fitBitmap keeps imageBounds, the image's place on screen,
 * current whenever the bitmap or the view size changes; onTouchEvent builds selection in view
 * pixels; getCroppedBitmap maps it back through the same scale to bitmap pixels. setBitmap may
 * come before layout, while the size is still 0, and then onSizeChanged does the fitting.
 */
package com.cyrito.mosquephotoframes.Image_Cropper_Toll_Classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view and lets the user drag a rectangle over it, drawn as an
 * outline.
 */
public class CropView extends View {
    private Bitmap bitmap;
    private final RectF imageBounds = new RectF();
    private RectF selection;
    private float startX, startY;
    private final Paint outline = new Paint();

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(4);
        outline.setColor(Color.YELLOW);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        selection = null;
        fitBitmap(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmap(w, h);
    }

    private void fitBitmap(int w, int h) {
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        // Uniform scale that fits both sides: a 640x320 bitmap in a 1080x1920 view gives
        // min(1.6875, 6) = 1.6875, drawn 1080x540 with top = (1920 - 540) / 2 = 690.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float left = (w - bitmap.getWidth() * scale) / 2;
        float top = (h - bitmap.getHeight() * scale) / 2;
        imageBounds.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageBounds, null);
        if (selection != null) {
            canvas.drawRect(selection, outline);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping to imageBounds keeps the rectangle on the image, so the crop offsets below
        // never go negative.
        float x = Math.max(imageBounds.left, Math.min(event.getX(), imageBounds.right));
        float y = Math.max(imageBounds.top, Math.min(event.getY(), imageBounds.bottom));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                selection = null;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Min and max let the drag run in any direction; the rectangle is rebuilt from the
                // down point on each move and on lift.
                selection = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                break;
        }
        invalidate();
        // Returning true, ACTION_DOWN included, is what brings the following moves to this view.
        return true;
    }

    /**
     * The part of the bitmap under the rectangle, in the bitmap's own pixels; the whole bitmap
     * when no rectangle was dragged.
     */
    public Bitmap getCroppedBitmap() {
        if (selection == null || imageBounds.isEmpty()) {
            return bitmap;
        }
        // Same example: a selection at (168.75, 757.5) sized 337.5x202.5 maps, with scale 1.6875,
        // to left 100, top 40 and 200x120 bitmap pixels.
        float scale = imageBounds.width() / bitmap.getWidth();
        int left = Math.round((selection.left - imageBounds.left) / scale);
        int top = Math.round((selection.top - imageBounds.top) / scale);
        // Rounding can push an edge one pixel past the bitmap; the min against what remains keeps
        // createBitmap's bounds valid.
        int width = Math.min(Math.round(selection.width() / scale), bitmap.getWidth() - left);
        int height = Math.min(Math.round(selection.height() / scale), bitmap.getHeight() - top);
        // A zero-size rectangle, as from a plain tap, keeps the whole bitmap.
        if (width < 1 || height < 1) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
