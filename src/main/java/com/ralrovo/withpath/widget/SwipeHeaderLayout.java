/*
 * Provides the pull-to-refresh header for the swipe-to-load layout, which drives it through the
 * SwipeTrigger callbacks. onFinishInflate must run first, because it looks up the child views and
 * the refresh animation that every callback uses. While the header is dragged, the label switches
 * between pull and release text at a 60dp offset. onRefresh swaps the static image for the
 * animated one, and onPrepare swaps them back.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.ralrovo.withpath.R;

public class SwipeHeaderLayout extends RelativeLayout implements SwipeTrigger, SwipeRefreshTrigger {
  public SwipeHeaderLayout(Context context) {
    super(context);
  }

  public SwipeHeaderLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SwipeHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The threshold in pixels that onMove compares the drag distance y against.
   */
  private int mTriggerOffset = MeasureHelper.dip2px(60);

  TextView mTextView;
  ImageView mImage;
  ImageView mRefreshImage;

  AnimationDrawable mAnimationDrawable;

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    mImage = (ImageView) findViewById(R.id.include_image);
    mRefreshImage = (ImageView) findViewById(R.id.include_refresh);
    mTextView = (TextView) findViewById(R.id.include_text);

    // The include_refresh view's background must be an AnimationDrawable, or this cast fails.
    mAnimationDrawable = (AnimationDrawable) mRefreshImage.getBackground();
  }

  @Override
  public void onRefresh() {
    mTextView.setText("正在刷新...");

    mImage.setVisibility(GONE);
    mRefreshImage.setVisibility(VISIBLE);

    // The isRunning check keeps repeated onRefresh calls from starting a running animation again.
    if (!mAnimationDrawable.isRunning()) mAnimationDrawable.start();
  }

  @Override
  public void onPrepare() {
    mTextView.setText("下拉刷新...");

    mImage.setVisibility(VISIBLE);
    mRefreshImage.setVisibility(GONE);
  }

  @Override
  public void onMove(int y, boolean isComplete, boolean automatic) {
    // Once isComplete is true the label is left alone, so the success text set by onComplete stays
    // visible.
    if (!isComplete) {
      // For example, y just above mTriggerOffset shows the release text, and dragging back below
      // it restores the pull text.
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
