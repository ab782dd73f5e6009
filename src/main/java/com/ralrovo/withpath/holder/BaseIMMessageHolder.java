/*
 * Base view holder for chat message rows: subclasses implement onBind and call the shared show
 * methods to fill avatar, name, time, sending spinner and failure icon. The side is fixed by
 * isSender at construction; senders get the status and failure views, and only non-senders get a
 * name set. mContext, isShowTime and the listeners are public fields the constructor does not set,
 * so mContext must be assigned before any show method loads an image or builds a dialog.
 */
package com.ralrovo.withpath.holder;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.adapters.IMMessageAdapter;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

public abstract class BaseIMMessageHolder<T extends IMMessage> extends RecyclerView.ViewHolder{
    public Context mContext;
    public boolean isSender;
    public boolean isShowTime;
    ImageView mFailImage;
    DefaultAlertDialog mReSendDialog;
    /**
     * Shared Glide options for avatars: a gray circle placeholder and a circular crop.
     */
    public RequestOptions mCircleOptions = RequestOptions.placeholderOf(R.drawable.shape_gray_circle).apply(RequestOptions.circleCropTransform());
    public IMMessageAdapter.OnAvatarClickListener mOnAvatarClickListener;
    public IMMessageAdapter.OnAvatarLongClickListener mOnAvatarLongClickListener;
    public IMMessageAdapter.OnMessageClickListener mOnMessageClickListener;
    public IMMessageAdapter.OnMessageDoubleClickListener mOnMessageDoubleClickListener;
    public IMMessageAdapter.OnMessageLongClickListener mOnMessageLongClickListener;
    public IMMessageAdapter.OnMessageStatusClickListener mOnMessageStatusClickListener;
    public IMMessageAdapter.OnResendMessageListener mOnResendMessageListener;
    public IMMessageAdapter.OnRefreshListener mOnRefreshListener;
    public MediaPlayer mMediaPlayer;
    public IMMessageAdapter mIMMessageAdapter;

    public BaseIMMessageHolder(@NonNull View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
    }

    public abstract void onBind(IMMessage data, IMMessageBody messageBody);

    public void showHead (ImageView headView, final IMMessageBody messageBody, final IMMessage data) {
        // When t is 7 and the head url is empty, the roadmender placeholder is used without
        // circular crop; every other message gets the circular avatar.
        if (data.getT() == 7 && TextUtils.isEmpty(messageBody.getHead())) {
            Glide.with(mContext).load(messageBody.getHead()).apply(RequestOptions.placeholderOf(R.drawable.im_roadmender)).into(headView);
        } else {
            Glide.with(mContext).load(messageBody.getHead()).apply(mCircleOptions).into(headView);
        }
        // The avatar listener runs first. The user detail page then opens with getS passed as both
        // id arguments, except for t 7 and 13.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAvatarClickListener != null) {
                    mOnAvatarClickListener.onAvatarClick(data, messageBody);
                }
                if (data.getT() != 7 && data.getT() != 13) {
                    UserDetailActivity.launch( data.getS(), data.getS(), mContext);
                }
            }
        });

        headView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnAvatarLongClickListener != null) {
                    mOnAvatarLongClickListener.onAvatarLongClick(data, messageBody);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void showName (TextView nameView, IMMessageBody messageBody) {
        // Set only for received messages; a sender's name view keeps whatever text it had.
        if (!isSender) {
            nameView.setText(messageBody.getName());
        }
    }
    public void showTime (TextView timeView, IMMessage data) {
        // isShowTime is not set here; when it is false the time view is removed from the layout.
        if (isShowTime) {
            timeView.setText(DateHelper.formatDateToShortTime(data.getD()));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
    public void showStatus (ProgressBar statusView, IMMessageBody messageBody) {
        // Receiver rows leave the spinner untouched.
        if (isSender) {
            // status 0: still waiting for delivery
            if (messageBody.getStatus() == 0) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }
    }

    public void showFailImage (final ImageView failImage, IMMessageBody messageBody, final IMMessage data) {
        if (isSender) {
            // Statuses 2, 5, 6, 7, 8, 11, 12 and 13 each show the failure icon with their own
            // text. Any other status hides it, e.g. status 0 while the message is still sending.
            int status = messageBody.getStatus();
            if (status == 6) {
                showFailToast("你们已经不是好友关系了~", failImage, data);
            } else if (status == 5) {
                showFailToast("您已经被禁言~", failImage, data);
            } else if (status == 7) {
                showFailToast("您已经不在此路~", failImage, data);
            } else if (status == 8) {
                showFailToast("消息被拒收~", failImage, data);
            } else if (status == 2) {
                showFailToast("消息发送失败~", failImage, data);
            } else if (status == 11) {
                showFailToast("发送消息失败，请等待对方回复", failImage, data);
            } else if (status == 12) {
                showFailToast("对方已换人", failImage, data);
            } else if (status == 13) {
                showFailToast("您已经不在聊天室~", failImage, data);
            } else {
                failImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the failure icon and builds a fresh dialog on every bind, with resend and acknowledge
     * buttons, and the icon click shows the dialog built last. Choosing resend passes the same
     * message back to SocketHelper.sendMessage.
     */
    public void showFailToast (String text, ImageView failImage,final IMMessage data) {
        if (isSender) {
            failImage.setVisibility(View.VISIBLE);
            mReSendDialog = new DefaultAlertDialog(mContext);
            mReSendDialog.setContent(text);
            mReSendDialog.setSure("重发");
            mReSendDialog.setCancel("知道了");
            mReSendDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                @Override
                public boolean onSure() {
                    SocketHelper.getInstance().sendMessage(data);
                    return false;
                }

                @Override
                public boolean onCancel() {
                    return false;
                }
            });

            failImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mReSendDialog.show();
                }
            });
        }
    }

}
