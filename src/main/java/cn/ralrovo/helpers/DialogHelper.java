/*
 * Builds and shows standard AlertDialogs, and creates ProgressDialogs for the caller to show. The
 * Context must be able to host a window, such as an Activity, and the calls touch views, so they
 * belong on the main thread. Button and item clicks go straight to the given listeners. A null
 * listener lets its button simply close the dialog.
 */
package cn.ralrovo.helpers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 对话框帮助类
 */
public class DialogHelper {

    /**
     * 提示框：一段提示文字与两个按钮。
     */
    public static void showDialog(Context context, String message,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        // The dialog stays cancelable by default, so the back key dismisses it without calling
        // either listener.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * 提示框：图标（-1 表示没有）、标题、内容、能否取消与两个按钮。
     */
    public static void showDialog(Context context, int iconId, String title, String message, boolean cancelable,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
        // Any value other than -1 is passed to setIcon as a drawable resource id.
        if (iconId != -1) {
            builder.setIcon(iconId);
        }
        builder.show();
    }

    /**
     * 列表选择框，listener 收到所选的下标。
     */
    public static void showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }

    /**
     * 输入框，确定时把去掉首尾空白的输入交给 listener。
     */
    public static void showEditDialog(Context context, String title, final OnSelectEditListener listener) {
        // The click handler below captures this field and reads it only when 确定 is tapped.
        final EditText editText = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: "  abc " arrives as "abc", and an empty field arrives as "".
                        // The listener is called without a null check, so it must be non-null.
                        listener.onSelect(editText.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 创建进度框（不显示），调用者在需要时 show()。
     */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Only touches outside are ignored; the back key can still cancel the dialog.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public interface OnSelectEditListener {
        void onSelect(String value);
    }
}
