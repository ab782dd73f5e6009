/*
 * Relays each broadcast it receives to one listener, passing the intent's "targetId" extra as a
 * group id. Broadcasts that arrive before setOnSocketChangeListener is called are dropped.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RoomChatReceiver extends BroadcastReceiver {

    OnSocketChangeListener mOnSocketChangeListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketChangeListener != null) {
            String groupId = intent.getStringExtra("targetId");
            mOnSocketChangeListener.onSocketChange(groupId);
        }
    }

    public void setOnSocketChangeListener(OnSocketChangeListener mOnSocketChangeListener) {
        // Replaces any earlier listener; passing null stops the forwarding.
        this.mOnSocketChangeListener = mOnSocketChangeListener;
    }
}
