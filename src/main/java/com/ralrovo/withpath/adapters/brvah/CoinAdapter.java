/*
 * Draws each sign-in day's coin as a circle. The circle's background and text colour follow the
 * day's status: claimed, not signed in, or not claimed.
 */
package com.ralrovo.withpath.adapters.brvah;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.extra.SignCoin;

import java.util.List;

public class CoinAdapter extends BaseQuickAdapter<SignCoin, BaseViewHolder> {

    public CoinAdapter(int layoutResId, @Nullable List<SignCoin> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignCoin item) {
        int status = item.getStatus();
        TextView coin = (TextView) helper.getView(R.id.coin);
        // Status values 1, 2 and 3 are the only ones styled. Any other value leaves the background
        // and colour the recycled view already had.
        if (status == 2) {//已领取
            coin.setBackgroundResource(R.drawable.shape_gray_circle);
            coin.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
        } else if (status == 1) {//未签到
            coin.setBackgroundResource(R.drawable.shape_yellow_circle);
            coin.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (status == 3) {//未领取
            coin.setBackgroundResource(R.drawable.shape_gray_yellow_line_circle);
            coin.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
        }
        coin.setText(item.getCoins());

    }
}
