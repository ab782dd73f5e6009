// Stand-in for the CompositionAvatarView library (cn.yiiguxing.compositionavatar), which no
// registry serves: a round group avatar composed of the drawables added to it, one filling the
// circle, or several smaller ones set evenly around its centre.
package cn.yiiguxing.compositionavatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositionAvatarView extends View {

    private final List<Drawable> mDrawables = new ArrayList<>();

    public CompositionAvatarView(Context context) {
        this(context, null);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addDrawable(Drawable drawable) {
        mDrawables.add(drawable);
        invalidate();
    }

    public void clearDrawable() {
        mDrawables.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mDrawables.size();
        if (count == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (count == 1) {
            draw(canvas, mDrawables.get(0), centerX, centerY, radius);
            return;
        }
        // n circles of radius r touching their neighbours and the outer circle:
        // r = R sin(pi/n) / (1 + sin(pi/n)); the first sits so that 2 are side by side, 4 a square.
        double sin = Math.sin(Math.PI / count);
        float r = (float) (radius * sin / (1 + sin));
        float distance = radius - r;
        double start = -Math.PI / 2 - Math.PI / count;
        for (int i = 0; i < count; i++) {
            double angle = start + 2 * Math.PI * i / count;
            draw(canvas, mDrawables.get(i), centerX + (float) (distance * Math.cos(angle)),
                    centerY + (float) (distance * Math.sin(angle)), r);
        }
    }

    private static void draw(Canvas canvas, Drawable drawable, float x, float y, float r) {
        drawable.setBounds(Math.round(x - r), Math.round(y - r), Math.round(x + r), Math.round(y + r));
        drawable.draw(canvas);
    }
}
