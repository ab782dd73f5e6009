/*
 * Static helpers that set status and navigation bar flags and colours on an Activity window, and
 * read system bar heights from the platform's android dimen resources. Several methods pass a
 * complete flag set to setSystemUiVisibility, which replaces the previous set instead of adding to
 * it. Calling one after another therefore discards the earlier flags; for example,
 * setStatusBarTitleBlack after setFullStatusScreen drops the layout-fullscreen flags.
 */
package cn.ralrovo.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ralrovo.base.BaseApplication;

/**
 * Description：屏幕帮助类
 */

public class WindowHelper {

    public static void setFullStatusScreen(Activity activity) {
        // Below KitKat the call does nothing; KitKat alone takes the translucent-status branch,
        // while Lollipop and later lay content under a transparent bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);

            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag must be added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTraslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTraslucentStatus;
            window.setAttributes(attributes);
        }
    }

    /**
     * Description：添加 全屏 状态
     */
    public static void setFullStickyScreen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Immersive sticky hides both bars, and a swipe from an edge shows them briefly before
        // they hide again; the layout flags keep content sized as if the bars were hidden.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(option);

    }

    /**
     * Description：隐藏状态栏
     */
    public static void hideStatusUi(Activity activity) {
        // FLAG_FULLSCREEN is a window flag, separate from the view flags set elsewhere, and
        // showStatusUi clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 显示状态栏
     */
    public static void showStatusUi(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Description：设置状态栏颜色
     */
    public static void setStatusUiColor(Activity activity, int resId) {
        Window window = activity.getWindow();
        // resId must name a colour resource, resolved through ContextCompat.
        window.setStatusBarColor(ContextCompat.getColor(activity, resId));
    }

    /**
     * Description：设置底部导航栏颜色 android 5.0新增
     */
    public static void setNavUiColor(Activity activity, int resId) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(activity, resId));
    }

    /**
     * Description：setNavUiMenuDarkTheme 设置状态栏和底部导航栏为浅色背景深色图标
     */
    public static void setNavUiMenuDarkTheme(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decorView.setSystemUiVisibility(option);
    }

    /**
     * Description：隐藏底部导航栏
     */
    public static void hideNavUi(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int uiOption = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOption);
    }

    /**
     * Description：获取status的高度
     */
    public static int getStatusBarHeight() {
        Resources resources = BaseApplication.getContext().getResources();
        // Looks up the platform's own dimension by name; a result of 0 means no such resource, and
        // then -1 is returned instead of a height in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusHeight = BaseApplication.getContext()
                    .getResources().getDimensionPixelSize(resourceId);
            return statusHeight;
        }
        return -1;
    }

    /**
     * Description：获取底部导航栏的高度
     */
    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // This checks that the config resource exists and is true before reporting a height.
        if (resourceId != 0 && resources.getBoolean(resourceId)) {
            resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            // The height comes back in pixels from the platform's navigation_bar_height dimension.
            return context.getResources().getDimensionPixelSize(resourceId);

        } else {
            return 0;
        }
    }

    /**
     * Description：设置状态栏文字为暗色
     */
    public static void setStatusBarTitleBlack(Activity activity) {
        View decoerView = activity.getWindow().getDecorView();
        // Replaces every other system UI flag with the light-status-bar flag alone, which gives
        // dark status bar icons.
        decoerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

}
