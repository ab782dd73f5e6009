/*
 * Binds room entries: loads each room's image into the logo view with Glide, center-cropped and
 * with a gray placeholder shown while loading, and sets the title text.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.RoomWithName;

import java.util.List;

public class MainRoomAdapter extends BaseQuickAdapter<RoomWithName, BaseViewHolder> {

    public MainRoomAdapter(int layoutResId, @Nullable List<RoomWithName> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomWithName item) {
        ImageView mLogo = helper.getView(R.id.logo);
        Glide.with(mContext).load(item.getUrl()).apply(RequestOptions.placeholderOf(R.drawable.tag_btn_gray)).apply(RequestOptions.centerCropTransform()).into(mLogo);

        String label;
        // TextUtils.isEmpty treats both null and an empty string as empty, so a room without a
        // label name shows its plain name instead.
        if (!TextUtils.isEmpty(item.getLabelName())) {
            label = item.getLabelName();
        } else {
            label = item.getName();
        }

        helper.setText(R.id.title, label);
    }
}
