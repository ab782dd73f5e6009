/*
 * Shows short toasts through a context stored by init, which must run before any show call.
 * showToast reuses one Toast, so a new message replaces the visible text instead of queueing, and
 * BadTokenException is swallowed. showToastEvery builds a fresh Toast each time, so its messages
 * queue.
 */
package cn.ralrovo.helpers;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * description：Toast工具类 不能在子线程中执行
 */

public class ToastHelper {
    private static Toast sToast;
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Description：网络异常情形
     */
    public static void showNetWarn() {
        showToast("服务器或网络异常，请稍后重试...");
    }

    /**
     * Description：没有数据情形
     */
    public static void showNoData() {
        showToast("没有更多数据了~");
    }

    /**
     * Description：直接显示字符串
     */
    public static void showToast(String message) {
        try {
            if (sToast == null) {
                sToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            } else {
                sToast.setText(message);
                sToast.setDuration(Toast.LENGTH_SHORT);
            }
            sToast.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    public static void showToastEvery(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

}
