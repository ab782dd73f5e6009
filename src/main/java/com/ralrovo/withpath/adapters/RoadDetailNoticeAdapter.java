/*
 * Shows RoadMessage items as notice cards in a RecyclerView. The title, logo, backgrounds and text
 * colours depend on the message type, and every card also shows the content and creation time.
 * onBindViewHolder first resets every styled view to the yellow default and then overrides them
 * for the types that need it. The reset matters because holders are recycled across types. The
 * list is held by reference, so the caller's changes appear after a notify call.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.RoadMessage;

import java.util.List;

public class RoadDetailNoticeAdapter extends RecyclerView.Adapter<RoadDetailNoticeAdapter.RoadDetailNoticeHolder> {
    /**
     * Shared with the caller, not copied.
     */
    List<RoadMessage> mRoadMessages;
    Context mContext;

    public RoadDetailNoticeAdapter(List<RoadMessage> roadMessages, Context context) {
        this.mRoadMessages = roadMessages;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RoadDetailNoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_road_detail_notice, parent, false);
        return new RoadDetailNoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoadDetailNoticeHolder holder, int position) {
        RoadMessage roadMessage = mRoadMessages.get(position);
        int type = roadMessage.getType();

        // The reset runs before the type branches. Without it, a holder last bound to a vote or
        // reminder card would keep its white background and dark text when it is reused for a type
        // 1 card.
        holder.mLogoImage.setImageResource(R.drawable.chat_ic_notice_yellow);
        holder.mLogoLayout.setBackgroundResource(R.drawable.shape_yellow_circle);
        holder.mLogoImage.setBackgroundResource(R.drawable.shape_white_round);
        holder.mContentLayout.setBackgroundResource(R.drawable.shape_yellow_round);
        holder.mContentView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.mTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        // Type 1 uses the default yellow style and only sets the title. Types 5 and above 6 keep
        // the default style with an empty title.
        holder.mTitleView.setText("");
        if (type == 1) {//通知
            holder.mTitleView.setText("通知");
        } else if (type == 2) {//公告通知
            // Type 2 sets the same values as the defaults just applied, so it looks like type 1
            // apart from its title.
            holder.mTitleView.setText("公告");
            holder.mLogoImage.setImageResource(R.drawable.chat_ic_notice_yellow);
            holder.mLogoLayout.setBackgroundResource(R.drawable.shape_yellow_circle);
            holder.mLogoImage.setBackgroundResource(R.drawable.shape_white_round);
            holder.mContentLayout.setBackgroundResource(R.drawable.shape_yellow_round);
            holder.mContentView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else if (type == 3 || type == 4) {//投票
            holder.mTitleView.setText("投票");
            holder.mLogoLayout.setBackgroundResource(R.drawable.shape_white_circle);
            holder.mLogoImage.setBackgroundResource(R.drawable.shape_gray_circle);
            holder.mLogoImage.setImageResource(R.drawable.chat_ic_vote_yellow);
            holder.mContentLayout.setBackgroundResource(R.drawable.shape_white_round);
            holder.mContentView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            holder.mTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
        } else if (type == 6) {//提醒
            holder.mTitleView.setText("提醒");
            holder.mLogoLayout.setBackgroundResource(R.drawable.shape_white_circle);
            holder.mLogoImage.setBackgroundResource(R.drawable.shape_gray_circle);
            holder.mLogoImage.setImageResource(R.drawable.chat_ic_caution_yellow);
            holder.mContentLayout.setBackgroundResource(R.drawable.shape_white_round);
            holder.mContentView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
            holder.mTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.text_important));
        }
        holder.mContentView.setText(roadMessage.getContent());
        // The creation time is shown to the minute in the pattern yyyy-MM-dd HH:mm, so seconds do
        // not appear.
        holder.mTimeView.setText(DateHelper.longToString(Long.valueOf(roadMessage.getCreateTime()), "yyyy-MM-dd HH:mm"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 3) {

                } else {

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An invalid list reports 0 rows, so onBindViewHolder is never asked to index into it.
        if (ListHelper.isValidList(mRoadMessages)) {
            return mRoadMessages.size();
        }
        return 0;
    }

    /**
     * Looks up the six child views once, when the holder is created.
     */
    public class RoadDetailNoticeHolder extends RecyclerView.ViewHolder {
        TextView mTitleView;
        TextView mContentView;
        TextView mTimeView;
        ImageView mLogoImage;
        RelativeLayout mLogoLayout;
        RelativeLayout mContentLayout;

        public RoadDetailNoticeHolder(@NonNull View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mContentView = (TextView) itemView.findViewById(R.id.content);
            mTimeView = (TextView) itemView.findViewById(R.id.time);
            mLogoImage = (ImageView) itemView.findViewById(R.id.logo);
            mLogoLayout = (RelativeLayout) itemView.findViewById(R.id.tipLayout);
            mContentLayout = (RelativeLayout) itemView.findViewById(R.id.contentLayout);
        }
    }
}
