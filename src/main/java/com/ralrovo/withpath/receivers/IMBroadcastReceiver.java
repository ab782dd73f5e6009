/*
 * Base receiver for several IM receivers that add no code of their own. It unpacks KEY_ID,
 * KEY_MESSAGE and KEY_CMD from each broadcast and passes them to one
 * OnSocketMessageChangeListener. Broadcasts are dropped while no listener is set.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrovo.withpath.data.IMData2.IMAck;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.OnSocketMessageChangeListener;

public class IMBroadcastReceiver extends BroadcastReceiver {

    OnSocketMessageChangeListener mOnSocketMessageChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketMessageChangeListener != null) {
            String id = intent.getStringExtra("KEY_ID");
            //可能存在多态类型转换的问题？？
            IMMessage message = (IMMessage) intent.getSerializableExtra("KEY_MESSAGE");
            // When KEY_CMD is absent, cmd is -1.
            int cmd = intent.getIntExtra("KEY_CMD", -1);
            String oid = intent.getStringExtra("KEY_OID");
            IMAck ack = (IMAck) intent.getSerializableExtra("KEY_ACK");
            // Only message, id and cmd reach the listener; oid and ack are read above but not
            // passed on.
            mOnSocketMessageChangeListener.onSocketMessageChange(message, id, cmd);
        }
    }

    /**
     * Setting a new listener replaces the old one, and null turns forwarding off.
     */
    public void setOnSocketMessageChangeListener(OnSocketMessageChangeListener onSocketMessageChangeListener) {
        this.mOnSocketMessageChangeListener = onSocketMessageChangeListener;
    }
}
