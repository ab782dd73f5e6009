/*
 * Forwards the "targetId" string and the "msgType" int of each broadcast to one
 * OnGroupSocketChangeListener, which is declared inside this class.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainGroupReceiver extends BroadcastReceiver {

    OnGroupSocketChangeListener mOnSocketChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketChangeListener != null) {
            String targetId = intent.getStringExtra("targetId");
            // A missing msgType is delivered as 0.
            int msgType = intent.getIntExtra("msgType", 0);
            mOnSocketChangeListener.onGroupSocketChange(targetId, msgType);
        }
    }

    public void setOnSocketChangeListener(OnGroupSocketChangeListener onSocketChangeListener) {
        this.mOnSocketChangeListener = onSocketChangeListener;
    }


    /**
     * Callback receiving the target id and message type taken from the broadcast.
     */
    public interface OnGroupSocketChangeListener {
        void onGroupSocketChange(String targetId, int msgType);
    }
}
