/*
 * Keeps strokes in an off-screen ARGB bitmap the size of the view and copies it onto the screen in
 * onDraw, so the view background shows wherever nothing is painted. Each gesture builds a smoothed
 * path that is drawn into that buffer as the finger moves. In eraser mode the paint uses CLEAR, so
 * it makes the buffer transparent instead of painting a colour. buildBitmap renders the whole view
 * through draw onto a fresh bitmap.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ralrovo.helpers.MeasureHelper;

/**
 * 画板：手指画线（模式 1，画笔）或擦除（模式 2，橡皮擦）。笔迹画在与 View 同大小的透明图层上；
 * setEnabled(false) 时不处理触摸，触摸会传给下面的控件。
 */
public class PaletteView extends View {

    private static final int MODE_DRAW = 1;
    private static final int MODE_ERASER = 2;

    private Paint mPaint;
    private Path mPath = new Path();
    private float mLastX, mLastY;
    /**
     * Created by onSizeChanged once the view has a non-zero size. Until then nothing is drawn and
     * touches are refused.
     */
    private Bitmap mBufferBitmap;
    private Canvas mBufferCanvas;
    private int mMode = MODE_DRAW;
    /**
     * Set by the first stroke, cleared by clear(); buildBitmap gives null while it is false.
     */
    private boolean mHasDrawn;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(Color.BLACK);
        setMode(MODE_DRAW);
    }

    public void setMode(int mode) {
        mMode = mode;
        // Any value other than MODE_ERASER, including an unknown one, selects the pen, and the
        // stored mode then counts as drawing only if it equals MODE_DRAW.
        if (mode == MODE_ERASER) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mPaint.setStrokeWidth(MeasureHelper.dip2px(20));
        } else {
            mPaint.setXfermode(null);
            mPaint.setStrokeWidth(MeasureHelper.dip2px(3));
        }
    }

    public void setPenColor(int color) {
        mPaint.setColor(color);
    }

    public void clear() {
        if (mBufferBitmap != null) {
            // Wipes only the stroke buffer; the view background stays as it is.
            mBufferBitmap.eraseColor(Color.TRANSPARENT);
        }
        mHasDrawn = false;
        invalidate();
    }

    /**
     * 画板内容（白底加上背景与笔迹），还没画过时为 null。
     */
    public Bitmap buildBitmap() {
        if (!mHasDrawn) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // draw runs the view's normal drawing, background and then onDraw, over the white fill, so
        // transparent areas come out white.
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // Old strokes are copied into the new buffer at the top-left corner, so growing the
            // view keeps them and shrinking it crops the right and bottom edges.
            Bitmap old = mBufferBitmap;
            mBufferBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBufferBitmap);
            if (old != null) {
                mBufferCanvas.drawBitmap(old, 0, 0, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBufferBitmap != null) {
            canvas.drawBitmap(mBufferBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first layout mBufferCanvas is null, so early touches are refused as well.
        if (!isEnabled() || mBufferCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Quadratic segments through the midpoints give smooth lines.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                // The whole path since ACTION_DOWN is drawn again on each move, not just the
                // newest segment.
                mBufferCanvas.drawPath(mPath, mPaint);
                // Only pen strokes count as drawn, so erasing on an empty palette still leaves
                // buildBitmap returning null.
                if (mMode == MODE_DRAW) {
                    mHasDrawn = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mPath.reset();
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive the MOVE and
        // UP events that follow.
        return true;
    }
}
