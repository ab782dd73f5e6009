/*
 * Base of the screens built from a layout with the shared action bar (include_action_bar) and the
 * loading masks. onCreate sets the layout from getLayoutId, wraps the action bar in
 * mActionBarLayout and then calls initWidget, where the subclass binds its views; setTitle(String)
 * writes the action bar title. showMask/hideMask show the request-loading mask
 * (default_loading_request) and showHandleMask/hideHandleMask the handle-loading mask
 * (default_loading_handle) of the layout. showNoNetDialog tells the user the network is gone,
 * until setFirstToastNet(false) stops it.
 */
package com.ralrovo.withpath.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ralrovo.base.BaseConfig;
import cn.ralrovo.helpers.MaskViewHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.widget.DefaultAlertDialog;

public abstract class WithPathActivity extends MyActivity {

    public ActionBarLayout mActionBarLayout;

    MaskViewHelper mMaskViewHelper;

    // 无网提示是否还要弹出
    boolean isFirstToastNet = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mActionBarLayout = new ActionBarLayout(this, "");
        mMaskViewHelper = new MaskViewHelper(getWindow().getDecorView());
        initWidget();
    }

    public abstract int getLayoutId();

    /**
     * 绑定控件，setContentView 和 mActionBarLayout 之后调用
     */
    public abstract void initWidget();

    public void setTitle(String title) {
        mActionBarLayout.setTitle(title);
    }

    public void showMask() {
        mMaskViewHelper.showRequestLoading();
    }

    public void hideMask() {
        mMaskViewHelper.hideRequestLoading();
    }

    public void showHandleMask() {
        mMaskViewHelper.showHandleLoading();
    }

    public void hideHandleMask() {
        mMaskViewHelper.hideHandleLoading();
    }

    public void setFirstToastNet(boolean firstToastNet) {
        isFirstToastNet = firstToastNet;
    }

    /**
     * 无网提示框，setFirstToastNet(false) 之后不再弹出
     */
    public void showNoNetDialog(OnAlertSubmitListener listener) {
        if (!isFirstToastNet) return;
        DefaultAlertDialog dialog = new DefaultAlertDialog(this);
        dialog.setContent(BaseConfig.NET_ERROR);
        dialog.setOnAlertSubmitListener(listener);
        dialog.show();
    }
}
