/*
 * Hides the soft keyboard for a view's window and guesses whether it is showing from how much of
 * the window the visible frame leaves covered.
 */
package cn.ralrovo.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘帮助类
 */
public class KeyBoardHelper {

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so it must be attached to the window that holds
        // focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 键盘是否打开：窗口可见区域比整个窗口矮了四分之一以上时视为打开。
     */
    public static boolean isOpen(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int height = decorView.getHeight();
        // Example: a 2000 px window whose visible frame ends at 1200 has 800 > 500 covered, so it
        // reads as open; a 126 px navigation bar alone stays below the quarter.
        return height - visible.bottom > height / 4;
    }
}
