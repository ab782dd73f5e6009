/*
 * Lists RedSnatch entries with a circle-cropped avatar, a nickname, a formatted time and the
 * amount rounded up with a "g" suffix. A marker is shown when luck is 1, and the name is
 * highlighted when the entry's uid matches the current user id from AppGlobalHelper. Rows are
 * display-only and have no click handling.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.RedSnatch;

import java.util.ArrayList;

public class WatchMireAdapter extends RecyclerView.Adapter<WatchMireAdapter.WatchMireHolder> {
    ArrayList<RedSnatch> mRedSnatches;
    Context mContext;
    RequestOptions requestOptions;

    public WatchMireAdapter(ArrayList<RedSnatch> redSnatches, Context context) {
        // Built once for all rows: a circular crop, with the gray circle drawable shown when
        // loading fails.
        requestOptions = RequestOptions.circleCropTransform().
                apply(RequestOptions.errorOf(R.drawable.shape_gray_circle));
        this.mRedSnatches = redSnatches;
        this.mContext = context;
    }

    @NonNull
    @Override
    public WatchMireHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_mire, parent, false);
        return new WatchMireHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WatchMireHolder holder, int position) {
        RedSnatch redSnatch = mRedSnatches.get(position);
        Glide.with(mContext).load(redSnatch.getHead()).apply(requestOptions).into(holder.mHeadImage);
        holder.mNameView.setText(redSnatch.getNickName());
        // The time is formatted with the pattern yyyy-MM-dd HH:mm after conversion through
        // Long.valueOf.
        holder.mTimeView.setText(DateHelper.longToString(Long.valueOf(redSnatch.getCreateTime()), "yyyy-MM-dd HH:mm"));
        // Rounds the amount up before dropping the fraction, so 2.1 shows as 3g and 5.0 as 5g.
        int money = (int) Math.ceil(redSnatch.getMoney());
        holder.mMoneyView.setText(money + "g");
        // Hidden first, because recycled holders may still carry the marker from a lucky row.
        holder.mKingView.setVisibility(View.GONE);
        if (redSnatch.getLuck() == 1) {
            holder.mKingView.setVisibility(View.VISIBLE);
        }
        // equals is called on the entry's uid, so that uid must not be null or this line throws. A
        // match uses the yellow color, and every other row resets to the normal text color.
        if (redSnatch.getUid().equals(AppGlobalHelper.getInstance().getUserId())) {
            holder.mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
        } else {
            holder.mNameView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
        }

    }

    @Override
    public int getItemCount() {
        // Reports zero rows when ListHelper.isValidList rejects the list, so binding never indexes
        // into it.
        if (ListHelper.isValidList(mRedSnatches)) {
            return mRedSnatches.size();
        }
        return 0;
    }

    public class WatchMireHolder extends RecyclerView.ViewHolder {
        ImageView mHeadImage;
        TextView mNameView, mKingView, mTimeView, mMoneyView;

        public WatchMireHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImage = itemView.findViewById(R.id.receiveHead);
            mNameView = itemView.findViewById(R.id.receiveName);
            mKingView = itemView.findViewById(R.id.luckKing);
            mTimeView = itemView.findViewById(R.id.receiveTime);
            mMoneyView = itemView.findViewById(R.id.receiveMoney);
        }
    }
}
