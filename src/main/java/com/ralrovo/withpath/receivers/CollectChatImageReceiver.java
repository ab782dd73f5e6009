/*
 * Turns every broadcast into a CHAT_COLLECT_IMAGE_REFRESH event-bus message with no payload,
 * ignoring the intent's contents.
 */
package com.ralrovo.withpath.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.eventBusData.EventMessage;

public class CollectChatImageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The event is sent whether or not any screen is listening for it.
        MyActivity.sendEventBus(EventMessage.CHAT_COLLECT_IMAGE_REFRESH,null);
        Log.i("debuglog", "onReceive: ");
    }
}
