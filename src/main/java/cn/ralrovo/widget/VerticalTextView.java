/*
 * Draws a string as vertical columns of single characters. A newline starts a new column, and so
 * does a character that would pass the view's height. Measuring computes the column width and line
 * height that drawing later reads from fields, so drawing depends on a prior measure pass. Under
 * an AT_MOST width spec the width is sized to the number of columns counted. The setters update
 * the paint through setAttrs, then request a relayout or a redraw depending on whether the size
 * can change.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.ralrovo.R;
import cn.ralrovo.helpers.MeasureHelper;

public class VerticalTextView extends View {
    int mTextPosX = 0;
    int mTextPosY = 0;
    int mWidth = 0;
    int mHeight = 0;
    int mTextHeight = 0;
    /**
     * Default text size, replaced by the textSize attribute when the XML sets one.
     */
    float mTextSize = MeasureHelper.dip2px(14);
    int mTextColor = 0xff000000;
    String mText;
    int mVerticalLineWidth = 0;
    int mTextLength = 0;
    /**
     * Any value other than RIGHT, not only LEFT, lays out the columns from left to right.
     */
    int mAlignEnum = RIGHT;
    Paint mPaint;

    public static final int LEFT = 0;
    public static final int RIGHT = 2;

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Log.i("VerticalTextView", "VerticalTextView: ");

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextView);

        mTextSize = attributes.getDimension(R.styleable.VerticalTextView_VerticalTextView_textSize, mTextSize);
        mTextColor = attributes.getColor(R.styleable.VerticalTextView_VerticalTextView_textColor, mTextColor);
        mText = attributes.getString(R.styleable.VerticalTextView_VerticalTextView_text);
        mAlignEnum = attributes.getInt(R.styleable.VerticalTextView_VerticalTextView_textAlign, RIGHT);

        attributes.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // With right-aligned paint, the x passed to drawText is the glyph's right edge. That is
        // why left-to-right drawing starts at mVerticalLineWidth rather than 0.
        mPaint.setTextAlign(Paint.Align.RIGHT);

        setAttrs();
    }

    public void setAttrs() {
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);

        // Null or empty text gives a length of 0, so the measuring and drawing loops run no
        // iterations.
        if (!TextUtils.isEmpty(mText)) {
            mTextLength = mText.length();
        } else {
            mTextLength = 0;
        }
    }

    public void setTextSizeDp(float textSize) {
        // Text size changes the column width and line height computed during measure, so a layout
        // pass is requested rather than only a redraw.
        mTextSize = MeasureHelper.dip2px(textSize);
        setAttrs();
        requestLayout();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        setAttrs();
        // Color does not affect size, so a redraw is enough.
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        setAttrs();
        requestLayout();
    }

    public void setAlignEnum(int alignEnum) {
        mAlignEnum = alignEnum;
        // Alignment only changes where columns are drawn, not how many there are, so no relayout
        // is needed.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height must be measured first because the column count in measureWidth wraps at
        // this.mHeight.
        measureHeight(heightMeasureSpec);
        measureWidth(widthMeasureSpec);
        // The reported height is 10 px more than mHeight, but drawing still wraps columns at
        // mHeight.
        setMeasuredDimension(this.mWidth, this.mHeight + 10);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        // Columns run right-to-left for RIGHT alignment, left-to-right otherwise
        if (mAlignEnum == RIGHT) {
            mTextPosX = mWidth;
        } else {
            mTextPosX = mVerticalLineWidth;
        }
        mTextPosY = 0;
        char c;
        for (int i = 0; i < mTextLength; i++) {
            c = mText.charAt(i);

            if (c == '\n') {
                if (mAlignEnum == RIGHT) {
                    mTextPosX -= mVerticalLineWidth;
                } else {
                    mTextPosX += mVerticalLineWidth;
                }
                mTextPosY = 0;
            } else {
                // drawText takes y as the baseline, so y advances before each draw; the first
                // glyph's baseline sits at mTextHeight.
                mTextPosY += mTextHeight;
                if (mTextPosY > mHeight && mTextPosY > mTextHeight) {
                    // Column is full: move to the next column and redraw this character there
                    if (mAlignEnum == RIGHT) {
                        mTextPosX -= mVerticalLineWidth;
                    } else {
                        mTextPosX += mVerticalLineWidth;
                    }
                    mTextPosY = 0;

                    // Stepping i back redraws the same character at the top of the new column
                    // instead of skipping it. A glyph that already starts a column is drawn there
                    // even if it is taller than mHeight.
                    i--;
                    continue;
                }

                // Each character is drawn on its own, so pairs of chars that form one code point
                // are drawn separately.
                canvas.drawText(String.valueOf(c), mTextPosX, mTextPosY, mPaint);
            }
        }

    }

    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        this.mWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Column width and line height are computed in every mode, since drawing relies on them.
        mVerticalLineWidth = (int) Math.ceil(2 + mPaint.measureText("宽") * 1.1);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Example: if the reference glyph is 40 px wide, the column width is ceil(2 + 44) = 46 px.
        // With a font span of 20.3 px, the line height is (int)(21 * 0.9) = 18 px.
        mTextHeight = (int) (Math.ceil(fm.bottom - fm.top) * 0.9);

        // EXACTLY keeps the spec size. UNSPECIFIED matches neither branch, so it also keeps the
        // spec size without counting columns.
        if (mode == MeasureSpec.EXACTLY) {
            return mWidth;
        } else if (mode == MeasureSpec.AT_MOST) {
            // Count the columns needed to lay out the text within the measured height
            int row = 0;
            int mTextPosY = 0;
            char c;
            int i = 0;
            for (i = 0; i < mTextLength; i++) {
                c = mText.charAt(i);
                if (c == '\n') {
                    row++;
                    mTextPosY = 0;
                } else {
                    mTextPosY += mTextHeight;
                    // This is the same wrap test drawText uses, so the counted columns follow the
                    // same breaks as the drawn ones.
                    if (mTextPosY > this.mHeight && mTextPosY > mTextHeight) {
                        row++;
                        mTextPosY = 0;
                        i--;
                        continue;
                    }
                    if (i == mTextLength - 1) {
                        row++;
                    }
                }
            }

            row++;

            // The width is columns times column width; for example, 3 columns of 46 px give 138
            // px.
            this.mWidth = row * mVerticalLineWidth;

        }
        return mWidth;
    }

    private int measureHeight(int heightMeasureSpec) {
        try {
            // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the suggested
            // minimum height for UNSPECIFIED.
            this.mHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        } catch (Exception exc) {
            return 0;
        }
        return mHeight;
    }
}
