/*
 * Shows a confirm/cancel alert with an icon, title and message, built from the default_pop_alert
 * layout. Setters only store values in fields, and show() copies them into the views each time it
 * runs, so configure the dialog first and then call show(). Button clicks go to
 * OnAlertSubmitListener and dismiss the dialog unless the listener asks to keep it open.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;

public class DefaultAlertDialog extends BaseDialog implements View.OnClickListener {

    ImageView mIconImage;
    TextView mTitleView;
    TextView mContentView;
    TextView mSureView;
    TextView mCancelView;
    /**
     * These are the defaults used when no setter is called. Each show() writes whatever these
     * fields hold at that moment.
     */
    int mIconId = R.drawable.tooltip_ic_caution;
    String mTitle = "提示";
    String mContent = "内容";
    String mSure = "确定";
    String mCancel = "取消";
    /**
     * When false, the matching button is hidden on the next show() and its text is left unchanged.
     */
    boolean isShowSure = true;
    boolean isShowCancel = true;
    OnAlertSubmitListener mOnAlertSubmitListener;

    public DefaultAlertDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.default_pop_alert;
    }

    @Override
    public void init() {
        super.init();
        // Views are looked up from mView, so these fields stay null until init() has run. show()
        // uses them without a null check.
        mIconImage = (ImageView) mView.findViewById(R.id.icon);
        mTitleView = (TextView) mView.findViewById(R.id.title);
        mContentView = (TextView) mView.findViewById(R.id.content);
        mSureView = (TextView) mView.findViewById(R.id.sure);
        mCancelView = (TextView) mView.findViewById(R.id.cancel);
        mSureView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A listener returning true keeps the dialog open
        switch (view.getId()) {
            case R.id.cancel:
                // With no listener set, a click always dismisses.
                if (mOnAlertSubmitListener != null && mOnAlertSubmitListener.onCancel()) {
                    break;
                }
                dismiss();
                break;
            case R.id.sure:
                if (mOnAlertSubmitListener != null && mOnAlertSubmitListener.onSure()) {
                    break;
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setIconId(int iconId) {
        mIconId = iconId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSure(String sure, boolean isShow) {
        mSure = sure;
        isShowSure = isShow;
    }

    public void setSure(String sure) {
        setSure(sure, true);
    }

    /**
     * Passes an empty label, so setSure(true) shows the button with empty text, while
     * setSure(false) only hides it.
     */
    public void setSure(boolean isShow) {
        setSure("", isShow);
    }

    public void setCancel(String cancel, boolean isShow) {
        mCancel = cancel;
        isShowCancel = isShow;
    }

    public void setCancel(String cancel) {
        setCancel(cancel, true);
    }

    /**
     * Works like setSure(boolean): setCancel(true) shows the cancel button with an empty label.
     */
    public void setCancel(boolean isShow) {
        setCancel("", isShow);
    }

    public void setOnAlertSubmitListener(OnAlertSubmitListener onAlertSubmitListener) {
        mOnAlertSubmitListener = onAlertSubmitListener;
    }

    @Override
    public void show() {
        // The base show() runs before the views are filled. Values set while the dialog is already
        // showing appear only after the next show() call.
        super.show();
        mIconImage.setImageResource(mIconId);
        mTitleView.setText(mTitle);
        mContentView.setText(mContent);
        // A hidden button is set GONE and made visible again when a later show() has it enabled.
        if (isShowSure) mSureView.setText(mSure);
        mSureView.setVisibility(isShowSure ? View.VISIBLE : View.GONE);
        if (isShowCancel) mCancelView.setText(mCancel);
        mCancelView.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
    }
}
