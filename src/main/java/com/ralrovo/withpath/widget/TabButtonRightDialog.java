/*
 * Reuses TabButtonDialog's layout, animation and click wiring, but sets its own icons and labels
 * and routes the clicks differently. The parent init registers this object as the click listener,
 * so the overridden onClick receives all block taps. The question block opens the friends list
 * instead of calling the menu listener. randomAddGroup is overridden with an empty body, so a scan
 * tap sends no request and leaves the dialog open.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.AppConfigHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.TabPopMenu.StayActivity;
import com.ralrovo.withpath.activities.friends.AllFriendActivity;
import com.ralrovo.withpath.game.run.RunActivity;
import com.ralrovo.withpath.helper.GlideSignature;

/**
 * 底部右边
 */
public class TabButtonRightDialog extends TabButtonDialog {
  TextView mText1; // 好友
  TextView mText2; // 跑路游戏
  TextView mText3; // 留步
  TextView mText4; // X路

  ImageView mImage1; // 好友
  ImageView mImage2; // 跑路游戏
  ImageView mImage3; // 留步
  /**
   * This field and mRequestOptions hide the parent's same-named fields; both mImage4 fields end up
   * referencing the view with id image4.
   */
  ImageView mImage4; // X路

  RequestOptions mRequestOptions = RequestOptions
      .signatureOf(new GlideSignature());

  public TabButtonRightDialog(Context context) {
    super(context);
  }

  @Override
  public void init() {
    // The parent init runs first, so the views exist, their click listeners point at this object
    // and the parent has already started one image load into image4.
    super.init();

    mImage1 = (ImageView) mView.findViewById(R.id.image1);
    mImage2 = (ImageView) mView.findViewById(R.id.image2);
    mImage3 = (ImageView) mView.findViewById(R.id.image3);
    mImage4 = (ImageView) mView.findViewById(R.id.image4);

    mImage1.setImageResource(R.drawable.tab_btn_contact);
    mImage2.setImageResource(R.drawable.tab_btn_run);
    mImage3.setImageResource(R.drawable.tab_btn_location);

    // 加载 X路 按钮图片
    String initImages = "https://images.app-host.example" + "/" + "tab_btn_random" + ".png";
    // This second load into the same view uses this class's own RequestOptions, with the same
    // fallback drawable on error.
    Glide.with(mContext).load(initImages)
        .apply(mRequestOptions)
        .apply(RequestOptions.errorOf(R.drawable.tab_btn_random))
        .into(mImage4);

    mText1 = (TextView) mView.findViewById(R.id.text1);
    mText2 = (TextView) mView.findViewById(R.id.text2);
    mText3 = (TextView) mView.findViewById(R.id.text3);
    mText4 = (TextView) mView.findViewById(R.id.text4);

    mText1.setText("伴录");
    mText2.setText("跑路游戏");
    mText3.setText("留步");
    mText4.setText("X路");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.question:
        AllFriendActivity.launch(mContext);
        break;
      case R.id.collect:
        StayActivity.launch(mContext);
        break;
      case R.id.release:
        RunActivity.launch(mContext);
        break;
      case R.id.scan:
        // After the repeat-tap check this calls the empty override below, so the tap has no
        // further effect.
        if (AppConfigHelper.isFastDoubleClick()) return;
        randomAddGroup();
        break;
      case R.id.outLayout:
        dismiss();
        break;
    }
  }

  // 此处不加入随机群
  @Override
  public void randomAddGroup() {
  }
}
