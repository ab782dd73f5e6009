// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), which no registry
// serves: a layout whose children swipe_refresh_header, swipe_target and swipe_load_more_footer
// (found by those ids) are stacked so that pulling the target down at its top shows the header and
// refreshes, and pulling it up at its bottom shows the footer and loads more.
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays the header, target and footer out as one fixed stack that moves with the offset, whereas
 * the SwipeToLoadLayout library also offers other swipe styles (above, below, scale) in which the
 * header and footer move differently from the content.
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    /**
     * The content follows the finger at half its speed.
     */
    private static final float DRAG_RATIO = 0.5f;
    private static final int ANIMATION_DURATION = 200;
    /**
     * How long the header or footer shows its "done" state before it slides away.
     */
    private static final int COMPLETE_DELAY = 300;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;

    private int mStatus = STATUS_IDLE;
    /**
     * Offset of the target: above 0 the header shows, below 0 the footer shows.
     */
    private int mOffset;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = findChild("swipe_refresh_header");
        mTargetView = findChild("swipe_target");
        mFooterView = findChild("swipe_load_more_footer");
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    /**
     * true shows the header and calls the refresh listener; false ends a refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshEnabled || mStatus == STATUS_REFRESHING) {
                return;
            }
            mStatus = STATUS_REFRESHING;
            SwipeTrigger trigger = trigger(mHeaderView);
            if (trigger != null) {
                trigger.onPrepare();
            }
            animateTo(true, 0, false, new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        } else if (mStatus == STATUS_REFRESHING) {
            finish(mHeaderView);
        }
    }

    /**
     * true shows the footer and calls the load-more listener; false ends the loading.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mStatus == STATUS_LOADING_MORE) {
                return;
            }
            mStatus = STATUS_LOADING_MORE;
            SwipeTrigger trigger = trigger(mFooterView);
            if (trigger != null) {
                trigger.onPrepare();
            }
            animateTo(false, 0, false, new Runnable() {
                @Override
                public void run() {
                    startLoadMore();
                }
            });
        } else if (mStatus == STATUS_LOADING_MORE) {
            finish(mFooterView);
        }
    }

    private void startRefresh() {
        if (mHeaderView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (mFooterView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) mFooterView).onLoadMore();
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void finish(View view) {
        final SwipeTrigger trigger = trigger(view);
        if (trigger != null) {
            trigger.onComplete();
        }
        animateToZero(COMPLETE_DELAY, true, trigger);
    }

    private void animateToZero(int delay, boolean complete, final SwipeTrigger trigger) {
        animateTo(null, delay, complete, new Runnable() {
            @Override
            public void run() {
                mStatus = STATUS_IDLE;
                if (trigger != null) {
                    trigger.onReset();
                }
            }
        });
    }

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
    }

    /**
     * Slides the target to show the whole header (toHeader true), the whole footer (false) or
     * neither (null), telling the shown trigger each step, then runs end.
     */
    private void animateTo(final Boolean toHeader, int delay, final boolean complete, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final int start = mOffset;
        final SwipeTrigger trigger = trigger(start > 0 || Boolean.TRUE.equals(toHeader) ? mHeaderView : mFooterView);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The end is read on every step, as the header may be measured only after the start.
                int target = toHeader == null ? 0 : toHeader ? headerHeight() : -footerHeight();
                setOffset(start + Math.round((target - start) * (float) animation.getAnimatedValue()));
                if (trigger != null) {
                    trigger.onMove(mOffset, complete, true);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        layoutChildren();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mFooterView != null) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), left + mHeaderView.getMeasuredWidth(), top);
        }
        int bottom = top;
        if (mTargetView != null) {
            bottom = top + mTargetView.getMeasuredHeight();
            mTargetView.layout(left, top, left + mTargetView.getMeasuredWidth(), bottom);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(), bottom + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            startDragIfPulled(ev.getY() - mDownY);
        }
        return mDragging;
    }

    /**
     * A pull starts when the target, already at its top (or bottom), is dragged further down (up).
     */
    private void startDragIfPulled(float dy) {
        if (mStatus != STATUS_IDLE || mTargetView == null) {
            return;
        }
        if (dy > mTouchSlop && mRefreshEnabled && mRefreshListener != null && mHeaderView != null
                && !mTargetView.canScrollVertically(-1)) {
            mPullDown = true;
        } else if (dy < -mTouchSlop && mLoadMoreListener != null && mFooterView != null
                && !mTargetView.canScrollVertically(1)) {
            mPullDown = false;
        } else {
            return;
        }
        mDragging = true;
        mDownY += mPullDown ? mTouchSlop : -mTouchSlop;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        SwipeTrigger trigger = trigger(mPullDown ? mHeaderView : mFooterView);
        if (trigger != null) {
            trigger.onPrepare();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY() - mDownY);
                    return true;
                }
                int offset = Math.round((ev.getY() - mDownY) * DRAG_RATIO);
                setOffset(mPullDown ? Math.max(0, offset) : Math.min(0, offset));
                SwipeTrigger trigger = trigger(mPullDown ? mHeaderView : mFooterView);
                if (trigger != null) {
                    trigger.onMove(mOffset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Past the full height of the header (footer) the pull refreshes (loads more); short of it the
     * target slides back.
     */
    private void release() {
        View view = mPullDown ? mHeaderView : mFooterView;
        SwipeTrigger trigger = trigger(view);
        int height = mPullDown ? headerHeight() : footerHeight();
        if (Math.abs(mOffset) >= height && height > 0) {
            if (trigger != null) {
                trigger.onRelease();
            }
            mStatus = mPullDown ? STATUS_REFRESHING : STATUS_LOADING_MORE;
            animateTo(mPullDown, 0, false, new Runnable() {
                @Override
                public void run() {
                    if (mPullDown) {
                        startRefresh();
                    } else {
                        startLoadMore();
                    }
                }
            });
        } else {
            animateToZero(0, false, trigger);
        }
    }
}
