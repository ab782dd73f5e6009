/*
 * Passes the "groupId" string and the serialized OccupyMessage under "message" to one
 * OnOccupyScreenListener. Broadcasts that arrive while no listener is set are dropped.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrovo.withpath.data.IMData.OccupyMessage;

public class OccupyReceiver extends BroadcastReceiver {
    OnOccupyScreenListener mOnOccupyScreenListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnOccupyScreenListener != null) {
            String groupId = intent.getStringExtra("groupId");
            OccupyMessage message = (OccupyMessage) intent.getSerializableExtra("message");
            mOnOccupyScreenListener.onOccupyScreen(groupId, message);
        }
    }

    /**
     * Only the last listener set is notified.
     */
    public void setOnOccupyScreenListener(OnOccupyScreenListener listener) {
        this.mOnOccupyScreenListener = listener;
    }
}
