/*
 * The app's Application (named in the manifest). On top of BaseApplication's set-up (context,
 * sounds, toasts, sizes, permissions, settings, okhttp, city data) it opens the LitePal database,
 * starts the Volley queue that every request class posts through, installs the crash reporter,
 * initialises the map SDK and registers with the push service, keeping its device id in AppConfig.
 * getProxy hands out the one video cache proxy that the video players load their URLs through.
 */
package com.ralrovo.withpath.base;

import android.content.Context;

import cn.ralrovo.base.BaseApplication;
import cn.ralrovo.network.NetVolley;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.danikula.videocache.HttpProxyCacheServer;
import com.ralrovo.withpath.helper.BMapHelper;
import com.ralrovo.withpath.helper.CrashHandlerHelper;

import org.litepal.LitePal;

public class MyApplication extends BaseApplication {

    private HttpProxyCacheServer mProxy;

    @Override
    public void onCreate() {
        super.onCreate();

        // 数据库
        LitePal.initialize(this);

        // 网络请求队列，接口地址是 http，不用自签证书
        NetVolley.initNetVolley(this, null);

        // 异常上报；已装上时不再装，否则它会把自己当成默认处理器而循环调用
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandlerHelper)) {
            CrashHandlerHelper.getInstance().init(this);
        }

        // 地图，须在任何地图控件创建前
        BMapHelper.initMap(this);

        // 推送，注册成功后记下设备号，登录时上传；通知交给 AliReceiver
        PushServiceFactory.init(this);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                AppConfig.sALI_PUSH_DEVICE_ID = pushService.getDeviceId();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * 视频缓存代理，第一次调用时创建
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.mProxy == null) {
            app.mProxy = new HttpProxyCacheServer(app);
        }
        return app.mProxy;
    }
}
