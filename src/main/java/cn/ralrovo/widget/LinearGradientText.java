/*
 * Draws the text itself in one drawText call, centered in the view by its bounds, with a
 * horizontal four-color gradient shader set on the view's own paint. The superclass onDraw is
 * never called, so the text is always drawn this way rather than by TextView's usual layout.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LinearGradientText extends AppCompatTextView {

    private int mViewWidth = 0;
    private LinearGradient mLinearGradient;
    private Paint mPaint;
    private Rect mTextBound = new Rect();

    public LinearGradientText(Context context) {
        super(context);
    }

    public LinearGradientText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LinearGradientText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        mPaint = getPaint();
        String text = getText().toString();
        mPaint.getTextBounds(text, 0, text.length(), mTextBound);
        // The gradient spans the full measured width, not just the text, with stops at 0, .33, .5
        // and .7; past .7 the last color holds to the edge. A new gradient is built on every draw.
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, new int[]{0xffd4419f,
                0xff492ca2, 0xff0061b4, 0xff1bb1c4}, new float[]{0, .33f, .5f, .7f}, Shader.TileMode.REPEAT);
        mPaint.setShader(mLinearGradient);
        // Centers by the text bounds using integer math: a width of 300 and a bounds width of 100
        // give x = 100. The baseline sits half the bounds height below the vertical middle.
        canvas.drawText(text, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);
    }
}
