/*
 * Application entry point that stores the application context in a static field, then initializes
 * the app's helpers, the shared OkHttp client and the province and city data once per process.
 */
package cn.ralrovo.base;

import android.app.Application;
import android.content.Context;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.PermissionHelper;
import cn.ralrovo.helpers.SoundPoolHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.lljjcoder.style.citylist.utils.CityListLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application{

	private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the helpers start, so getContext already returns the context while they
        // initialize; before this line runs it returns null.
        sContext = getApplicationContext();

        // 初始化音效
        SoundPoolHelper.getInstance().init(this);

        // 初始化 Toast
        ToastHelper.init(this);

        // 初始化 屏幕大小
        MeasureHelper.init(this);

        // 初始化权限管理
        PermissionHelper.init(this);

        // 初始化配置管理
        AppConfigHelper.init(this);

        // 网络通信
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(120000, TimeUnit.MILLISECONDS)
				.readTimeout(120000, TimeUnit.MILLISECONDS).build();
		// Both timeouts are 120000 ms, which is two minutes, for every request sent through
		// OkHttpUtils.
		OkHttpUtils.initClient(okHttpClient);

        // 省市区
        CityListLoader.getInstance().loadProData(this);

    }

    public static Context getContext(){
        return sContext;
    }


}
