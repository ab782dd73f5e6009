/*
 * Base for app dialogs that inflate a layout and then size and place their window from overridable
 * getters. onCreate calls init, which inflates getLayoutId and sets it as content. init then
 * applies getGravity, getWidth, getHeight, the non-negative getX and getY offsets and any
 * getAnimation to the window attributes. Subclasses override those getters and may extend init,
 * calling super first since mView, mWindow and mLayoutParams are assigned there.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.ralrovo.R;
import cn.ralrovo.helpers.MeasureHelper;

public abstract class BaseDialog extends AppCompatDialog {
    public Context mContext;
    public View mView;
    WindowManager.LayoutParams mLayoutParams;
    Window mWindow;

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogStyle);

    }

    /**
     * Unlike the other constructors this passes no theme, so R.style.BaseDialogStyle is not
     * applied.
     */
    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        mView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(mView);

        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        mWindow.setGravity(getGravity());

        mLayoutParams.width = getWidth();
        mLayoutParams.height = getHeight();

        if (getX() >= 0) {//x 偏移只有在 Gravity 含 LEFT 或 RIGHT 时才生效
            mLayoutParams.x = getX();
        }
        if (getY() >= 0) {//y 偏移只有在 Gravity 含 TOP 或 BOTTOM 时才生效
            mLayoutParams.y = getY();
        }

        mWindow.setAttributes(mLayoutParams);
        // A getAnimation of -1 keeps the theme's window animation.
        if (getAnimation() > -1) {
            mWindow.setWindowAnimations(getAnimation());
        }

    }

    public abstract int getLayoutId();

    public int getAnimation() {
        return -1;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public void getRight() {

    }

    public int getX() {
        return -1;
    }

    public int getY() {
        return -1;
    }


    /**
     * Converts dp to px and ignores non-positive results; it writes to mLayoutParams and mWindow,
     * so it needs onCreate to have run init first.
     */
    public void setY(int y) {
        int realY = MeasureHelper.dip2px(y);
        if (realY > 0) {
            mLayoutParams.y = realY;
            mWindow.setAttributes(mLayoutParams);
        }
    }


    public void setX(int x) {
        int realX = MeasureHelper.dip2px(x);
        if (realX > 0) {
            if (mLayoutParams == null) {
                new RuntimeException("mLayoutParams 不能为空");
            }
            mLayoutParams.x = realX;
            mWindow.setAttributes(mLayoutParams);
        }
    }


    public int getWidth() {
        return MeasureHelper.getSpecifiedDistance(0.8f);
    }

    /**
     * Example: on a 2000-pixel-high screen this gives 1600.
     */
    public int getHeight() {
        return (int) (MeasureHelper.getScreenHeight() * 0.8);
    }

    //隐藏会黑乎乎的背景
    public void hideBackground() {
        getWindow().setDimAmount(0.0f);
    }


    /**
     * 0 removes the dimming behind the dialog and 1 makes it fully dark.
     */
    public void setDimAmount(float dimAmount) {
        getWindow().setDimAmount(dimAmount);
    }

    public void setAnimation(int id) {
        getWindow().setWindowAnimations(id);
    }
}
