// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), which no registry serves:
// an ImageView that zooms with two fingers (1x to 3x) or a double tap (1x/2x) and, while zoomed,
// pans with one finger; long clicks still reach its OnLongClickListener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mLastX;
    private float mLastY;
    /**
     * A finger was lifted during a pinch: the next move only takes the new finger position.
     */
    private boolean mResetPan;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(getScaleX() > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
    }

    private void setScale(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(scale);
        setScaleY(scale);
        panBy(0, 0);
    }

    /**
     * Moves the zoomed image, never so far that its edge comes inside the view's own bounds.
     */
    private void panBy(float dx, float dy) {
        float maxX = (getScaleX() - 1f) * getWidth() / 2f;
        float maxY = (getScaleY() - 1f) * getHeight() / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                mResetPan = false;
                // While zoomed, a pager around this view must not take the swipe.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mResetPan = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates, as the view's own ones move with its translation.
                if (!mResetPan && event.getPointerCount() == 1 && !mScaleDetector.isInProgress() && getScaleX() > 1f) {
                    panBy(event.getRawX() - mLastX, event.getRawY() - mLastY);
                }
                mResetPan = false;
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
        }
        super.onTouchEvent(event);
        return true;
    }
}
