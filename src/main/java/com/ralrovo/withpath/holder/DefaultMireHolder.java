/*
 * Binds a message row whose tap claims the packet named by the body's extra ID. The background
 * depends on whether the row is sent or received and on the body's clicked flag. A tap sets that
 * flag and writes the body back as JSON into the message, and into the stored copy found by its id
 * if one exists. It then redraws the background, notifies the click listener, and asks
 * MoneyRequest to receive from a user or a group depending on the chat type. A response with error
 * code 3 opens the watch activity.
 */
package com.ralrovo.withpath.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.message.WatchMireActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;
import com.ralrovo.withpath.data.RedBagWrapper;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.google.gson.Gson;

import java.util.List;

public class DefaultMireHolder extends BaseIMMessageHolder<IMMessage> {

    TextView mTimeView;
    ProgressBar mProgressBar;
    TextView mNameView;
    ImageView mHeadImage;
    ImageView mMireBgImage;
    TextView mMireTypeView;
    TextView mContentView;
    /**
     * One request object per holder, reused for every tap on whichever message is bound.
     */
    MoneyRequest mMoneyRequest = new MoneyRequest();

    public DefaultMireHolder(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);

        mTimeView = itemView.findViewById(R.id.time);
        if (isSender) {
            mProgressBar = itemView.findViewById(R.id.status);
        } else {
            mNameView = itemView.findViewById(R.id.name);
        }
        mHeadImage = itemView.findViewById(R.id.head);
        mMireBgImage = itemView.findViewById(R.id.mire_bg);
        mContentView = itemView.findViewById(R.id.content);

        mMireTypeView = itemView.findViewById(R.id.mireType);
    }

    @Override
    public void onBind(final IMMessage data, final IMMessageBody messageBody) {
        showTime(mTimeView,data);
        showStatus(mProgressBar,messageBody);
        showName(mNameView,messageBody);
        showHead(mHeadImage,messageBody,data);
        final int chatType = data.getT();
        mContentView.setText(messageBody.getExtraDescription());
        // Chat types 6 and 13 leave the type label untouched here; every other type gets the fixed
        // text.
        if (data.getT()!=6&&data.getT()!=13){
            mMireTypeView.setText("多人麻袋");
        }
        setMireBg(messageBody);
        mMireBgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before serializing, so both the in-memory message and the stored
                // copy record the tap. Without it, a rebind would draw the unclicked background
                // again.
                messageBody.setClickRedBag(true);
                Gson gson = new Gson();
                String mJson = gson.toJson(messageBody);
                data.setM(mJson);
                IMMessage message = IMMessageHelper.findMessage(data.getI());
                if (message!=null){
                    message.setM(mJson);
                    message.save();
                }
                setMireBg(messageBody);
                if (mOnMessageClickListener != null) {
                    mOnMessageClickListener.onMessageClick(data, messageBody);
                }
                // The same two types, 6 and 13, pick the per-user receive call; all others use the
                // group call.
                if (data.getT()==6||chatType==13){
                    mMoneyRequest.receiveRedFromUser(messageBody.getExtraID(),new RedbagResponse());
                }else {
                    mMoneyRequest.receiveRedFromGroup(messageBody.getExtraID(),new RedbagResponse());
                }
            }
        });

    }

    /**
     * Picks one of four drawables: right-side for sent rows and left-side for received rows, each
     * with a variant for when the body is flagged as clicked.
     */
    public void setMireBg(IMMessageBody messageBody) {
        if (isSender) {
            if (messageBody.isClickRedBag()) {
                mMireBgImage.setImageResource(R.drawable.redpacket_r_s);
            } else {
                mMireBgImage.setImageResource(R.drawable.redpacket_r);
            }

        } else {
            if (messageBody.isClickRedBag()) {

                mMireBgImage.setImageResource(R.drawable.redpacket_l_s);
            } else {
                mMireBgImage.setImageResource(R.drawable.redpacket_l);
            }
        }
    }

    public class RedbagResponse implements OnResponseListener<RedBagWrapper>{

        @Override
        public void onResponse(
                int errorCode, RedBagWrapper t, List<RedBagWrapper> data, String userPaymentOrder, String lastPaymentOrder, int mirePieCount) {
            if (errorCode==3){
                WatchMireActivity.launch(mContext,t);
            }
        }
    }
}
