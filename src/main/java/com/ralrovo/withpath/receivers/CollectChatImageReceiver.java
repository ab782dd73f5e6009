package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralrovo.withpath.base.MyActivity;

/**
 * Turns this broadcast into EventBus code 25 with no payload.
 */
public class CollectChatImageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyActivity.sendEventBus(25,null);
        Log.i("debuglog", "onReceive: ");
    }
}
