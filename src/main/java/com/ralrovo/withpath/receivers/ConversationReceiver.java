/*
 * Unpacks an IM message broadcast (KEY_ID, the serialized IMMessage under KEY_MESSAGE, and
 * KEY_CMD) and hands the three values to one OnSocketMessageChangeListener.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.OnSocketMessageChangeListener;

public class ConversationReceiver extends BroadcastReceiver {
    OnSocketMessageChangeListener mOnSocketMessageChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketMessageChangeListener != null) {
            String id = intent.getStringExtra("KEY_ID");
            IMMessage message = (IMMessage) intent.getSerializableExtra("KEY_MESSAGE");
            // KEY_CMD defaults to -1 when the sender did not include it.
            int cmd = intent.getIntExtra("KEY_CMD", -1);
            mOnSocketMessageChangeListener.onSocketMessageChange(message, id, cmd);
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnSocketMessageChangeListener(OnSocketMessageChangeListener onSocketMessageChangeListener) {
        this.mOnSocketMessageChangeListener = onSocketMessageChangeListener;
    }
}
