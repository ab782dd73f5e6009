// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry serves: shows a
// guide's pages one by one as an overlay on the activity's window that dims everything but the
// highlighted views and takes every touch, until remove() or a cancelling tap.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * show marks the label as seen in SharedPreferences before the first page is added, so even a
 * guide left early does not return unless alwaysShow is set. Each page is a GuideLayout added full
 * size to the decor view; a tap that ends outside any highlight with a click listener moves on
 * when the page allows it, and passing the last page or calling remove leaves mPageIndex at the
 * page count, so nothing more shows.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder mBuilder;
    private GuideLayout mCurrentLayout;
    private int mPageIndex;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    void show() {
        SharedPreferences prefs = mBuilder.mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!mBuilder.mAlwaysShow && prefs.getBoolean(mBuilder.mLabel, false)) {
            return;
        }
        prefs.edit().putBoolean(mBuilder.mLabel, true).apply();
        mPageIndex = 0;
        showPage();
    }

    private void showPage() {
        if (mPageIndex >= mBuilder.mGuidePages.size()) {
            return;
        }
        ViewGroup decor = (ViewGroup) mBuilder.mActivity.getWindow().getDecorView();
        mCurrentLayout = new GuideLayout(mBuilder.mActivity, mBuilder.mGuidePages.get(mPageIndex));
        decor.addView(mCurrentLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Closes the guide, whatever page shows.
     */
    public void remove() {
        if (mCurrentLayout != null && mCurrentLayout.getParent() != null) {
            ((ViewGroup) mCurrentLayout.getParent()).removeView(mCurrentLayout);
        }
        mCurrentLayout = null;
        mPageIndex = mBuilder.mGuidePages.size();
    }

    private void nextPage() {
        if (mCurrentLayout != null && mCurrentLayout.getParent() != null) {
            ((ViewGroup) mCurrentLayout.getParent()).removeView(mCurrentLayout);
        }
        mCurrentLayout = null;
        mPageIndex++;
        showPage();
    }

    private class GuideLayout extends FrameLayout {

        private final GuidePage mPage;
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] mLocation = new int[2];

        GuideLayout(Context context, GuidePage page) {
            super(context);
            mPage = page;
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            if (page.getLayoutResId() != 0) {
                LayoutInflater.from(context).inflate(page.getLayoutResId(), this, true);
            }
        }

        /**
         * The area of a highlighted view in this layout's coordinates.
         */
        private RectF bounds(HighLight highLight) {
            getLocationInWindow(mLocation);
            int left = -mLocation[0];
            int top = -mLocation[1];
            highLight.view.getLocationInWindow(mLocation);
            left += mLocation[0];
            top += mLocation[1];
            return new RectF(left, top, left + highLight.view.getWidth(), top + highLight.view.getHeight());
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.parseColor("#b2000000"));
            for (HighLight highLight : mPage.getHighLights()) {
                RectF rect = bounds(highLight);
                if (highLight.shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, mClearPaint);
                } else {
                    canvas.drawRoundRect(rect, highLight.round, highLight.round, mClearPaint);
                }
            }
            canvas.restoreToCount(saved);
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                for (HighLight highLight : mPage.getHighLights()) {
                    if (highLight.options != null && highLight.options.onClickListener != null
                            && bounds(highLight).contains(event.getX(), event.getY())) {
                        highLight.options.onClickListener.onClick(highLight.view);
                        return true;
                    }
                }
                if (mPage.isEverywhereCancelable()) {
                    nextPage();
                }
            }
            return true;
        }
    }
}
