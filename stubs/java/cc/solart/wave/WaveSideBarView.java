// Stand-in for the WaveSideBar library (cc.solart.wave), which no registry serves: a letter index
// drawn down the right edge; touching or sliding over it reports the letter under the finger,
// which is marked with a round badge.
package cc.solart.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws each letter centred in an equal slice of the padded height and marks the slice under the
 * finger with a flat round badge, with no wave bulge or animation, unlike the WaveSideBar library,
 * whose bar bends into a wave under the finger.
 */
public class WaveSideBarView extends View {

    private List<String> mLetters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private OnTouchLetterChangeListener mListener;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int mChoose = -1;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of the letter column at the right edge; touches left of it go to the views below.
     */
    private final float mColumnWidth;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mColumnWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBadgePaint.setColor(Color.parseColor("#d19c51"));
    }

    public void setLetters(List<String> letters) {
        mLetters = letters;
        invalidate();
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, mLetters.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerX = getWidth() - Math.min(getWidth(), mColumnWidth) / 2;
        mTextPaint.setTextSize(Math.min(itemHeight * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        for (int i = 0; i < mLetters.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * (i + 0.5f);
            if (i == mChoose) {
                canvas.drawCircle(centerX, centerY, itemHeight / 2, mBadgePaint);
                mTextPaint.setColor(Color.WHITE);
            } else {
                mTextPaint.setColor(Color.GRAY);
            }
            canvas.drawText(mLetters.get(i), centerX, centerY - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getX() < getWidth() - mColumnWidth) {
                    return false;
                }
                // fall through: the touched letter is chosen at once
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(mLetters.size() - 1, index));
                if (index != mChoose && !mLetters.isEmpty()) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChange(mLetters.get(index));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
