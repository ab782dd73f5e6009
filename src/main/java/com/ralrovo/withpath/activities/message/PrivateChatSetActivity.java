/*
 * Chat settings screen for one conversation partner, identified by the "fid" extra. initWidget
 * reads the id, wires the views and calls refresh, which loads the partner's avatar, nickname,
 * signature and do-not-disturb flag into the views behind a mask. Clicks open the partner's
 * profile or the report screen, or ask for confirmation before clearing the chat history. The
 * switch's state is written to FriendPersistHelper only in onDestroy, so the last position it had
 * when the screen closes is what gets saved.
 */
package com.ralrovo.withpath.activities.message;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.GlideHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMConversationHelper;
import com.ralrovo.withpath.data.Relationship;
import com.ralrovo.withpath.data.RelationshipWrapper;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.helper.SocketDataHelper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class PrivateChatSetActivity extends WithPathActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    ImageView mHeadImage;
    TextView mNameView;
    TextView mSignView;
    RelativeLayout mHeadLayout;
    TextView mClearView;
    SwitchCompat mSwitchCompat;
    RelativeLayout mReportLayout;
    TextView mCancelView;

    /**
     * Id this screen works on; it is passed to the info query, the profile and report screens, the
     * message deletion and the persisted disturb flag.
     */
    String mFid;
    boolean isFirstAccess = true;
    boolean mDisturbKnown = false;

    FriendRequest mFriendRequest2 = new FriendRequest();

    SocketDataHelper mSocketDataHelper = new SocketDataHelper();

    /**
     * Puts the id under "fid", the key initWidget reads back.
     */
    public static void launch(String fid, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        ActivityHelper.changeActivity(context, bundle, PrivateChatSetActivity.class);
    }

    @Override
    public void onClick(View v) {
        // The profile screen gets mFid as both of its id arguments.
        switch (v.getId()) {
            case R.id.headLayout:
                UserDetailActivity.launch(mFid, mFid, this);
                break;

            case R.id.clear:
                clearHistory();
                break;

            case R.id.reportLayout:
                ReportActivity.launch(0, mFid, mFid, "");
                break;
        }
    }

    public void clearHistory() {
        // Nothing is deleted until the user confirms with the delete button; the cancel button's
        // handler is empty.
        DialogHelper.showDialog(this, -1, "提醒", "是否删除聊天记录？", true, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Deletes all stored messages for this id, then blanks the content of the matching
                // conversation record and saves it.
                mSocketDataHelper.deleteAllMessage(mFid);
                IMConversation conversation = IMConversationHelper.findConversation(mFid);

                // A conversation record may not exist for this id; then only the messages are
                // deleted.
                if (conversation != null) {
                    conversation.setMsgContent("");
                    conversation.save();
                }
                ToastHelper.showToast("删除成功");
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_chat_set;
    }

    @Override
    public void initWidget() {

        // getExtras() is non-null when the screen is started through launch, which always passes a
        // bundle.
        mFid = getIntent().getExtras().getString("fid");

        setTitle("设置");

        mHeadImage = (ImageView) findViewById(R.id.head);
        mNameView = (TextView) findViewById(R.id.name);
        mSignView = (TextView) findViewById(R.id.signature);
        mClearView = (TextView) findViewById(R.id.clear);
        mHeadLayout = (RelativeLayout) findViewById(R.id.headLayout);
        mSwitchCompat = (SwitchCompat) findViewById(R.id.switchView);
        mReportLayout = (RelativeLayout) findViewById(R.id.reportLayout);
        mCancelView = (TextView) findViewById(R.id.cancelFollow);
        mHeadLayout.setOnClickListener(this);

        mClearView.setOnClickListener(this);
        mReportLayout.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mSwitchCompat.setOnCheckedChangeListener(this);

        refresh();
    }

    public void refresh() {
        // The mask covers the screen until the finish code (6) arrives in the callback.
        showMask();
        mFriendRequest2.queryFriendsInfoForGroup(mFid, new OnResponseListener<RelationshipWrapper>() {
            @Override
            public void onResponse(int code, RelationshipWrapper object, List<RelationshipWrapper> list, String baseMessage, String responseString, int statusCode) {
                // 3: success, 6: request finished
                if (code == SUCCESS) {
                    Relationship relationship = object.getRet();

                    // Avatar is loaded with the shared circle options into mHeadImage.
                    Glide.with(PrivateChatSetActivity.this).load(relationship.getHead()).apply(GlideHelper.mCircleOptions).into(mHeadImage);
                    mNameView.setText(relationship.getNickName());
                    mSignView.setText(relationship.getSignature());

                    // 0 unchecks and 1 checks the switch; any other value leaves it in its current
                    // state.
                    int isDisturb = relationship.getDisturb();
                    mDisturbKnown = true;

                    if (isDisturb == 0) {
                        mSwitchCompat.setChecked(false);
                    } else if (isDisturb == 1) {
                        mSwitchCompat.setChecked(true);
                    }
                } else if (COMPLETE == code) {
                    hideMask();
                    isFirstAccess = false;
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
        mDisturbKnown = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves 1 when the switch is checked and 0 otherwise, once the value was loaded or changed;
        // mSwitchCompat must have been set by initWidget before this runs.
        if (mDisturbKnown) {
            FriendPersistHelper.setFriendDisturb(mSwitchCompat.isChecked() ? 1 : 0, mFid, null);
        }
    }
}
