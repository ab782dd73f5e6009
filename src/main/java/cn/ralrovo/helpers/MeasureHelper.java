package cn.ralrovo.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 测量相关帮助类，提供获取当前屏幕宽高，密度，以及 dip 与 px 的转换。
 *
 */
public class MeasureHelper {

    /**
     * init must run before any other method, or getDisplayMetrics throws.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * 获取当前屏幕的显示信息
     *
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics() {
        return sContext.getResources().getDisplayMetrics();
    }

    /**
     * 获取当前分辨率下，手机屏幕的宽度
     *
     * @return 返回屏幕宽度
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 获取当前分辨率下，手机屏幕的高度
     *
     * @return 返回屏幕高度
     */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 获取当前手机屏幕的密度
     * DisplayMetrics类提供了一种关于显示的通用信息，如屏幕尺寸，分辨率和字体。
     * Resources的getDisplayMetrics()方法返回当前应用程序的一个DisplayMetrics参数。
     * 在这些信息里包含精确的屏幕密度
     *
     * @return 返回屏幕密度
     */
    public static float getDensity() {
        return getDisplayMetrics().density;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     *
     * @param dipValue 单位dip
     * @return 返回值
     */
    public static int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds positive values, e.g. 10dip at density 2.75 gives 28
        // rather than 27.
        return (int) (dipValue * getDensity() + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
     *
     * @param pxValue 单位px
     * @return 返回值
     */
    public static int px2dip(float pxValue) {
        // Same rounding the other way, e.g. 28px at density 2.75 gives 10.
        return (int) (pxValue / getDensity() + 0.5f);
    }

    /**
     * 获取屏幕某一百分比的距离
     *
     * @param percent 百分之多少 如此值：0.4，即为百分之40
     * @return 屏幕宽度 * percent
     */
    public static int getSpecifiedDistance(float percent) {
        // Based on width only, truncated, e.g. 1080px * 0.4 gives 432.
        return (int) (getScreenWidth() * percent);
    }
}
