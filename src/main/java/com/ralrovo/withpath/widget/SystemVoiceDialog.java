/*
 * Shows a full-screen dialog listing entries from SystemVoiceDialogAdapter, built with the type
 * given to the constructor. Tapping the mask closes it. The label listener may be set before or
 * after init: init passes an already-set listener to the new adapter, and the setter passes one
 * straight to an existing adapter.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.SystemVoiceDialogAdapter;
import com.ralrovo.withpath.base.AppConfig;

// 系统语音
public class SystemVoiceDialog extends BaseDialog {

  OnSelectLabelListener mOnSelectLabelListener;


  /**
   * The constructor always overwrites this default with its type argument.
   */
  int mType = 1;

  public void setOnSelectLabelListener(OnSelectLabelListener onSelectLabelListener) {
    mOnSelectLabelListener = onSelectLabelListener;
    // Covers a listener set after init has created the adapter; a listener set earlier is passed
    // on in init.
    if (mAdapter != null) mAdapter.setOnSelectLabelListener(mOnSelectLabelListener);
  }

  public SystemVoiceDialog(Context context, int type) {
    super(context);
    mType = type;
  }

  RelativeLayout mMaskLayout;
  RecyclerView mRecyclerView;

  SystemVoiceDialogAdapter mAdapter;

  @Override
  public void init() {
    super.init();
    mMaskLayout = (RelativeLayout) mView.findViewById(R.id.mask);
    mMaskLayout.setOnClickListener(v -> {
      dismiss();
    });

    mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new SystemVoiceDialogAdapter(mType, mContext);
    if (mOnSelectLabelListener != null) mAdapter.setOnSelectLabelListener(mOnSelectLabelListener);
    mRecyclerView.setAdapter(mAdapter);

    // 设置高度
    RelativeLayout.LayoutParams lp =
        (RelativeLayout.LayoutParams)
            mRecyclerView.getLayoutParams();
    // dialogHeight is the fallback used when no soft-keyboard height above 300 is known.
    int dialogHeight = 800, margin = MeasureHelper.dip2px(60);
    // Left margin 21dp; the bottom margin is the keyboard height minus 60dp, else 800 minus 60dp,
    // e.g. keyboard 900 and dip2px(60) giving 180 makes it 720.
    lp.setMargins(MeasureHelper.dip2px(21), 0, 0,
        (AppConfig.sSoftKeyboardHeight > 300) ? AppConfig.sSoftKeyboardHeight - margin : dialogHeight - margin);
    mRecyclerView.setLayoutParams(lp);
  }

  @Override
  public void show() {
    super.show();
  }

  @Override
  public int getLayoutId() {
    return R.layout.pop_system_voice;
  }

  @Override
  public int getWidth() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  @Override
  public int getHeight() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }
}
