// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: sharing through the client
// apps of the platforms. No such app is installed here: isClientValid answers false and a share
// ends in onError with code 40009 (client not installed), on the main thread.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import java.util.Arrays;
import java.util.List;

public class JShareInterface {
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    public static List<String> getPlatformList() {
        return Arrays.asList(Wechat.Name, WechatMoments.Name, WechatFavorite.Name, QQ.Name, QZone.Name, SinaWeibo.Name);
    }

    public static boolean isClientValid(String platformName) {
        return false;
    }

    public static void share(final String platformName, ShareParams params, final PlatActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(new Platform(platformName) {
                }, Platform.ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                        new Throwable("the " + platformName + " client is not installed"));
            }
        });
    }
}
