/*
 * Binds a text-type chat row whose content depends on the body's message type. Type 0 goes through
 * the emoticon span filter, type 12 shows the extra description, and type 20 shows plain content
 * on a tagged bubble. Received rows show the sender name, with a fixed fallback name in chat type
 * 7 when the name is empty. Long-pressing copies the shown text to the clipboard and shows a
 * toast. The content view's click goes to a double-click listener that forwards to the
 * double-click callback.
 */
package com.ralrovo.withpath.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnDoubleClickListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.widget.chat.SimpleCommonUtils;

public class DefaultTextHolder extends BaseIMMessageHolder<IMMessage> {

    TextView mTimeView;
    ProgressBar mProgressBar;
    TextView mNameView;
    ImageView mHeadImage;
    TextView mContentView;

    public DefaultTextHolder(@NonNull View itemView, boolean isSender) {
        super(itemView, isSender);
        mTimeView = itemView.findViewById(R.id.time);
        if (!isSender) {
            mNameView = itemView.findViewById(R.id.name);
        } else {
            mProgressBar = itemView.findViewById(R.id.status);
            mFailImage = itemView.findViewById(R.id.failImage);
        }
        mContentView = itemView.findViewById(R.id.content);
        mHeadImage = itemView.findViewById(R.id.head);
    }

    @Override
    public void onBind(final IMMessage data, final IMMessageBody messageBody) {
        showHead(mHeadImage, messageBody, data);
        showTime(mTimeView, data);
        showStatus(mProgressBar, messageBody);
        showFailImage(mFailImage, messageBody, data);

        if (!isSender) {
            String name = messageBody.getName();
            // Only chat type 7 substitutes the fixed name for an empty one; other types show the
            // body's name as it is, even when empty.
            if (data.getT() == 7) {
                if (TextUtils.isEmpty(name)) {
                    mNameView.setText("引路人");
                } else {

                    mNameView.setText(messageBody.getName());
                }
            } else {
                mNameView.setText(messageBody.getName());
            }
        }
        int messageType = messageBody.getMessageType();
        // The plain bubble is set first for every type, so type 20's tagged bubble below is the
        // only override. Without it, a reused row could keep a tagged background.
        if (isSender) {

            mContentView.setBackgroundResource(R.drawable.ic_chat_2box);
        } else {
            mContentView.setBackgroundResource(R.drawable.ic_chat_1box);
        }

        if (messageType == 0) {
            SimpleCommonUtils.spannableEmoticonFilter(mContentView, messageBody.getContent());
        } else if (messageType == 12) {
            mContentView.setText(messageBody.getExtraDescription());
        } else if (messageType == 20) {
            mContentView.setText(messageBody.getContent());
            if (isSender) {
                mContentView.setBackgroundResource(R.drawable.ic_chat_2box_tag);
            } else {
                mContentView.setBackgroundResource(R.drawable.ic_chat_1box_tag);
            }
        }

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMessageClickListener != null) {
                    mOnMessageClickListener.onMessageClick(data, messageBody);
                }
            }
        });
        mContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Copies what the view currently shows, which for type 12 is the extra description
                // rather than the content.
                TextHelper.clip(mContentView.getText().toString());
                ToastHelper.showToast("内容已经复制到剪切板");
                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });

        // The callback receives the view plus this bind's message and body; when no callback is
        // set, a double tap does nothing.
        mContentView.setOnClickListener(
                                            new OnDoubleClickListener() {
                                                @Override
                                                public void onDoubleClick(View view) {
                                                    if (null != mOnMessageDoubleClickListener){
                                                        mOnMessageDoubleClickListener.onDoubleClick(view,data,messageBody);
                                                    }


                                                }
                                            }
        );
    }
}
