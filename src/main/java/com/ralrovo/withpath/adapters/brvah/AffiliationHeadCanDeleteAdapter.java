/*
 * Shows chosen groups as draggable tiles, each with a delete button. An item whose id is null or
 * empty is an empty slot, drawn on a grey background with no delete button and a disabled head.
 * Tapping delete asks the server to remove the group through removeHomeShowRoad. On success, the
 * matching tile is removed and a new BelongRoad is appended at the end, so the tile count stays
 * the same.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class AffiliationHeadCanDeleteAdapter extends BaseItemDraggableAdapter<BelongRoad, BaseViewHolder> {

    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    public AffiliationHeadCanDeleteAdapter(int layoutResId, List<BelongRoad> list) {
        super(layoutResId, list);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final BelongRoad item) {
        //1:显示可删除的头像区域，隐藏加入头像
        helper.setVisible(R.id.myAffiliation, true);
        // Only a default; the id check below decides the delete button's final visibility.
        helper.setVisible(R.id.myDelete, true);
        helper.setVisible(R.id.joinHead, false);
        //2:加载头像
        Glide.with(mContext).load(item.getHead()).apply(RequestOptions.placeholderOf(R.drawable.shape_gray_round_10)).apply(RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(10))))
                .into(((ImageView) helper.getView(R.id.myHead)));
        //3:空位不可删除，显示灰色背景
        if (TextUtils.isEmpty(item.getId())) {
            // Both branches set visibility, background and enabled state, so a recycled tile never
            // keeps the state of a slot of the other kind.
            helper.setVisible(R.id.myDelete, false);
            helper.setBackgroundRes(R.id.myAffiliation, R.drawable.shape_gray_round_normal_10);
            helper.setEnabled(R.id.myHead, false);
        } else {
            helper.setVisible(R.id.myDelete, true);
            helper.setBackgroundRes(R.id.myAffiliation, R.drawable.shape_white_solid_yellow_corner_10_line_1);
            helper.setEnabled(R.id.myHead, true);
        }

        helper.setText(R.id.title, item.getName());

        //4：点击删除所在列的移除掉
        helper.getView(R.id.myDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id and the current layout position; deleteAffiliation finds the row
                // again by id.
                deleteAffiliation(item.getId(), helper.getLayoutPosition());
            }
        });
    }


    /**
     * Looks the row up by id when the response arrives, not by the position given. A tile moved by
     * dragging in the meantime is still the one removed.
     */
    public void deleteAffiliation(final String affiliationId, final int remove) {
        mAffiliationRequest.removeHomeShowRoad(affiliationId, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int what, BaseData2 data, List<BaseData2> objects, String tag, String requestFullInfo, int position) {
                if (what == SUCCESS) {
                    List<BelongRoad> rows = getData();
                    for (int i = 0; i < rows.size(); i++) {
                        if (TextUtils.equals(affiliationId, rows.get(i).getId())) {
                            remove(i);
                            // Appends a new BelongRoad at the end as a replacement. convert draws
                            // it as an empty slot when its id is null or empty.
                            addData(new BelongRoad());
                            // Stops at the first match. This removes only one tile and avoids
                            // walking the list after remove has shifted its indices.
                            break;
                        }
                    }
                }
            }
        });
    }


}
