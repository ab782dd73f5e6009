/*
 * A ViewPager that remembers the last disallow-intercept request. For events with more than one
 * pointer, it lifts that request for the length of the dispatch, so the pager can still intercept
 * multi-touch gestures.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MutipleTouchViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false;

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Records the flag before forwarding it, so dispatchTouchEvent knows whether a child has
        // blocked interception.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() > 1 && mIsDisallowIntercept) {
            // These calls pass through the override above, so the stored flag drops to false and
            // is set back to true after the dispatch.
            requestDisallowInterceptTouchEvent(false);
            boolean handler = super.dispatchTouchEvent(motionEvent);
            requestDisallowInterceptTouchEvent(true);
            return handler;
        } else {
            return super.dispatchTouchEvent(motionEvent);
        }
    }
}
