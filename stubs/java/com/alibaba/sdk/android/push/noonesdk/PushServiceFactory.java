// Stand-in for the Alibaba Cloud push SDK (com.alibaba.sdk.android.push), which no registry serves:
// its entry point. init makes the push service of this install for the application context.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService sService;

    public static void init(Context context) {
        sService = new CloudPushService(context.getApplicationContext());
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
