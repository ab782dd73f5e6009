/*
 * Forwards the "targetId" string extra of each broadcast to a single OnSocketChangeListener.
 * Broadcasts are dropped while none is set.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PrivateGroupReceiver extends BroadcastReceiver {
    OnSocketChangeListener mOnSocketChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketChangeListener != null) {
            String targetId = intent.getStringExtra("targetId");
            mOnSocketChangeListener.onSocketChange(targetId);
        }
    }

    /**
     * A new listener replaces the previous one; null stops forwarding.
     */
    public void setOnSocketChangeListener(OnSocketChangeListener onSocketChangeListener) {
        this.mOnSocketChangeListener = onSocketChangeListener;
    }
}
