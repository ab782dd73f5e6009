/*
 * The app's Application (named in the manifest). On top of BaseApplication's set-up (context,
 * sounds, toasts, sizes, permissions, settings, okhttp, city data) it opens the LitePal database,
 * starts the Volley queue that every request class posts through, installs the crash reporter and
 * initialises the map SDK. getProxy hands out the one video cache proxy that the video players
 * load their URLs through.
 */
package com.ralrovo.withpath.base;

import android.content.Context;

import cn.ralrovo.base.BaseApplication;
import cn.ralrovo.network.NetVolley;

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
