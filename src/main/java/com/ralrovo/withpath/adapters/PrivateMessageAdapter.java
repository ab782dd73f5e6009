/*
 * Shows a list of private messages as rows with avatar, name, body and time, plus a quoted reply
 * block when a message carries an earlier message from getPm. Tapping a row opens one shared
 * SendPrivateMessageDialog, filled with that message's sender and id. Tapping the avatar opens the
 * sender's profile. The adapter keeps the list reference it was given rather than a copy, so
 * callers change that list and then notify the adapter.
 */
package com.ralrovo.withpath.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.data.Message;
import com.ralrovo.withpath.widget.SendPrivateMessageDialog;

import java.util.ArrayList;

public class PrivateMessageAdapter extends RecyclerView.Adapter<PrivateMessageAdapter.PrivateMessageHolder> {

    ArrayList<Message> mMessages;

    Context mContext;
    SendPrivateMessageDialog mMessageDialog;

    public PrivateMessageAdapter(ArrayList<Message> messages, Context context) {
        mMessages = messages;
        mContext = context;
        // One dialog is built per adapter and reused by every row, so each tap overwrites the send
        // parameters and header that the previous tap set.
        mMessageDialog = new SendPrivateMessageDialog(mContext);
    }

    @NonNull
    @Override
    public PrivateMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_private_message, parent, false);
        return new PrivateMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrivateMessageHolder holder, int position) {
        Message message = mMessages.get(position);
        Glide.with(mContext).load(message.getHead()).apply(RequestOptions.circleCropTransform()).into(holder.mHeadImage);
        holder.mNameView.setText(message.getNickName());
        holder.mContentView.setText(message.getMbody());
        holder.mTimeView.setText(DateHelper.formatDateToHours(message.getCreateTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown first and then given its target: the message's uid and id
                // plus the fixed value 1, followed by the sender's nickname and avatar for its
                // header.
                mMessageDialog.show();
                mMessageDialog.setSendParams(message.getUid(), message.getId(), 1);
                mMessageDialog.setWidget(message.getNickName(), message.getHead());
            }
        });
        // Both branches set both views because holders are recycled: a row that showed a reply
        // must hide it again when bound to a message without one. When there is a reply, the
        // bottom line view is hidden and the reply text is shown in its place.
        if (message.getPm() != null) {
            holder.mBottomLineView.setVisibility(View.GONE);
            holder.mReplyLayout.setVisibility(View.VISIBLE);
            holder.mReplyContentView.setText(message.getPm().getMbody());
        } else {
            holder.mBottomLineView.setVisibility(View.VISIBLE);
            holder.mReplyLayout.setVisibility(View.GONE);
        }
        holder.mHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender's uid is passed as both of the first two arguments.
                UserDetailActivity.launch(message.getUid(), message.getUid(), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that ListHelper.isValidList rejects counts as zero rows instead of being sized
        // directly.
        if (ListHelper.isValidList(mMessages))
            return mMessages.size();
        else
            return 0;
    }

    /**
     * Looks up each child view once, when the holder is created, so each bind only sets values.
     */
    public class PrivateMessageHolder extends RecyclerView.ViewHolder {

        ImageView mHeadImage;
        TextView mNameView;
        TextView mContentView;
        TextView mTimeView;
        TextView mReplyContentView;
        RelativeLayout mReplyLayout;
        View mBottomLineView;

        public PrivateMessageHolder(@NonNull View itemView) {
            super(itemView);
            mHeadImage = itemView.findViewById(R.id.head);
            mNameView = itemView.findViewById(R.id.name);
            mContentView = itemView.findViewById(R.id.content);
            mTimeView = itemView.findViewById(R.id.time);
            mReplyContentView = itemView.findViewById(R.id.replyContent);
            mReplyLayout = itemView.findViewById(R.id.replyLayout);
            mBottomLineView = itemView.findViewById(R.id.bottomLine);
        }
    }
}
