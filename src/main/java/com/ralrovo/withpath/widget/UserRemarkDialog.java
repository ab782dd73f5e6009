/*
 * Shows a small dropdown at the top right, 55dp from the top, with the TopDialogStyle theme and
 * AnimY animation. It offers two options, and a tap on either reports its type to the label
 * listener with an empty string, then closes the dialog. The limits view reports 0 and the remark
 * view reports 1.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;

public class UserRemarkDialog extends BaseDialog implements View.OnClickListener {
  public UserRemarkDialog(Context context) {
    this(context, R.style.TopDialogStyle);
  }

  public UserRemarkDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  TextView mLimitsView;
  TextView mRemarkView;

  OnSelectLabelListener mOnSelectLabelListener;

  public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
    mOnSelectLabelListener = onSelectLabelListener;
  }

  @Override
  public void init() {
    super.init();

    // Looks the views up through the dialog's own findViewById rather than through mView.
    mLimitsView = (TextView) findViewById(R.id.limits);
    mRemarkView = (TextView) findViewById(R.id.remark);

    mLimitsView.setOnClickListener(this);
    mRemarkView.setOnClickListener(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.pop_user_remark;
  }

  @Override
  public int getAnimation() {
    return R.style.AnimY;
  }

  @Override
  public int getGravity() {
    return Gravity.TOP | Gravity.RIGHT;
  }

  @Override
  public int getHeight() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public int getWidth() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public int getY() {
    return MeasureHelper.dip2px(55);
  }

  @Override
  public void onClick(View v) {
    // Every clicked view other than limits keeps this default of 1, so remark reports 1.
    int type = 1;

    switch (v.getId()) {
      case R.id.limits:
        type = 0;
        break;
    }

    if (mOnSelectLabelListener != null) mOnSelectLabelListener.onSelectLabel(type, "");
    // The dialog closes after a tap even when no listener is set.
    dismiss();
  }
}
