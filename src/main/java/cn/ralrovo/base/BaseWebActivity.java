/*
 * Full-screen web page screen. launchActivity packs the URL, a show-header flag and a title into a
 * Bundle, and onCreate reads them back under the same keys, so those keys must stay in step.
 * setWebSettings configures the WebView. setWebView then loads the URL and installs a client that
 * hands tel: links to the system and keeps every other link inside this WebView. When the header
 * is shown, its back button finishes the activity.
 */
package cn.ralrovo.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.R;
import cn.ralrovo.helpers.ActivityHelper;

public class BaseWebActivity extends BaseActivity implements View.OnClickListener{

    public static void launchActivity(Context context, String url) {
        // Shows no header and an empty title; with showBack false, onCreate leaves the header's
        // visibility as the layout defines it.
        launchActivity(context, url, false, "");
    }

    public static void launchActivity(Context context, String url, boolean showBack, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showBack", showBack);
        bundle.putString("title", title);
        ActivityHelper.changeActivity(context, bundle, BaseWebActivity.class);
    }

    String mUrl;

    boolean mShowBack;

    String mTitle;

    WebView mWebView;

    WebSettings mWebSettings;

    RelativeLayout mHeadLayout;
    ImageView mBackImage;


    ImageView mHateImage;
    ImageView mLoveImage;
    TextView mTitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_web_activity);

        mWebView = (WebView) findViewById(R.id.webView);
        mHeadLayout = (RelativeLayout) findViewById(R.id.include_head_layout);
        mBackImage = (ImageView) findViewById(R.id.back);
        mTitleView = (TextView) findViewById(R.id.title);

        mWebSettings = mWebView.getSettings();

        // getExtras is non-null only when the starting intent carries extras, so this screen must
        // be started through launchActivity or an intent with the same keys.
        mUrl = this.getIntent().getExtras().getString("url");
        mShowBack = this.getIntent().getExtras().getBoolean("showBack");
        mTitle = this.getIntent().getExtras().getString("title");
        // The back listener is attached only here, so onClick can finish the screen only when the
        // header is shown.
        if (mShowBack) {
            mHeadLayout.setVisibility(View.VISIBLE);
            mBackImage.setOnClickListener(this);
            mTitleView.setText(mTitle);
        }


        setWebSettings();

        setWebView();



    }

    public void setWebSettings() {
        // 启用js
        mWebSettings.setJavaScriptEnabled(true);
        // 适配屏幕宽度
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 设置是否支持缩放
        mWebSettings.setSupportZoom(true);
        // 设置显示或隐藏内置缩放控件
        mWebSettings.setBuiltInZoomControls(true);
        // 是否使用缩放工具
        mWebSettings.setDisplayZoomControls(false);
        // 设置是否可以访问文件
        mWebSettings.setAllowFileAccess(true);
        // 允许js自动打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        // 设置默认编码
        mWebSettings.setDefaultTextEncodingName("utf-8");

        mWebSettings.setDomStorageEnabled(true);//启用DOM存储
        // With the app cache off and LOAD_NO_CACHE set, every page is fetched from the network
        // rather than from the cache.
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    public void setWebView() {

        mWebView.loadUrl(mUrl);
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                Log.i(TAG, "devlog: " + view.getUrl() + "\n" + url);

                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } else {
                    mWebView.loadUrl(url);
                }

                // Returning true stops the WebView from loading the link itself. Non-tel links are
                // loaded once through the loadUrl call above, and tel: links open the external
                // handler instead of a page.
                return true;
            }

            // Any certificate error cancels the request, so the page is never shown and there is
            // no way to proceed past the error.
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书校验失败时不加载页面
                handler.cancel();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


}
