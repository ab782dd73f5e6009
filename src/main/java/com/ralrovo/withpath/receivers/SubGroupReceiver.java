/*
 * Hands each received broadcast to one listener, passing the intent's "targetId" extra as the
 * group id, which is null when that extra is absent. With no listener set, broadcasts are ignored.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 小群消息监听
 */
public class SubGroupReceiver extends BroadcastReceiver {

    OnSocketChangeListener mOnSocketChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketChangeListener != null) {
            String groupId = intent.getStringExtra("targetId");
            mOnSocketChangeListener.onSocketChange(groupId);
        }
    }

    public void setOnSocketChangeListener(OnSocketChangeListener mOnSocketChangeListener) {
        this.mOnSocketChangeListener = mOnSocketChangeListener;
    }
}
