/*
 * Binds each BelongRoad into a row by loading its head image with rounded corners, showing its
 * name, and choosing style and click target by whether the item has an id. Items with an empty id
 * get no background and a yellow title, and open MyAffiliationActivity. Items with an id get a
 * bordered background and a main-text title, and open AffiliationDetailActivity with 2 and the id.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.activities.affiliation.MyAffiliationActivity;
import com.ralrovo.withpath.data.BelongRoad;

import java.util.List;

public class HomeAffiliationAdapter extends BaseQuickAdapter<BelongRoad, BaseViewHolder> {


    public HomeAffiliationAdapter(int layoutResId, @Nullable List<BelongRoad> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BelongRoad item) {

        // The 20dp corner radius is turned into pixels by MeasureHelper.dip2px, so the rounding
        // keeps the same visual size on every screen density.
        Glide.with(mContext).load(item.getHead()).apply(RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(20.0F)))).into((ImageView) helper.getView(R.id.head));

        final ImageView headView = helper.getView(R.id.head);
        final TextView titleView = helper.getView(R.id.title);
        helper.setText(R.id.title, item.getName());


        // Both branches set the background and the title colour. A recycled row view therefore
        // never keeps the styling of the item it showed before.
        if (TextUtils.isEmpty(item.getId())) {
            headView.setBackground(null);
            titleView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
        } else {
            headView.setBackgroundResource(R.drawable.shape_white_solid_yellow_corner_20_line_1);
            titleView.setTextColor(ContextCompat.getColor(mContext, R.color.black_1_main_nav_or_main_text));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is checked again at click time on the captured item, so the click target
                // matches the styling branch chosen above.
                if (TextUtils.isEmpty(item.getId())) {
                    MyAffiliationActivity.launch();
                } else {
                    AffiliationDetailActivity.launch(2, item.getId());
                }
            }
        });


    }
}
