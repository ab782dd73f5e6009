/*
 * Acts as the header view of a swipe-to-refresh layout, reacting to the pull-to-refresh callbacks
 * declared by SwipeTrigger and SwipeRefreshTrigger. After inflation it holds its image, progress
 * bar and text children. The callbacks then switch between the image and the progress bar and
 * change the status text. While the user drags, onMove compares the pull distance with a fixed
 * trigger offset to choose which prompt to show.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.R;
import cn.ralrovo.helpers.MeasureHelper;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class SwipeHeaderRefreshLayout extends RelativeLayout implements SwipeTrigger, SwipeRefreshTrigger {

    private ImageView mRefreshImage;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    /**
     * Pull-distance threshold in pixels, compared with y in onMove. The text changes only when y
     * is strictly greater, so a value equal to it keeps the pull prompt.
     */
    private int mTriggerOffset = MeasureHelper.dip2px(60);

    public SwipeHeaderRefreshLayout(Context context) {
        super(context);
    }

    public SwipeHeaderRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeHeaderRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run only after inflation, so the layout must contain these three ids.
        // Every callback below dereferences the fields, so a callback that ran before this point
        // or without the ids would throw.
        mRefreshImage = (ImageView) findViewById(R.id.refresh_img);
        mProgressBar = (ProgressBar) findViewById(R.id.refresh_bar);
        mTextView = (TextView) findViewById(R.id.refresh_text);

    }

    @Override
    public void onRefresh() {
        mTextView.setText("正在刷新...");
        // The image and the progress bar are swapped so that only one of them shows; onPrepare
        // reverses the swap.
        mRefreshImage.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepare() {
        mTextView.setText("下拉刷新...");
        mRefreshImage.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Moves reported with isComplete true leave the text alone, so the text set by onComplete
        // stays while the header moves back.
        if (!isComplete) {
            if (y > mTriggerOffset) {
                mTextView.setText("释放刷新...");
            } else {
                mTextView.setText("下拉刷新...");
            }
        }

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        mTextView.setText("刷新成功...");
    }

    @Override
    public void onReset() {

    }
}
