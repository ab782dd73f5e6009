/*
 * Draws one filled, rounded bar at the view's top-left corner, using a fixed width and a height
 * that callers set through change. The color, anti-aliasing and fill style are set up once in
 * init, which every constructor calls. Each call to change stores the new height and invalidates,
 * and the next onDraw draws the bar at that height.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.ralrovo.R;
import cn.ralrovo.helpers.MeasureHelper;

public class WaveItemView extends View {
    Context mContext;
    Canvas mCanvas;
    Paint mPaint;
    /**
     * Bar width in pixels; it is the right edge of the drawn rectangle.
     */
    int mWidth = MeasureHelper.dip2px(5);
    int mHeight = MeasureHelper.dip2px(6);
    int mCorner = MeasureHelper.dip2px(4);

    public WaveItemView(Context context) {
        super(context);
        init(context);
    }

    public WaveItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaveItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mContext = context;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // The color is resolved once here, so a later resource or theme change does not reach an
        // existing view.
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
        mPaint.setStrokeWidth(mWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCanvas = canvas;
        // Uses the canvas of the current draw pass and the height last passed to change.
        RectF rectF = new RectF(0, 0, mWidth, mHeight);
        // mCorner is both the horizontal and the vertical radius of each rounded corner.
        canvas.drawRoundRect(rectF, mCorner, mCorner, mPaint);
    }

    public void change(float height) {
        // The cast truncates toward zero, so change(12.7f) gives a 12 px bar. invalidate must run
        // on the UI thread.
        mHeight = (int) height;
        // Invalidating schedules another frame, which draws the bar at the new height.
        invalidate();
    }
}
