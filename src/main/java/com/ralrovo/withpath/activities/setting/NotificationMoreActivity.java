/*
 * Shows nine push-notification switches, loads their states from the server, and sends them back
 * when the screen is destroyed. Each setting is a RelativeLayout row holding its own label and
 * SwitchCompat. initWidget binds and tints every row, then calls refresh, which asks
 * UserRequest.noticeSet for the current PushSwitch values. A successful answer goes through
 * setData into the switches and sets mLoaded. onDestroy returns early unless mLoaded is true;
 * otherwise it turns every switch into "1" or "0" and posts all nine with updateUserPushSwitch.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.NoticeSetWrapper;
import com.ralrovo.withpath.data.PushSwitch;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;
import cn.ralrovo.helpers.DrawableCompatUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The switch states are read once, in onDestroy, rather than sent as each toggle happens.
 */
public class NotificationMoreActivity extends WithPathActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * There is one row per setting, and the Layout, View and Switch fields line up by the same
     * name stem.
     */
    RelativeLayout mAccountRemindLayout;
    RelativeLayout mGiftRemindLayout;
    RelativeLayout mReviewResultLayout;
    RelativeLayout mMessageRemindLayout;
    RelativeLayout mReceiveRemindLayout;
    RelativeLayout mcommentRemindLayout;
    RelativeLayout mBeyondRemindLayout;
    RelativeLayout mDirectMessageRemindLayout;
    RelativeLayout mReceiveDirectMessageRemindLayout;

    TextView mAccountRemindView;
    TextView mGiftRemindView;
    TextView mReviewResultView;
    TextView mMessageRemindView;
    TextView mReceiveRemindView;
    TextView mcommentRemindView;
    TextView mBeyondRemindView;
    TextView mDirectMessageRemindView;
    TextView mReceiveDirectMessageRemindView;

    SwitchCompat mAccountRemindSwitch;
    SwitchCompat mGiftRemindSwitch;
    SwitchCompat mReviewResultSwitch;
    SwitchCompat mMessageRemindSwitch;
    SwitchCompat mReceiveRemindSwitch;
    SwitchCompat mcommentRemindSwitch;
    SwitchCompat mBeyondRemindSwitch;
    SwitchCompat mDirectMessageRemindSwitch;
    SwitchCompat mReceiveDirectMessageRemindSwitch;


    /**
     * The same request object serves both the load in refresh and the save in onDestroy.
     */
    UserRequest mUserRequest4 = new UserRequest();

    /**
     * Set only by a response with what == SUCCESS. A failed response leaves it false too, so
     * onDestroy never posts layout defaults as the user's choice.
     */
    private boolean mLoaded;

    /**
     * Needs only a Context, because the screen loads its own state in initWidget.
     */
    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, NotificationMoreActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_more;
    }

    @Override
    public void initWidget() {
        setTitle("\u66f4\u591a\u8bbe\u7f6e");

        // Rows come from the activity layout. Each row's label and switch are then found inside
        // that row, because every row reuses the ids label and switchView, and a lookup from the
        // activity would find only the first match.
        mAccountRemindLayout = (RelativeLayout) findViewById(R.id.account_remind);
        mGiftRemindLayout = (RelativeLayout) findViewById(R.id.gift_remind);
        mReviewResultLayout = (RelativeLayout) findViewById(R.id.review_result);
        mMessageRemindLayout = (RelativeLayout) findViewById(R.id.message_remind);
        mReceiveRemindLayout = (RelativeLayout) findViewById(R.id.receive_remind);
        mcommentRemindLayout = (RelativeLayout) findViewById(R.id.comment_remind);
        mBeyondRemindLayout = (RelativeLayout) findViewById(R.id.beyond_remind);
        mDirectMessageRemindLayout = (RelativeLayout) findViewById(R.id.direct_message_remind);
        mReceiveDirectMessageRemindLayout = (RelativeLayout) findViewById(R.id.receive_direct_message_remind);

        mAccountRemindView = (TextView) mAccountRemindLayout.findViewById(R.id.label);
        mGiftRemindView = (TextView) mGiftRemindLayout.findViewById(R.id.label);
        mReviewResultView = (TextView) mReviewResultLayout.findViewById(R.id.label);
        mMessageRemindView = (TextView) mMessageRemindLayout.findViewById(R.id.label);
        mReceiveRemindView = (TextView) mReceiveRemindLayout.findViewById(R.id.label);
        mcommentRemindView = (TextView) mcommentRemindLayout.findViewById(R.id.label);
        mBeyondRemindView = (TextView) mBeyondRemindLayout.findViewById(R.id.label);
        mDirectMessageRemindView = (TextView) mDirectMessageRemindLayout.findViewById(R.id.label);
        mReceiveDirectMessageRemindView = (TextView) mReceiveDirectMessageRemindLayout.findViewById(R.id.label);

        mAccountRemindView.setText("\u6253\u8d4f\u5230\u8d26\u63d0\u9192");
        mGiftRemindView.setText("\u6536\u793c\u7269\u63d0\u9192");
        mReviewResultView.setText("\u53d1\u5e03\u89c6\u9891\u5ba1\u6838\u7ed3\u679c\u901a\u77e5");
        mMessageRemindView.setText("@\u6d88\u606f\u63d0\u9192");
        mReceiveRemindView.setText("\u63a5\u6536@\u6d88\u606f");
        mcommentRemindView.setText("\u8bc4\u8bba\u63d0\u9192");
        mBeyondRemindView.setText("\u6e38\u620f\u88ab\u8d85\u8d8a\u63d0\u9192");
        mDirectMessageRemindView.setText("\u79c1\u4fe1\u6d88\u606f\u63d0\u9192");
        mReceiveDirectMessageRemindView.setText("\u63a5\u6536\u79c1\u4fe1\u6d88\u606f");

        // The layout must use SwitchCompat for each switchView, or the cast throws
        // ClassCastException.
        mAccountRemindSwitch = (SwitchCompat) mAccountRemindLayout.findViewById(R.id.switchView);
        mGiftRemindSwitch = (SwitchCompat) mGiftRemindLayout.findViewById(R.id.switchView);
        mReviewResultSwitch = (SwitchCompat) mReviewResultLayout.findViewById(R.id.switchView);
        mMessageRemindSwitch = (SwitchCompat) mMessageRemindLayout.findViewById(R.id.switchView);
        mReceiveRemindSwitch = (SwitchCompat) mReceiveRemindLayout.findViewById(R.id.switchView);
        mcommentRemindSwitch = (SwitchCompat) mcommentRemindLayout.findViewById(R.id.switchView);
        mBeyondRemindSwitch = (SwitchCompat) mBeyondRemindLayout.findViewById(R.id.switchView);
        mDirectMessageRemindSwitch = (SwitchCompat) mDirectMessageRemindLayout.findViewById(R.id.switchView);
        mReceiveDirectMessageRemindSwitch = (SwitchCompat) mReceiveDirectMessageRemindLayout.findViewById(R.id.switchView);

        // All nine switches share one listener. It is also called when setData's setChecked
        // actually changes a switch's value.
        mAccountRemindSwitch.setOnCheckedChangeListener(this);
        mGiftRemindSwitch.setOnCheckedChangeListener(this);
        mReviewResultSwitch.setOnCheckedChangeListener(this);
        mMessageRemindSwitch.setOnCheckedChangeListener(this);
        mReceiveRemindSwitch.setOnCheckedChangeListener(this);
        mcommentRemindSwitch.setOnCheckedChangeListener(this);
        mBeyondRemindSwitch.setOnCheckedChangeListener(this);
        mDirectMessageRemindSwitch.setOnCheckedChangeListener(this);
        mReceiveDirectMessageRemindSwitch.setOnCheckedChangeListener(this);

        // One helper instance tints all nine switches, and each call passes the thumb drawable
        // first, then the track.
        DrawableCompatUtils compatUtils = new DrawableCompatUtils(NotificationMoreActivity.this);
        compatUtils.PublicFriendColor(mAccountRemindSwitch.getThumbDrawable(), mAccountRemindSwitch.getTrackDrawable());
        compatUtils.PublicFriendColor(mGiftRemindSwitch.getThumbDrawable(), mGiftRemindSwitch.getTrackDrawable());
        compatUtils.PublicFriendColor(mReviewResultSwitch.getThumbDrawable(), mReviewResultSwitch.getTrackDrawable());
        compatUtils.PublicFriendColor(mMessageRemindSwitch.getThumbDrawable(), mMessageRemindSwitch.getTrackDrawable());
        compatUtils.PublicFriendColor(mReceiveRemindSwitch.getThumbDrawable(), mReceiveRemindSwitch.getTrackDrawable());
        compatUtils.PublicFriendColor(mcommentRemindSwitch.getThumbDrawable(), mcommentRemindSwitch.getTrackDrawable());
        compatUtils.PublicFriendColor(mBeyondRemindSwitch.getThumbDrawable(), mBeyondRemindSwitch.getTrackDrawable());
        compatUtils.PublicFriendColor(mDirectMessageRemindSwitch.getThumbDrawable(), mDirectMessageRemindSwitch.getTrackDrawable());
        compatUtils.PublicFriendColor(mReceiveDirectMessageRemindSwitch.getThumbDrawable(), mReceiveDirectMessageRemindSwitch.getTrackDrawable());
        // The switches show their layout defaults until the server answers. If the user leaves
        // before the answer arrives, onDestroy sends nothing back.
        refresh();
    }

    /**
     * The call returns at once and the listener runs later. Only what == SUCCESS is handled, so
     * any other result leaves the switches and mLoaded as they were. A later successful call
     * overwrites the switches with server values, replacing any toggles made in between.
     */
    public void refresh() {
        mUserRequest4.noticeSet(new OnResponseListener<NoticeSetWrapper>() {
            @Override
            public void onResponse(int what, NoticeSetWrapper wrapper, List<NoticeSetWrapper> results, String type, String ming, int resultCode) {
                if (what == SUCCESS) {
                    // On success getRet() must return a PushSwitch, because setData reads its
                    // fields without a null check.
                    setData(wrapper.getRet());
                    // Set after setData, so the switches already hold server values by the time
                    // onDestroy may save them.
                    mLoaded = true;
                }
            }
        });
    }

    /**
     * Each field is compared with 1 and 0. For example, isGift = 1 checks the gift switch, isGift
     * = 0 clears it, and any other value such as 2 leaves the switch as it was.
     */
    private void setData(PushSwitch data) {
        int isLookReward = data.getIsLookReward();
        if (isLookReward == 1) {
            mAccountRemindSwitch.setChecked(true);
        } else if (isLookReward == 0) {
            mAccountRemindSwitch.setChecked(false);
        }

        int isGift = data.getIsGift();
        if (isGift == 1) {
            mGiftRemindSwitch.setChecked(true);
        } else if (isGift == 0) {
            mGiftRemindSwitch.setChecked(false);
        }

        int isVideoAudit = data.getIsVideoAudit();
        if (isVideoAudit == 1) {
            mReviewResultSwitch.setChecked(true);
        } else if (isVideoAudit == 0) {
            mReviewResultSwitch.setChecked(false);
        }

        int isAtRemind = data.getIsAtRemind();
        if (isAtRemind == 1) {
            mMessageRemindSwitch.setChecked(true);
        }

        int isAtAccept = data.getIsAtAccept();
        if (isAtAccept == 1) {
            mReceiveRemindSwitch.setChecked(true);
        } else if (isAtAccept == 0) {
            mReceiveRemindSwitch.setChecked(false);
        }

        int isReview = data.getIsReview();
        if (isReview == 1) {
            mcommentRemindSwitch.setChecked(true);
        } else if (isReview == 0) {
            mcommentRemindSwitch.setChecked(false);
        }

        int isRunGame = data.getIsRunGame();
        if (isRunGame == 1) {
            mBeyondRemindSwitch.setChecked(true);
        } else if (isRunGame == 0) {
            mBeyondRemindSwitch.setChecked(false);
        }

        int isPMRemind = data.getIsPMRemind();
        if (isPMRemind == 1) {
            mDirectMessageRemindSwitch.setChecked(true);
        } else if (isPMRemind == 0) {
            mDirectMessageRemindSwitch.setChecked(false);
        }

        int isReceivePM = data.getIsReceivePM();
        if (isReceivePM == 1) {
            mReceiveDirectMessageRemindSwitch.setChecked(true);
        } else if (isReceivePM == 0) {
            mReceiveDirectMessageRemindSwitch.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mLoaded) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        // A checked switch becomes "1" and an unchecked one "0", so all nine keys are always sent.
        // A field the server sent as 2 goes back as 0 or 1, depending on what the switch shows.
        String accountReminds = mAccountRemindSwitch.isChecked() ? "1" : "0";
        String gifts = mGiftRemindSwitch.isChecked() ? "1" : "0";
        String review = mReviewResultSwitch.isChecked() ? "1" : "0";
        String messages = mMessageRemindSwitch.isChecked() ? "1" : "0";
        String gets = mReceiveRemindSwitch.isChecked() ? "1" : "0";
        String comments = mcommentRemindSwitch.isChecked() ? "1" : "0";
        String beyonds = mBeyondRemindSwitch.isChecked() ? "1" : "0";
        String privates = mDirectMessageRemindSwitch.isChecked() ? "1" : "0";
        String acceptings = mReceiveDirectMessageRemindSwitch.isChecked() ? "1" : "0";

        // The keys use the same names as the PushSwitch getters read in setData.
        map.put("isLookReward", accountReminds);
        map.put("isGift", gifts);
        map.put("isVideoAudit", review);
        map.put("isAtRemind", messages);
        map.put("isAtAccept", gets);
        map.put("isReview", comments);
        map.put("isRunGame", beyonds);
        map.put("isPMRemind", privates);
        map.put("isReceivePM", acceptings);
        // This is sent after super.onDestroy(), and the listener does nothing with the reply.
        mUserRequest4.updateUserPushSwitch(map, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int what, BaseData2 t, List<BaseData2> ts, String type, String ming, int resultCode) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
