/*
 * A ViewPager whose swipe paging can be switched off. When isNoScroll is true, both touch hooks
 * return false, so the pager neither intercepts nor consumes touches.
 */
package com.ralrovo.withpath.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手指滑动翻页的 ViewPager；关闭后只能由 setCurrentItem 翻页
 */
public class NoScrollViewPager extends ViewPager {

    private boolean isNoScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        isNoScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, the short-circuit means super never sees the event, so no drag can
        // start.
        return !isNoScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截，触摸照常交给页面里的控件
        return !isNoScroll && super.onInterceptTouchEvent(ev);
    }
}
