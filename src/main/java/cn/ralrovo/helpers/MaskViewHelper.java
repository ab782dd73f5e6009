/*
 * Shows and hides overlay views that sit inside one root view: a no-network page with a refresh
 * button, a request-loading page with a text label, and a handling-loading page. Each child view
 * is looked up by id the first time it is needed and then kept in a field. The root view must
 * therefore contain those ids before the matching show call. Hide calls do nothing if the view was
 * never looked up. Showing the no-network page also hides the request-loading page, if that page
 * has already been found.
 */
package cn.ralrovo.helpers;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralrovo.R;

public class MaskViewHelper {
    private View mView;
    private View mLoadingRequestView = null;
    private View mLoadingHandleView = null;
    private View mNoNetworkView = null;
    private TextView mLoadingTextView = null;
    private Button mRefreshBtn = null;

    /**
     * The root passed here is where every later findViewById call searches.
     */
    public MaskViewHelper(View view){
        mView = view;
    }
    /**
     * 显示无网络界面
     */
    public void showNoNetworkView() {
        if (mNoNetworkView == null) {
            mNoNetworkView = mView.findViewById(R.id.default_no_network);
        }
        if (mLoadingRequestView != null) {
            mLoadingRequestView.setVisibility(View.GONE);
        }
        mNoNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏无网络界面
     */
    public void hideNoNetworkView() {
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(View.GONE);
        }
    }

    /**
     * 点击无网界面刷新按钮处理
     *
     * @param onClickListener
     */
    public void clickRefreshBtn(View.OnClickListener onClickListener) {
        // Looks up the no-network page if needed, then finds the button inside it. Calling this
        // again only replaces the listener.
        if (mRefreshBtn == null) {
            if (mNoNetworkView == null) {
                mNoNetworkView = mView.findViewById(R.id.default_no_network);
            }
            mRefreshBtn = (Button) mNoNetworkView.findViewById(R.id.default_no_network_btn);
        }
        mRefreshBtn.setOnClickListener(onClickListener);
    }

    /**
     * 显示网络请求正在进行
     */
    public void showRequestLoading() {
        showRequestLoading(null);
    }

    /**
     * 显示网络请求正在进行
     */
    public void showRequestLoading(String msg) {
        if (mLoadingRequestView == null) {
            mLoadingRequestView = mView.findViewById(R.id.default_loading_request);
        }
        if (mLoadingTextView == null) {
            mLoadingTextView = (TextView) mLoadingRequestView.findViewById(R.id.loadingText);
        }
        // A null or empty msg keeps whatever text the label already shows, including text set by
        // an earlier call.
        if (!TextUtils.isEmpty(msg)) {
            mLoadingTextView.setText(msg);
        }
        mLoadingRequestView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏网络获取数据页
     */
    public void hideRequestLoading() {
        if (mLoadingRequestView != null) {
            mLoadingRequestView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示进入逻辑耗时加载页
     */
    public void showHandleLoading() {
        if (mLoadingHandleView == null) {
            mLoadingHandleView = mView.findViewById(R.id.default_loading_handle);
        }
        // setOnClickListener marks the view clickable even with a null listener. While visible,
        // the overlay therefore takes taps instead of letting them reach the views beneath.
        mLoadingHandleView.setOnClickListener(null);
        mLoadingHandleView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏耗时逻辑显示页
     */
    public void hideHandleLoading() {
        if (mLoadingHandleView != null) {
            mLoadingHandleView.setVisibility(View.GONE);
        }
    }
}
