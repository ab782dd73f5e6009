/*
 * A load-more footer for SwipeToLoadLayout that shows an arrow image or a progress bar, plus a
 * status label. onPrepare shows the image with the pull prompt, and onMove swaps between the pull
 * and release prompts at a 40 dp drag. onLoadMore replaces the image with the spinner and a
 * loading label, and onComplete sets a success label.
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

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class SwipeFooterLoadMoreLayout extends RelativeLayout implements SwipeTrigger, SwipeLoadMoreTrigger {

    private ImageView mLoadImage;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    /**
     * 40 dp converted to pixels by MeasureHelper, read once per instance.
     */
    private int mTriggerOffset = MeasureHelper.dip2px(40);

    public SwipeFooterLoadMoreLayout(Context context) {
        this(context, null);
    }

    public SwipeFooterLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFooterLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoadImage = findViewById(R.id.load_img);
        mProgressBar = findViewById(R.id.load_bar);
        mTextView = findViewById(R.id.load_text);
    }

    @Override
    public void onLoadMore() {
        mTextView.setText("加载中...");
        mLoadImage.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepare() {
        mTextView.setText("上拉加载...");
        mLoadImage.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
    }

    @Override
    public void onMove(int offset, boolean isComplete, boolean automatic) {
       // The footer is dragged upward, so offset is negative: with a 120 px trigger, an offset of
       // -150 gives 150 > 120 and the release label. Once isComplete is true the label is left
       // alone, so the success text stays while the footer slides back.
       if (!isComplete){
           if (-offset > mTriggerOffset){
               mTextView.setText("释放加载...");
           } else {
               mTextView.setText("上拉加载...");
           }
       }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // Only the label changes; the progress bar stays visible until onPrepare runs again.
        mTextView.setText("加载成功...");
    }

    @Override
    public void onReset() {

    }
}
