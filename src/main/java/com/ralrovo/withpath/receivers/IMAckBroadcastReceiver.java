/*
 * Unpacks an acknowledgement broadcast (KEY_ID, KEY_CMD, KEY_OID and the serialized IMAck under
 * KEY_ACK) and passes them to one OnSocketAckReceiveListener.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrovo.withpath.data.IMData2.IMAck;
import com.ralrovo.withpath.data.IMData2.OnSocketAckReceiveListener;

public class IMAckBroadcastReceiver extends BroadcastReceiver {

    OnSocketAckReceiveListener mOnSocketAckReceiveListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketAckReceiveListener != null) {
            String id = intent.getStringExtra("KEY_ID");
            // A missing KEY_CMD arrives as -1.
            int cmd = intent.getIntExtra("KEY_CMD", -1);
            String oid = intent.getStringExtra("KEY_OID");
            IMAck ack = (IMAck) intent.getSerializableExtra("KEY_ACK");
            // The argument order is ack, id, oid, cmd, which differs from the order the extras are
            // read in.
            mOnSocketAckReceiveListener.onSocketAckReceive(ack, id, oid, cmd);
        }
    }

    public void setOnSocketAckReceiveListener(OnSocketAckReceiveListener onSocketAckReceiveListener) {
        mOnSocketAckReceiveListener = onSocketAckReceiveListener;
    }
}
