/*
 * Draws one drawable twice side by side and scrolls the view horizontally in a loop, giving an
 * endless panning background. The constructor reads the image and duration attributes. It scales
 * the drawable so its height equals the screen height plus getDaoHangHeight, then places the
 * second copy directly after the first. startPlay drives scrollTo from zero to one scaled image
 * width and restarts; because the second copy starts exactly there, the jump back to zero shows
 * the same pixels. stopPlay cancels that animator.
 */
package cn.ralrovo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.ralrovo.R;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.MeasureHelper;

/**
 * 用于实现爬山虎那种滚动效果的view
 */
public class AutoTranslationView extends View {
    Context mContext;
    String TAG = "AutoTranslationView";

    int mImageId = R.drawable.bg_login;
    int mDuration = 15 * 1000;
    Drawable mDrawableLeft, mDrawableRight;
    int mDrawableWidth, mDrawableHeight;
    double mScale;


    public AutoTranslationView(Context context) {
        this(context, null);
    }

    public AutoTranslationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoTranslationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoTranslationView);
        mImageId = typedArray.getResourceId(R.styleable.AutoTranslationView_AutoTranslationView_imageId, mImageId);
        mDuration = typedArray.getInt(R.styleable.AutoTranslationView_AutoTranslationView_duration, mDuration);
        typedArray.recycle();


        mDrawableLeft = context.getDrawable(mImageId);
        mDrawableWidth = mDrawableLeft.getMinimumWidth();
        mDrawableHeight = mDrawableLeft.getMinimumHeight();

        // Example: a 1000 by 2000 drawable with a screen height plus getDaoHangHeight of 2400
        // gives a scale of 1.2, so the left copy spans 0 to 1200 and the right copy 1200 to 2400
        // horizontally, both 2400 tall.
        mScale = ((MeasureHelper.getScreenHeight()+ AppConfigHelper.getDaoHangHeight(mContext)) * 1.0f / mDrawableHeight);

        mDrawableLeft.setBounds(0, 0, (int) (mDrawableWidth * mScale), (int) (mDrawableHeight * mScale));

        mDrawableRight = context.getDrawable(mImageId);
        mDrawableRight.setBounds((int) (mDrawableWidth * mScale), 0, (int) (mDrawableWidth * mScale * 2), (int) (mDrawableHeight * mScale));
    }


    /**
     * Defers to the parent only when both dimensions are exact; otherwise the reported size is
     * built from the unscaled drawable width and the screen height plus getDaoHangHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int newWidth = mDrawableWidth;
        int newHeight = AppConfigHelper.getDaoHangHeight(mContext)+ MeasureHelper.getScreenHeight();
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mDrawableLeft.draw(canvas);
        mDrawableRight.draw(canvas);

    }

    ValueAnimator mValueAnimator;

    public void startPlay() {
        // Each call creates and starts a new animator and keeps only the latest in mValueAnimator,
        // which is the one stopPlay cancels.
        mValueAnimator = ValueAnimator.ofFloat(0, (float) (mDrawableWidth * mScale));
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setDuration(mDuration);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Scrolling shifts the drawing left by value pixels, so at 600 of a 1200-wide copy
                // half of each copy is visible; with the default 15000 ms and a linear
                // interpolator that point is reached after 7.5 seconds.
                scrollTo((int) value, 0);
            }
        });
        mValueAnimator.start();
    }

    public void stopPlay() {
        if (mValueAnimator != null && mValueAnimator.isRunning() && mValueAnimator.isStarted()) {
            mValueAnimator.cancel();
        }
    }
}
