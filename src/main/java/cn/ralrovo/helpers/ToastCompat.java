/*
 * Posts every toast request to a handler bound to the main looper, and ToastHelper then shows it
 * on the UI thread. showOnceToast puts a duplicate filter in front of that queue.
 */
package cn.ralrovo.helpers;

import android.os.Handler;
import android.os.Looper;

/**
 * 可在任意线程调用的 Toast：交给主线程上的 ToastHelper 显示。
 */
public class ToastCompat {

    /**
     * Bound to the main looper when the class loads, so posted tasks run on the UI thread
     * whichever thread loads the class or calls in.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Text and time of the last showOnceToast, to drop repeats while it is still on screen.
     */
    private static String sOnceMessage;
    private static long sOnceTime;

    public static void showToast(final String message) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(message);
            }
        });
    }

    public static void showNetWarn() {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * 同一提示在显示期间（2 秒内）只弹一次。
     */
    public static synchronized void showOnceToast(String message) {
        long now = System.currentTimeMillis();
        // Only an immediate repeat is dropped: a different message replaces the stored one, so A,
        // then B, then A within 2 s shows all three. The message must not be null, since equals is
        // called on it.
        if (message.equals(sOnceMessage) && now - sOnceTime < 2000) {
            return;
        }
        sOnceMessage = message;
        sOnceTime = now;
        showToast(message);
    }
}
