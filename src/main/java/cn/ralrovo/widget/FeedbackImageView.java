/*
 * Image view that, while pressed, darkens its drawable, or its background when it has none. It
 * does this with a color matrix that adds mBrightness to each color channel, and clears the filter
 * on release.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FeedbackImageView extends AppCompatImageView {
    boolean isPressFeed = true;

    /**
     * Example: with -50, a pixel of 200, 120, 30 is drawn as 150, 70, 0, since the matrix result
     * is clamped to the 0 to 255 range.
     */
    int mBrightness = -50;
    //设置暗一点，等同于red -50 green-50 blue-50
    public float[] SRC_PRESSED = new float[]{
            1f, 0, 0, 0, this.mBrightness,
            0, 1f, 0, 0, this.mBrightness,
            0, 0, 1f, 0, this.mBrightness,
            0, 0, 0, 1f, 0
    };

    public FeedbackImageView(Context context) {
        super(context);
    }

    public FeedbackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When false, presses neither apply nor clear the filter.
     */
    public void setPressFeed(boolean isPressFeed) {
        this.isPressFeed = isPressFeed;
    }


    /**
     * Takes effect at the next press, when setFilter copies it into the matrix.
     */
    public void setBrightness(int Brightness) {
        this.mBrightness = Brightness;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (isPressFeed) {
            if (pressed) {
                setFilter();

            } else {
                removeFilter();
            }
        }
    }

    public void setFilter() {
        Drawable dw = getDrawable();
        if (dw == null) {
            dw = getBackground();
        }

        if (dw != null) {
            // Indices 4, 9 and 14 are the R, G and B offsets. They are rewritten whenever
            // they differ from the current brightness.
            if (SRC_PRESSED[4] != mBrightness) {
                SRC_PRESSED[4] = mBrightness;
                SRC_PRESSED[9] = mBrightness;
                SRC_PRESSED[14] = mBrightness;
            }
            dw.setColorFilter(new ColorMatrixColorFilter(SRC_PRESSED));
        }
    }

    /**
     * clearColorFilter removes any color filter on the drawable, not only the one set on press.
     */
    public void removeFilter() {
        Drawable dw = getDrawable();
        if (dw == null) {
            dw = getBackground();
        }

        if (dw != null) {

            dw.clearColorFilter();
        }
    }
}
