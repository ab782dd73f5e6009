/*
 * Passes the serialized Push from the "push" extra unchanged to one OnSocketPushListener, without
 * parsing its body.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrovo.withpath.data.IMData2.OnSocketPushListener;
import com.ralrovo.withpath.data.IMData2.Push;

public class LightReceiver extends BroadcastReceiver {

    OnSocketPushListener mOnSocketPushListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketPushListener != null) {
            Push push = (Push) intent.getSerializableExtra("push");
            mOnSocketPushListener.onSocketPush(push);
        }
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setOnSocketPushListener(OnSocketPushListener onSocketPushListener) {
        this.mOnSocketPushListener = onSocketPushListener;
    }
}
