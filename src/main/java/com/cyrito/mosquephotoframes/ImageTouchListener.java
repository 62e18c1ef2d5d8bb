/*
 * Turns touches on an ImageView into edits of a static transform matrix. One finger drags the
 * image, and two fingers more than 10 px apart scale it around their midpoint and rotate it around
 * the view centre. A press released within 300 ms of the first touch repositions it. A gesture
 * starts by copying matrix into savedMatrix, and drag and scale moves rebuild from that copy
 * rather than adding to the last move. Both matrices are static, so every instance of this
 * listener edits the same transform.
 */
package com.cyrito.mosquephotoframes;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageTouchListener implements View.OnTouchListener {
    
    public static Matrix matrix = new Matrix();

    public static Matrix savedMatrix = new Matrix();
    
    float currentAngle = 0.0f, initialAngle = 0.0f;
    
    PointF startPoint = new PointF();

    PointF pinchCenter = new PointF();
    
    float initialDistance = 1f;
    
    /**
     * Non-null only between a second finger going down and any finger lifting; only its nullness
     * is read, as the signal to rotate.
     */
    float[] pinchCoords = null;
    
    double deltaY, deltaX, angleRadians;
    
    StringBuilder debugLog;

    ImageView imageView;
    
    long downTime, upTime;
    
    float downX, downY;
    
    int action, pointerIndex, actionMasked;
    /**
     * mode picks what ACTION_MOVE does: DRAG after the first touch, ZOOM once two fingers are far
     * enough apart, IDLE after any lift.
     */
    int IDLE = 0, DRAG = 1, ZOOM = 2, mode = IDLE;

    /**
     * Angle of the line from pointer 1 to pointer 0 in degrees, from -180 to 180: a difference of
     * (100, 100) gives 45. It needs at least two pointers.
     */
    private float computeRotation(MotionEvent event) {
        deltaX = (event.getX(0) - event.getX(1));
        deltaY = (event.getY(0) - event.getY(1));
        angleRadians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(angleRadians);
    }
    private void computeMidpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x/2, y/2);
    }

    @SuppressLint({"FloatMath"})
    private float computeSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        imageView = (ImageView) view;
        App_Photo_Edit_Act.hideFrameList();
        debugLog = new StringBuilder();
        action = event.getAction();
        // The masked bits hold the action code. For an extra pointer going down or up, the
        // shifted bits are the index of the pointer that changed.
        actionMasked = action & MotionEvent.ACTION_MASK;
        if (actionMasked == MotionEvent.ACTION_POINTER_DOWN || actionMasked == MotionEvent.ACTION_POINTER_UP) {
            debugLog.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            debugLog.append(")");
        }
        debugLog.append("[");
        pointerIndex = 0;
        while(pointerIndex < event.getPointerCount()) {
            debugLog.append("#").append(pointerIndex);
            debugLog.append("(pid ").append(event.getPointerId(pointerIndex));
            debugLog.append(")=").append((int) event.getX(pointerIndex));
            debugLog.append(",").append((int) event.getY(pointerIndex));
            if ((pointerIndex + 1) < event.getPointerCount()) {
                debugLog.append(";");
            }
            pointerIndex++;
        }
        debugLog.append("]");
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // Offset from the first touch, applied on top of the saved matrix: start (100,
                    // 100) and now (150, 80) moves the image by (50, -20).
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    imageView.setImageMatrix(matrix);
                    return true;
                }
                if (mode == ZOOM) {
                    float distance = computeSpacing(event);
                    if (distance > 10f) {
                        matrix.set(savedMatrix);
                        // Ratio to the spread at pointer down: 200 px grown to 300 px scales by
                        // 1.5 around the pinch centre.
                        float scale = distance / initialDistance;
                        matrix.postScale(scale, scale, pinchCenter.x, pinchCenter.y);
                    }
                    if (pinchCoords != null) {
                        currentAngle = computeRotation(event);
                        // The angle change is added after the scale, pivoting on the view centre
                        // rather than on the pinch centre.
                        matrix.postRotate((currentAngle - initialAngle), imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                initialDistance = computeSpacing(event);
                // Closer fingers leave mode as DRAG, so moves keep translating and no rotation is
                // applied.
                if (initialDistance > 10f) {
                    savedMatrix.set(matrix);
                    computeMidpoint(pinchCenter, event);
                    mode = ZOOM;
                }
                pinchCoords = new float[4];
                pinchCoords[0] = event.getX(0);
                pinchCoords[1] = event.getX(1);
                pinchCoords[2] = event.getY(0);
                pinchCoords[3] = event.getY(1);
                initialAngle = computeRotation(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Any lift ends rotation and, through IDLE below, the whole gesture; a finger
                // still down does nothing until a new first touch.
                pinchCoords = null;
                upTime = System.currentTimeMillis();
                // a quick tap moves the image back to the touch point
                if (upTime - downTime < 300) {
                    matrix.reset();
                    // With screenWidth 1080 the offset is 135, so a tap at (500, 700) moves the
                    // image origin to (365, 565).
                    matrix.postTranslate(downX - (App_Photo_Edit_Act.screenWidth / 8), downY - (App_Photo_Edit_Act.screenWidth / 8));
                }
                mode = IDLE;
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }
}
