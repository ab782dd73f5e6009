/*
 * Reads a serialized Push from the "push" extra, parses its getM() string as JSON into a PushBody,
 * and gives both objects to one OnSocketPushChangeListener.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrovo.withpath.data.IMData2.OnSocketPushChangeListener;
import com.ralrovo.withpath.data.IMData2.Push;
import com.ralrovo.withpath.data.IMData2.PushBody;
import com.google.gson.Gson;

public class IMPushBroadcastReceiver extends BroadcastReceiver {

    OnSocketPushChangeListener mOnSocketPushChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketPushChangeListener != null) {
            // The push extra must be present, because getM() is called on it straight away.
            Push push = (Push) intent.getSerializableExtra("push");
            // The raw Push is passed on together with its parsed body, so the listener can still
            // read fields outside the JSON.
            PushBody pushBody = new Gson().fromJson(push.getM(), PushBody.class);
            mOnSocketPushChangeListener.onPushChange(push, pushBody);
        }
    }

    public void setOnSocketPushChangeListener(OnSocketPushChangeListener onSocketPushChangeListener) {
        this.mOnSocketPushChangeListener = onSocketPushChangeListener;
    }


}
