/*
 * Static helpers that read app and device facts and run small device actions. Most methods use the
 * Context stored by init, so init must run before them. The others take a Context argument and use
 * it directly. The helpers cover package version, Android ID, resource lookup by name, a local
 * IPv4 address, navigation bar height, vibration and a shared click debounce. The window methods
 * at the end only forward to WindowHelper.
 */
package cn.ralrovo.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 应用配置帮助类：版本、设备信息、震动、防重复点击等。init 需在 Application 中最先调用。
 */
public class AppConfigHelper {

    /**
     * Held for the life of the process, so init should receive the application context rather than
     * an activity.
     */
    private static Context sContext;

    /**
     * Shared by every isFastDoubleClick call.
     */
    private static long sLastClickTime;

    public static void init(Context context) {
        sContext = context;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为 ""。
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system returns them, and the
            // first match wins, so with several networks up the result depends on that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On failure the method falls through and returns "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 按名称查找资源 id，例如 ("a1", "raw")；找不到时为 0。
     */
    public static int getResId(String name, String type) {
        // Searches only this app's package, so framework resources are not found this way.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    /**
     * 当前显示的底部导航栏高度：屏幕真实高度减去可用高度，没有导航栏时为 0。
     */
    public static int getDaoHangHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // getRealMetrics includes the system decoration and getMetrics excludes it. For example, a
        // real height of 2340 and a usable height of 2214 give 126.
        return real.heightPixels - usable.heightPixels;
    }

    /**
     * 距上次放行的点击不足 500 ms 时返回 true（被拦下的点击不刷新时间）。
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    public static boolean isFastDoubleClick(int intervalMills) {
        long now = System.currentTimeMillis();
        // Example with 500 ms: clicks at 1000, 1300 and 1600 ms. 1000 passes and is stored; 1300
        // is blocked (300 < 500) and stores nothing; 1600 passes (600 ≥ 500). The stored time
        // starts at 0, so the first call passes.
        if (now - sLastClickTime < intervalMills) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static void vibrate(Context context) {
        vibrate(context, 400L);
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission.
        vibrator.vibrate(milliseconds);
    }

    public static void setFullScreen(Activity activity) {
        WindowHelper.setFullStickyScreen(activity);
    }

    public static void hideBottomUIMenu(Activity activity) {
        WindowHelper.hideNavUi(activity);
    }

    public static void setStatusBarTitleBlack(Activity activity) {
        WindowHelper.setStatusBarTitleBlack(activity);
    }
}
