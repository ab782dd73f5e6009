/*
 * Binds a gift message row. The time, send status and sender name are shown through the base
 * holder's helpers. The content line puts a fixed phrase before the body's extra description, and
 * that phrase differs between sent and received rows. The gift picture is loaded from the body's
 * file URL with Glide.
 */
package com.ralrovo.withpath.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;

public class DefaultGiftHolder extends BaseIMMessageHolder<IMMessage> {

    TextView mTimeView;
    ProgressBar mProgressBar;
    TextView mNameView;
    ImageView mHeadImage;
    TextView mContentView;
    ImageView mGiftImage;

    public DefaultGiftHolder(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);
        mTimeView = itemView.findViewById(R.id.time);
        // Only received rows look up the name view, and only sent rows look up the status view.
        // The other field stays null and is passed to the base helpers as null.
        if (!isSender) {
            mNameView = itemView.findViewById(R.id.name);
        } else {
            mProgressBar = itemView.findViewById(R.id.status);
        }
        mContentView = itemView.findViewById(R.id.content);
        mHeadImage = itemView.findViewById(R.id.head);
        mGiftImage = itemView.findViewById(R.id.gift);
    }

    @Override
    public void onBind(IMMessage data, IMMessageBody messageBody) {
        showTime(mTimeView,data);
        showStatus(mProgressBar,messageBody);
        showName(mNameView,messageBody);
        if (isSender){
            mContentView.setText("送出了"+messageBody.getExtraDescription());
        }else {
            mContentView.setText("送给你" + messageBody.getExtraDescription());
        }

        Glide.with(mContext)
                .load(messageBody.getFileUrl())
                .into(mGiftImage);

        showHead(mHeadImage,messageBody,data);
    }
}
