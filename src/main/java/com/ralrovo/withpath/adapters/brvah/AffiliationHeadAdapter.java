/*
 * Draws each BelongRoad as a tile with a rounded head image and a title. It shows only the
 * join-head view of the tile layout and hides the deletable parts. A label is added under the tile
 * when the item is still under review or has been rejected.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.BelongRoad;

import java.util.List;

public class AffiliationHeadAdapter extends BaseQuickAdapter<BelongRoad, BaseViewHolder> {

    public AffiliationHeadAdapter(int layoutResId, @Nullable List<BelongRoad> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BelongRoad item) {
        // These four visibility calls run on every bind, so a recycled tile never keeps the
        // deletable views or an old review label.
        helper.setVisible(R.id.myAffiliation, false);
        helper.setVisible(R.id.myDelete, false);
        helper.setVisible(R.id.joinHead, true);
        helper.setVisible(R.id.approve, false);
            /*
             * 审核状态\n 0：审核中\n 1：审核通过 2：审核被拒
             *
             * */
        if (item.getIsApprove() == 0) {
            // Status 1 (approved) and any value other than 0 or 2 leave the label hidden, as set
            // above.
            helper.setVisible(R.id.approve, true);
            helper.setText(R.id.approve, "审核中");
        } else if (item.getIsApprove() == 2) {
            helper.setVisible(R.id.approve, true);
            helper.setText(R.id.approve, "审核被拒");
        }
        // The 10dp radius is converted to pixels, so the corners scale with screen density.
        Glide.with(mContext).load(item.getHead()).apply(RequestOptions.placeholderOf(R.drawable.shape_gray_round_10)).apply(RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(10))))
                .into(((ImageView) helper.getView(R.id.joinHead)));
        helper.setText(R.id.title, item.getName());

    }
}
