/*
 * Shows six notification switches. Four are loaded from and saved to the server; vibration and
 * sound are stored locally through AppGlobalHelper. initWidget binds the rows, labels and
 * switches, then refresh fetches the server settings, and setData applies them together with the
 * local vibration and sound flags. Vibration and sound are written the moment they change, via
 * onCheckedChanged. The other four are read only in onDestroy, converted to 1 or 0, and sent in
 * one update whose response is ignored.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;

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
 * 消息通知
 */
public class NotificationActivity extends WithPathActivity  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    /**
     * Last settings received from the server; only refresh sets it, and onDestroy saves the
     * switches only once it is set.
     */
    PushSwitch mPushSwitch;

    RelativeLayout mChatLayout;
    RelativeLayout mSystemLayout;
    RelativeLayout mHotLayout;
    RelativeLayout mChatContentLayout;
    RelativeLayout mRockLayout;
    RelativeLayout mVoiceLayout;
    RelativeLayout mMoreLayout;

    TextView mChatView;
    TextView mSystemView;
    TextView mHotView;
    TextView mChatContentView;
    TextView mRockView;
    TextView mVoiceView;

    /**
     * The first four mirror server flags, while mRockSwitch and mVoiceSwitch mirror local
     * preferences.
     */
    SwitchCompat mChatSwitch;
    SwitchCompat mSystemSwitch;
    SwitchCompat mHotSwitch;
    SwitchCompat mContentSwitch;
    SwitchCompat mRockSwitch;
    SwitchCompat mVoiceSwitch;

    UserRequest mUserRequest4 = new UserRequest();

    /**
     * Passes no bundle because this screen needs no launch data.
     */
    public static void launch(Context context){
        ActivityHelper.changeActivity(context,null,NotificationActivity.class);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.more:
                NotificationMoreActivity.launch(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        setTitle("通知");
        mChatLayout = (RelativeLayout) findViewById(R.id.chat);
        mSystemLayout = (RelativeLayout) findViewById(R.id.system);
        mHotLayout = (RelativeLayout) findViewById(R.id.hot);
        mChatContentLayout = (RelativeLayout) findViewById(R.id.chatContent);
        mRockLayout = (RelativeLayout) findViewById(R.id.rock);
        mVoiceLayout = (RelativeLayout) findViewById(R.id.voice);
        mMoreLayout = (RelativeLayout) findViewById(R.id.more);
        mMoreLayout.setOnClickListener(this);
        // Every row reuses the same child ids, label and switchView, so each lookup runs inside
        // its own row layout to get that row's copy.
        mChatView = (TextView) mChatLayout.findViewById(R.id.label);
        mSystemView = (TextView) mSystemLayout.findViewById(R.id.label);
        mHotView = (TextView) mHotLayout.findViewById(R.id.label);
        mChatContentView = (TextView) mChatContentLayout.findViewById(R.id.label);
        mRockView = (TextView) mRockLayout.findViewById(R.id.label);
        mVoiceView = (TextView)  mVoiceLayout.findViewById(R.id.label);
        mChatView.setText("聊天消息通知");
        mSystemView.setText("所有消息通知");
        mHotView.setText("热点推送");
        mChatContentView.setText("软件外显示聊天内容");
        mRockView.setText("振动");
        mVoiceView.setText("声音");

        mChatSwitch = (SwitchCompat) mChatLayout.findViewById(R.id.switchView);
        mSystemSwitch = (SwitchCompat) mSystemLayout.findViewById(R.id.switchView);
        mHotSwitch = (SwitchCompat) mHotLayout.findViewById(R.id.switchView);
        mContentSwitch = (SwitchCompat) mChatContentLayout.findViewById(R.id.switchView);
        mRockSwitch = (SwitchCompat) mRockLayout.findViewById(R.id.switchView);
        mVoiceSwitch = (SwitchCompat) mVoiceLayout.findViewById(R.id.switchView);

        // Only the vibration and sound switches get this listener, so only they save at once. The
        // listener is set before refresh, so if setData changes their state, the listener writes
        // the same value back.
        mRockSwitch.setOnCheckedChangeListener(this);
        mVoiceSwitch.setOnCheckedChangeListener(this);
        refresh();

        // The same thumb and track treatment is applied to all six switches.
        DrawableCompatUtils dr = new DrawableCompatUtils(this);
        dr.PublicFriendColor(mChatSwitch.getThumbDrawable(),mChatSwitch.getTrackDrawable());
        dr.PublicFriendColor(mSystemSwitch.getThumbDrawable(),mSystemSwitch.getTrackDrawable());
        dr.PublicFriendColor(mHotSwitch.getThumbDrawable(),mHotSwitch.getTrackDrawable());
        dr.PublicFriendColor(mVoiceSwitch.getThumbDrawable(),mVoiceSwitch.getTrackDrawable());
        dr.PublicFriendColor(mRockSwitch.getThumbDrawable(),mRockSwitch.getTrackDrawable());
        dr.PublicFriendColor(mContentSwitch.getThumbDrawable(),mContentSwitch.getTrackDrawable());
    }
    public void refresh(){
        mUserRequest4.noticeSet(new OnResponseListener<NoticeSetWrapper>() {
            @Override
            public void onResponse(int status, NoticeSetWrapper ret, List<NoticeSetWrapper> retArray, String retMsg, String retCode, int pageCount) {
                if(status == SUCCESS){
                    // setData is called only after status 3, so mPushSwitch is already set when
                    // setData reads it.
                    mPushSwitch = ret.getRet();
                    setData();
                }
            }
        });
    }
    public void setData(){
        PushSwitch noticeDefailt = mPushSwitch;
        // For chat and system, only 1 or 0 changes the switch, and any other value leaves it as it
        // was. Hot and content treat every value except 1 as off.
        int data1 = noticeDefailt.getIsMessageAccept();
        if (data1 == 1) {
            mChatSwitch.setChecked(true);
        }else if(data1 == 0){
            mChatSwitch.setChecked(false);
        }
        int data2 = noticeDefailt.getIsNotice();
        if (data2 == 1) {
            mSystemSwitch.setChecked(true);
        }else if(data2 == 0){
            mSystemSwitch.setChecked(false);
        }
        int data3 = noticeDefailt.getIsHot();
        if (data3 == 1) {
            mHotSwitch.setChecked(true);
        }else{
            mHotSwitch.setChecked(false);
        }
        int data4 = noticeDefailt.getIsMessage();
        if (data4 == 1) {
            mContentSwitch.setChecked(true);
        }else {
            mContentSwitch.setChecked(false);
        }

        // Vibration and sound come from local storage, not from the server response.
        if ( AppGlobalHelper.getInstance().isRock() ) {
            mRockSwitch.setChecked(true);
        }else {
            mRockSwitch.setChecked(false);
        }
        if ( AppGlobalHelper.getInstance().isVoiceWarn() ) {
            mVoiceSwitch.setChecked(true);
        }else {
            mVoiceSwitch.setChecked(false);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPushSwitch == null) {
            return;
        }
        HashMap<String,Object> map = new HashMap<>();
        // Each checked state becomes 1 or 0, the same encoding setData reads. For example, chat on
        // and hot off give isMessageAccept 1 and isHot 0.
        int isMessageAccept = mChatSwitch.isChecked()?1:0;
        int isNotice = mSystemSwitch.isChecked()?1:0;
        int isHot = mHotSwitch.isChecked()?1:0;
        int isMessage = mContentSwitch.isChecked()?1:0;

        map.put("isMessageAccept",isMessageAccept);
        map.put("isNotice",isNotice);
        map.put("isHot",isHot);
        map.put("isMessage",isMessage);
        // The callback is empty, so the result of this save is neither shown nor acted on.
        mUserRequest4.updateUserPushSwitch(map, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 ret, List<BaseData2> retArray, String retMsg, String retCode, int pageCount) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switches are compared by reference because both share this one listener.
        if (buttonView == mRockSwitch) {
            AppGlobalHelper.getInstance().saveRock(isChecked);
        } else if (buttonView == mVoiceSwitch) {
            AppGlobalHelper.getInstance().saveVoiceWarn(isChecked);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification;
    }
}
