/*
 * Shows a full-screen menu with four option blocks over a semi-transparent layer and plays an
 * entrance animation on every show. The layer fades to 0.8 alpha, and the blocks drop and spring
 * back one after another at 100ms steps. The question block passes index 0 to the menu listener.
 * Collect and release open activities, scan asks to join a random group and closes on success, and
 * the outer area closes the dialog. TabButtonRightDialog reuses this layout, init and animation
 * and replaces the click handling.
 */
package com.ralrovo.withpath.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.BaseDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.TabPopMenu.StayActivity;
import com.ralrovo.withpath.activities.interfaces.OnSelectPopMenuListener;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.game.run.RunActivity;
import com.ralrovo.withpath.helper.GlideSignature;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.List;

/**
 * 弃：请尝试 TabButtonRightDialog
 */
@Deprecated
public class TabButtonDialog
    extends BaseDialog
    implements View.OnClickListener {
  LinearLayout mScanLayout;  // 扫码、X路
  LinearLayout mReleaseLayout;  // 发布
  LinearLayout mQuestionLayout;  // 问
  LinearLayout mCollectLayout;  // 集
  RelativeLayout mWrapperLayout; // 半透明
  RelativeLayout mOutLayout;

  OnSelectPopMenuListener mOnSelectPopMenuListener;

  public void setOnSelectPopMenuListener(
      OnSelectPopMenuListener onSelectPopMenuListener) {
    mOnSelectPopMenuListener = onSelectPopMenuListener;
  }

  /**
   * Used only by randomAddGroup to send the join request.
   */
  RoadRequest mRoadRequest3 = new RoadRequest();

  /**
   * GlideSignature's value becomes part of Glide's cache key for the image loaded into mImage4.
   */
  RequestOptions mRequestOptions = RequestOptions
      .signatureOf(new GlideSignature());
  ImageView mImage4; // 扫码、X路
  Handler mHandler;

  public TabButtonDialog(Context context) {
    super(context);
  }

  @Override
  public void init() {
    super.init();

    // goIn posts to this Handler, so the animation needs init to have run before show.
    mHandler = new Handler();

    mQuestionLayout = (LinearLayout) mView.findViewById(R.id.question);
    mReleaseLayout = (LinearLayout) mView.findViewById(R.id.release);
    mCollectLayout = (LinearLayout) mView.findViewById(R.id.collect);
    mScanLayout = (LinearLayout) mView.findViewById(R.id.scan);
    mOutLayout = (RelativeLayout) mView.findViewById(R.id.outLayout);

    mImage4 = (ImageView) mView.findViewById(R.id.image4);

    mQuestionLayout.setOnClickListener(this);
    mReleaseLayout.setOnClickListener(this);
    mCollectLayout.setOnClickListener(this);
    mScanLayout.setOnClickListener(this);
    mOutLayout.setOnClickListener(this);

    mWrapperLayout = (RelativeLayout) mView.findViewById(R.id.wrapperLayout);

    String uuidb = "https://images.app-host.example" + "/tab_btn_random" + ".png";

    // The image is fetched from a remote address, and errorOf shows the bundled drawable when the
    // load fails.
    Glide.with(mContext).load(uuidb)
.apply(mRequestOptions)
.apply(RequestOptions.errorOf(R.drawable.tab_btn_random))
    .into(mImage4);
  }

  @Override
  public int getLayoutId() {
    return R.layout.pop_tab_button;
  }

  @Override
  public int getWidth() {
    // Screen width and height in pixels from MeasureHelper, so the dialog and its outer area cover
    // the whole screen.
    return MeasureHelper.getScreenWidth();
  }

  @Override
  public int getHeight() {
    return MeasureHelper.getScreenHeight();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.question:
        // Only the index is forwarded and the dialog stays open; without a listener the tap does
        // nothing.
        if (mOnSelectPopMenuListener != null) mOnSelectPopMenuListener
            .onSelectPopMenu(0);
        break;
      case R.id.collect:
        StayActivity.launch(mContext);
        break;
      case R.id.release:
        RunActivity.launch(mContext);
        break;
      case R.id.scan:
        // A rapid repeat tap returns early, so it sends no second join request.
        if (AppConfigHelper.isFastDoubleClick()) return;
        randomAddGroup();
        break;
      case R.id.outLayout:
        dismiss();
        break;
    }
  }

  public void randomAddGroup() {
    mRoadRequest3.randomIntoGroup(new OnResponseListener<BaseData2>() {
      @Override
      public void onResponse(int code, BaseData2 wrapper, List<BaseData2> dataList, String msg, String param, int sum) {
        // The dialog closes only on a successful join; on any other code it stays open.
        if (code == SUCCESS) {
          dismiss();
        }
      }
    });
  }

  @Override
  public void show() {
    super.show();
    // Runs after super.show on every opening, so the animation replays each time.
    goIn();
  }

  // 播放动画
  public void goIn() {
    // translationY is in pixels, so each block moves down 300 px at its peak.
    final int offset = 300;
    final AnticipateOvershootInterpolator anticipateOvershootInterpolator = new AnticipateOvershootInterpolator();

    ObjectAnimator
        .ofFloat(mWrapperLayout, "alpha", 0, 0.8f)
        .setDuration(400)
        .start();

    ObjectAnimator questionAnimator = ObjectAnimator
        .ofFloat(mQuestionLayout, "translationY", 0, offset, 0);
    questionAnimator.setInterpolator(anticipateOvershootInterpolator);
    questionAnimator.setDuration(600).start();

    // The delays 100, 200 and 300ms stagger the other three blocks behind the question block, and
    // each Runnable builds its own animator.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        ObjectAnimator animator = ObjectAnimator
            .ofFloat(mReleaseLayout, "translationY", 0, offset, 0);
        animator.setInterpolator(anticipateOvershootInterpolator);
        animator.setDuration(600).start();
      }
    }, 100);

    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        ObjectAnimator animator = ObjectAnimator
            .ofFloat(mCollectLayout, "translationY", 0, offset, 0);
        animator.setInterpolator(anticipateOvershootInterpolator);
        animator.setDuration(600).start();
      }
    }, 200);

    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        ObjectAnimator animator = ObjectAnimator
            .ofFloat(mScanLayout, "translationY", 0, offset, 0);
        animator.setInterpolator(anticipateOvershootInterpolator);
        animator.setDuration(600).start();
      }
    }, 300);
  }
}
