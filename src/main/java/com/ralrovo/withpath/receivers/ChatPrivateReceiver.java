/*
 * Forwards the "targetId" string extra of each broadcast to a single OnSocketChangeListener.
 * Broadcasts that arrive while no listener is set are dropped.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChatPrivateReceiver extends BroadcastReceiver {
    OnSocketChangeListener mOnSocketChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketChangeListener != null) {
            String targetId = intent.getStringExtra("targetId");
            mOnSocketChangeListener.onSocketChange(targetId);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnSocketChangeListener(OnSocketChangeListener onSocketChangeListener) {
        this.mOnSocketChangeListener = onSocketChangeListener;
    }
}
