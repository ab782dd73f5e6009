/*
 * Installs itself as the default handler for uncaught exceptions. On a crash it wraps the
 * exception's localized message in a CrashInfo, sends it as JSON through CommonRequest.addAnomaly,
 * and then hands the crash to the handler that was installed before. init must run first, because
 * that earlier handler is captured only there.
 */
package com.ralrovo.withpath.helper;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import cn.ralrovo.data.CrashInfo;

import com.ralrovo.withpath.request.CommonRequest;
import com.google.gson.Gson;

/**
 * 程序异常监听类
 */
public class CrashHandlerHelper implements Thread.UncaughtExceptionHandler {
    String TAG = "CrashHandlerHelper";
    // CrashHandler实例
    private static final CrashHandlerHelper ourInstance = new CrashHandlerHelper();
    // 程序的Context对象
    Context mContext;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandlerHelper() {
    }

    public static CrashHandlerHelper getInstance() {
        return ourInstance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        // The previous handler is saved before being replaced, so uncaughtException can delegate
        // to it and keep the platform's normal crash handling.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        CrashInfo crashInfo = new CrashInfo();
        crashInfo.setAppError(ex.getLocalizedMessage());
        // The report is issued before delegating, because the previous handler is where the crash
        // normally ends the process.
        new CommonRequest().addAnomaly(new Gson().toJson(crashInfo));
        mDefaultHandler.uncaughtException(thread, ex);
    }


    /**
     * 收集程序崩溃的错误信息
     */
    private boolean handleException(Throwable ex) {
        // Returns false for a null throwable. Otherwise it shows a toast, sends the same report as
        // uncaughtException, and returns true.
        if (ex == null) {
            return false;
        }
        CrashInfo crashInfo = new CrashInfo();
        crashInfo.setAppError(ex.getLocalizedMessage());
        // 使用Toast来显示异常信息
        new Thread() {
            @Override
            public void run() {
                // Toast needs a Looper on the calling thread. This new thread prepares its own
                // Looper, and loop() keeps it running so the toast can show.
                Looper.prepare();
                Toast.makeText(mContext, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();
        new CommonRequest().addAnomaly(new Gson().toJson(crashInfo));
        return true;
    }
}
