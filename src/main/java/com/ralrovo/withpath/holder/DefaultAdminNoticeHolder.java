/*
 * Binds group admin messages of vote, notice and reminder type. It sets the time, a title and icon
 * picked by message type, and the content text, then wires the row click by the same type. Votes
 * open VoteActivity with the message's extra id, while notices and reminders go to the message
 * click listener.
 */
package com.ralrovo.withpath.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.group.VoteActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;

public class DefaultAdminNoticeHolder extends BaseIMMessageHolder<IMMessage>{
    TextView mTimeView;
    TextView mTitleView;
    TextView mContentView;
    ImageView mLogoImage;

    public DefaultAdminNoticeHolder(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);
        mTimeView = (TextView) itemView.findViewById(R.id.time);
        mTitleView = (TextView) itemView.findViewById(R.id.title);
        mContentView = (TextView) itemView.findViewById(R.id.notice);
        mLogoImage = (ImageView) itemView.findViewById(R.id.logo);
    }

    @Override
    public void onBind(final IMMessage data, final IMMessageBody messageBody) {
        showTime(mTimeView, data);
        // message types: 7 vote, 8 notice, 13 reminder
        int type = messageBody.getMessageType();
        // Any other type leaves the title and logo as the recycled row had them.
        if (type == 7) {
            mTitleView.setText("投票");
            mLogoImage.setImageResource(R.drawable.chat_ic_vote_yellow);
        } else if (type == 8) {
            mTitleView.setText("公告");
            mLogoImage.setImageResource(R.drawable.chat_ic_notice_yellow);
        } else if (type == 13) {
            mTitleView.setText("提醒");
            mLogoImage.setImageResource(R.drawable.chat_ic_caution_yellow);
        }
        mContentView.setText(messageBody.getContent());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read again at click time from the body captured at bind time.
                int type = messageBody.getMessageType();
                if (type == 7) {
                    // Uses mContext, so it must be set before the row is clicked.
                    VoteActivity.launch(messageBody.getExtraID(), mContext);
                } else if (type == 8) {
                    mOnMessageClickListener.onMessageClick(data, messageBody);
                } else if (type == 13) {
                    mOnMessageClickListener.onMessageClick(data, messageBody);
                }
            }
        });
    }


}
