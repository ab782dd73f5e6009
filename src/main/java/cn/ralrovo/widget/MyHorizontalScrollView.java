/*
 * A HorizontalScrollView that forwards each change of its scroll position to one optional
 * listener.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * This four-argument superclass constructor exists only from API level 21.
     */
    public MyHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass has handled the change. Here l and t are the new scroll
        // offsets and oldl and oldt the previous ones; nothing is reported while no listener is
        // set.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(l, t, oldl, oldt);
        }
    }

    OnScrollChangeListener mOnScrollChangeListener;

    /**
     * A nested interface, distinct from View.OnScrollChangeListener; inside this class the simple
     * name refers to this one.
     */
    public interface OnScrollChangeListener {

        void onScrollChange(int l, int t, int oldl, int oldt);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        mOnScrollChangeListener = onScrollChangeListener;
    }
}
