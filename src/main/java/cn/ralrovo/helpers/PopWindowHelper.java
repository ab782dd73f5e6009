package cn.ralrovo.helpers;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗相关帮助类。目前仅有提供弹窗 PopWindow 初始化方法
 */
public class PopWindowHelper {

    /**
     * 初始化 PopWindow
     *
     * @param view           PopWindow布局view
     * @param width          PopWindow宽
     * @param height         PopWindow高
     * @param animationStyle 动画。负值为无动画
     * @return
     */
    public static PopupWindow initPop(View view, int width, int height, int animationStyle) {
        PopupWindow popupWindow = new PopupWindow(view, width, height);
        // A negative style leaves the default animation, as the no-size overload does with -1.
        if (animationStyle >= 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // 获取焦点
        popupWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable so tapping outside can
        // close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明颜色
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 初始化 PopWindow
     *
     * @param view PopWindow布局view
     * @return
     */
    public static PopupWindow initPop(View view) {
        return initPop(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1);
    }
}
