// Stand-in for the Alibaba Cloud push SDK (com.alibaba.sdk.android.push), which no registry serves:
// the push service. There is no service to reach here: register succeeds at once, and the device id
// is made on this install the first time and kept in SharedPreferences.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private final SharedPreferences mPrefs;

    public CloudPushService(Context context) {
        mPrefs = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
    }

    public void register(Context context, CommonCallback callback) {
        if (!mPrefs.contains("deviceId")) {
            mPrefs.edit().putString("deviceId", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        callback.onSuccess("success");
    }

    public String getDeviceId() {
        return mPrefs.getString("deviceId", null);
    }
}
