/*
 * Binds a text-only look row. It uses the same official tip, title, content, avatar, fire and
 * click helpers from BaseRoadLookHolder as the image row, with no picture or play overlay, and
 * sets the nickname directly.
 */
package com.ralrovo.withpath.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.Look;

public class RoadLookTextHolder extends BaseRoadLookHolder {
    ImageView mOfficialTipImage; //官方站
    TextView mTitleView;//路迹标题
    TextView mContentView;//路迹内容
    TextView mFireView;//火焰值
    ImageView mHeadImage;//路迹头像
    TextView mNameView;//路迹名字

    public RoadLookTextHolder(@NonNull View itemView) {
        super(itemView);
        mOfficialTipImage = itemView.findViewById(R.id.officialTip);

        mTitleView = itemView.findViewById(R.id.title);
        mContentView = itemView.findViewById(R.id.content);

        mFireView = itemView.findViewById(R.id.fire);

        mHeadImage = itemView.findViewById(R.id.head);
        mNameView = itemView.findViewById(R.id.name);
    }

    /**
     * Every view is rewritten from the given look, so this must be called for each look bound to
     * the row.
     */
    @Override
    public void onBind(Look look) {


        showOfficialTip(mOfficialTipImage, look);
        showTitle(mTitleView, look);
        showContent(mContentView, look);
        showAvatar(mHeadImage, look);
        showFire(mFireView, look);
        clickItem(look);
        mNameView.setText(look.getNickName());
    }

}
