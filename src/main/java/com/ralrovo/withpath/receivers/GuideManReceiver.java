/*
 * Signals a single OnSocketChangeListener on every broadcast, without reading anything from the
 * intent.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GuideManReceiver extends BroadcastReceiver {

    OnSocketChangeListener mOnSocketChangeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mOnSocketChangeListener != null) {
            // The target id is always null here, so the listener must not rely on it.
            mOnSocketChangeListener.onSocketChange(null);
        }
    }

    public void setOnSocketChangeListener(OnSocketChangeListener onSocketChangeListener) {
        this.mOnSocketChangeListener = onSocketChangeListener;
    }


}
