/*
 * Binds a list row for a look that has a cover picture. The first URL from the comma-separated
 * pics string is loaded into the cover with Glide, and a play overlay is shown only for type 3.
 * The official tip, title, content, avatar, fire value and click handling are delegated to helpers
 * of BaseRoadLookHolder, and the nickname is set directly.
 */
package com.ralrovo.withpath.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.Look;

/**
 * 对 含图片的 RoadLook
 */
public class RoadLookImageHolder extends BaseRoadLookHolder {

    ImageView mOfficialTipImage; //官方站
    ImageView mPhotoImage; //视频封面和图片封面
    ImageView mPlayImage; //播放按钮  type 3 ->显示
    TextView mTitleView;//路迹标题
    TextView mContentView;//路迹内容
    TextView mFireView;//火焰值
    ImageView mHeadImage;//路迹头像
    TextView mNameView;//路迹名字


    public RoadLookImageHolder(@NonNull View itemView) {
        super(itemView);

        mOfficialTipImage = itemView.findViewById(R.id.officialTip);
        mPhotoImage = itemView.findViewById(R.id.photoImage);
        mPlayImage = itemView.findViewById(R.id.playBtn);
        mTitleView = itemView.findViewById(R.id.title);
        mContentView = itemView.findViewById(R.id.content);
        mFireView = itemView.findViewById(R.id.fire);
        mHeadImage = itemView.findViewById(R.id.head);
        mNameView = itemView.findViewById(R.id.name);
    }

    @Override
    public void onBind(Look look) {
        showOfficialTip(mOfficialTipImage, look);

        String pics = look.getPics();
        // Only split[0] is displayed; any further comma-separated entries are not used by this
        // row.
        String[] split = TextUtils.split(pics, ",");
        Glide.with(mContext)
                .load(split[0])
                .into(mPhotoImage);
        //动态改变播放状态
        mPlayImage.setVisibility(View.GONE);
        // The overlay is reset to GONE just above, so a recycled row shows it only when the
        // current look has type 3.
        if (look.getType() == 3) {
            mPlayImage.setVisibility(View.VISIBLE);
        }
        showTitle(mTitleView, look);
        showContent(mContentView, look);
        showAvatar(mHeadImage, look);
        showFire(mFireView, look);
        clickItem(look);
        // The nickname is set here directly rather than through a base helper.
        mNameView.setText(look.getNickName());

    }
}
