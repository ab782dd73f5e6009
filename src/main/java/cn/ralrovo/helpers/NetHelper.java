/*
 * Reports the current connection kind from the system ConnectivityManager, which it reaches
 * through the application context so callers need no Context of their own. No active network and
 * an active network that is not yet connected both give NETWORK_NONE.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.ralrovo.base.BaseApplication;

/**
 * 网络状态帮助类
 */
public class NetHelper {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * @return NETWORK_NONE 无网络，NETWORK_WIFI，NETWORK_MOBILE（其他连接也算作移动网络）
     */
    public static int getNetworkStatus() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
