/*
 * Shows each BelongRoad as a card with a rounded head image, name, description and member count.
 * Tapping the card opens the detail screen for that item's id.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.data.BelongRoad;

import java.util.List;

public class AffiliationContentAdapter extends BaseQuickAdapter<BelongRoad, BaseViewHolder> {

    public AffiliationContentAdapter(int layoutResId, @Nullable List<BelongRoad> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BelongRoad item) {
        // RoundedCorners takes a pixel radius, so this is 10 raw pixels rather than a dp value
        // converted for screen density.
        Glide.with(mContext).load(item.getHead()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(((ImageView) helper.getView(R.id.head)));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.content, item.getDescribe());
        // The count is shown with "人" appended, so 25 members display as "25人".
        helper.setText(R.id.count, item.getPersonCount() + "人");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the final item, so the click opens the id of the row's bound item.
                AffiliationDetailActivity.launch(2, item.getId());
            }
        });

    }
}
