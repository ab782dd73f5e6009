/*
 * Chat screen for a randomly matched partner, built on ChatActivity's lifecycle hooks. It adds a
 * one-item menu that opens the report screen, and a swap control that asks for confirmation,
 * requests a new match and then calls changePerson. changePerson replaces mFid, persists it,
 * refreshes the partner info and reloads the message list. mFid is the shared state that every
 * check in this class reads, so after a swap the send limit and avatar rules apply to the new
 * partner.
 */
package com.ralrovo.withpath.activities.im2;

import android.view.View;

import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.adapters.IMMessageAdapter;
import com.ralrovo.withpath.data.ChatMatchWrapper;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;
import com.ralrovo.withpath.data.persist.StoragePersistHelper;
import com.ralrovo.withpath.request.ChatRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.DefaultAlertDialog;
import com.ralrovo.withpath.widget.DefaultMoreMenuDialog;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class RandomChatActivity extends ChatActivity implements IMMessageAdapter.OnAvatarClickListener {

    /**
     * Built in getWidget and shown from the action-bar menu handler, so getWidget must run before
     * the menu can be tapped.
     */
    DefaultMoreMenuDialog mMenuDialog;
    ChatRequest mChatRequest = new ChatRequest();

    @Override
    public void setReadAllMessage() {
        super.setReadAllMessage();
        // After the base class handling, also marks the random-chat messages for the current
        // partner as read.
        IMMessageHelper.setAllRandomMsgHasRead(mFid);
    }

    @Override
    public void getWidget() {
        super.getWidget();
        mMenuDialog = new DefaultMoreMenuDialog(this);
        mMenuDialog.setOnSelectLabelListener(new OnSelectLabelListener() {
            @Override
            public void onSelectLabel(int index, String text) {
                // The menu is shown with a single label, so index 0 is its only entry; mFid is
                // passed as both ids to the report screen.
                if (index == 0) {
                    ReportActivity.launch(0, mFid, mFid, "");
                }
            }
        });
    }

    @Override
    public void setMessageAdapter() {
        super.setMessageAdapter();
        mMessageAdapter.setOnAvatarClickListener(this);
    }

    @Override
    public void setActionBar(String title) {
        super.setActionBar(title);

        mActionBarLayout.setMenuImage(R.drawable.nav_ic_menu_black);
        mActionBarLayout.setClickMenuListener(new ActionBarLayout.OnClickMenuListener() {
            @Override
            public void onClickMenu() {
                mMenuDialog.show(new String[]{"举报"});
            }
        });

        // The swap control is made visible only on this screen.
        mActionBarLayout.mRandomChangeView.setVisibility(View.VISIBLE);
        mActionBarLayout.mRandomChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DefaultAlertDialog dialog = new DefaultAlertDialog(RandomChatActivity.this);
                dialog.setContent("切换后将再也无法匹配上ta，消息也将全部清空");
                dialog.setSure("确认切换");
                dialog.setCancel("再等等");
                dialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                    @Override
                    public boolean onSure() {
                        // Asks for a new match for the current partner. SUCCESS switches to the
                        // returned partner, ERROR_DATA disables the swap control, and any other
                        // status changes nothing.
                        mChatRequest.tempChatMatching(mFid, new OnResponseListener<ChatMatchWrapper>() {
                                            @Override
                                            public void onResponse(int statusCode, ChatMatchWrapper data, List<ChatMatchWrapper> list, String message, String desc, int err) {
                                                if (statusCode == SUCCESS) {
                                                    changePerson(data);
                                                } else if (statusCode == ERROR_DATA) {
                                                    mActionBarLayout.mRandomChangeView.setEnabled(false);
                                                }
                                            }
                                        });
                        return false;
                    }

                    @Override
                    public boolean onCancel() {
                        return false;
                    }
                });
                dialog.show();
            }
        });

    }


    public void changePerson(ChatMatchWrapper wrapper) {
        //刷新会话基本信息
        mFid = wrapper.getRet().getFid();
        StoragePersistHelper.saveRandomFid(mFid);

        refreshTargetBaseInfo();

        // Clearing the adapter before the reload stops the old partner's messages from staying in
        // the list.
        mMessageAdapter.clear();
        findLocationMessage();
    }

    @Override
    public boolean checkCanSend() {
        // after 3 messages, sending is only allowed once the other side has replied
        int count = IMMessageHelper.findMessageCount(mFid);
        // With 0, 1 or 2 stored messages sending is allowed. At 3 or more it is allowed only if
        // the partner has sent at least one message; otherwise the user gets a toast and false.
        if (count < 3) {
            return true;
        } else {
            int replyCount = IMMessageHelper.findReceiverHasSentMessageCount(mFid);
            if (replyCount > 0){
                return true;
            }
            ToastUtils.show("请耐心等待对方回复哦~");
            return false;
        }
    }

    @Override
    public void onAvatarClick(IMMessage message, IMMessageBody body) {
        // the other user's details unlock after more than 30 messages
        int count = IMMessageHelper.findMessageCount(mFid);
        // With 31 or more messages any avatar opens the partner's details. At 30 or fewer, tapping
        // your own message opens the sender's details from getS(), and tapping the partner's shows
        // a toast instead.
        if (count > 30) {
            UserDetailActivity.launch(mFid, mFid, RandomChatActivity.this);
        }else {
            if (message.isMe()){
                UserDetailActivity.launch(message.getS(), message.getS(), RandomChatActivity.this);
            }else {
                ToastUtils.show("缘分值还不够，不能查看对方详细信息哦~");
            }
        }
    }

}
