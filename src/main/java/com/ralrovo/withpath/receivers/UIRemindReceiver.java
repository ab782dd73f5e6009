/*
 * Routes four broadcast actions to four optional listeners, one per action, each set through its
 * own setter. onReceive matches the intent's action against the constants, reads that action's
 * extras and calls its listener. An action with no listener, or one matching no constant, does
 * nothing. Only the room-count and affiliation-count actions carry data.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrovo.withpath.data.IMData2.IMRoom;

public class UIRemindReceiver extends BroadcastReceiver {

    /**
     * A sender must put one of these strings as the intent action for onReceive to pick the
     * matching branch.
     */
    public static final String ACTION_MainActivityRemindReceiver = "MainActivityRemindReceiver";
    public static final String ACTION_LotteryCountAddReceiver = "ACTION_LotteryCountAdd";
    public static final String ACTION_RoomCountRemindReceiver = "ACTION_RoomCountRemindReceiver";
    public static final String ACTION_AffiliationCountReceiver = "ACTION_AffiliationCountReceiver";

    /**
     * One listener slot per action; a setter replaces the previous listener, and null disables
     * that action.
     */
    OnMainActivityRemindListener mOnMainActivityRemindListener;
    OnLotteryAddListener mOnLotteryAddListener;
    OnRoomCountRemindListener mOnRoomCountRemindListener;
    OnAffiliationCountListener mOnAffiliationCountListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals treats two nulls as equal, but every constant is non-null, so an intent
        // with no action falls through all branches.
        String action = intent.getAction();
        if (TextUtils.equals(ACTION_MainActivityRemindReceiver, action)) {
            if (mOnMainActivityRemindListener != null) {
                mOnMainActivityRemindListener.onMainRemind();
            }
        } else if (TextUtils.equals(ACTION_LotteryCountAddReceiver, action)) {
            if (mOnLotteryAddListener != null) {
                mOnLotteryAddListener.onLotteryAdd();
            }
        } else if (TextUtils.equals(ACTION_RoomCountRemindReceiver, action)) {
            if (mOnRoomCountRemindListener != null) {
                // The "room" extra is cast to IMRoom and is null when absent; "cmd" falls back to
                // 21 when the sender leaves it out.
                IMRoom room = (IMRoom) intent.getSerializableExtra("room");
                int remindCount = intent.getIntExtra("cmd", 21);
                mOnRoomCountRemindListener.onRoomCountRemind(room,remindCount);
            }
        }else if(TextUtils.equals(ACTION_AffiliationCountReceiver, action)){
            if(mOnAffiliationCountListener != null){
                // The "groupId" extra is handed on as targetId, and the count defaults to 1 when
                // no "count" extra is set.
                String targetId = intent.getStringExtra("groupId");
                int remindCount = intent.getIntExtra("count",1);
                mOnAffiliationCountListener.onAffiliationCount(targetId,remindCount);
            }
        }
    }

    public void setOnMainActivityRemindListener(OnMainActivityRemindListener mOnMainActivityRemindListener) {
        this.mOnMainActivityRemindListener = mOnMainActivityRemindListener;
    }

    public void setOnLotteryAddListener(OnLotteryAddListener mOnLotteryAddListener) {
        this.mOnLotteryAddListener = mOnLotteryAddListener;
    }

    public void setOnRoomCountRemindListener(OnRoomCountRemindListener mOnRoomCountRemindListener) {
        this.mOnRoomCountRemindListener = mOnRoomCountRemindListener;
    }

    public void setOnAffiliationCountListener(OnAffiliationCountListener mOnAffiliationCountListener) {
        this.mOnAffiliationCountListener = mOnAffiliationCountListener;
    }

    /**
     * 主界面提示
     */
    public interface OnMainActivityRemindListener {
        void onMainRemind();
    }

    public interface OnLotteryAddListener {
        void onLotteryAdd();
    }

    public interface OnRoomCountRemindListener {
        void onRoomCountRemind(IMRoom room,int remindCount);
    }
    public interface OnAffiliationCountListener{
        void onAffiliationCount(String targetId,int remindCount);
    }
}
