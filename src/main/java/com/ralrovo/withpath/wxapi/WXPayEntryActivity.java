/*
 * Receives WeChat SDK callbacks for payment results. onCreate builds an IWXAPI and passes the
 * launching intent to handleIntent, which calls back onReq or onResp on this handler. onResp shows
 * a toast for the pay result code and closes the activity. Other response types only toast their
 * error string and leave the activity open.
 */
package com.ralrovo.withpath.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.base.MyActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @description: 微信支付回调接口
 */

public class WXPayEntryActivity extends MyActivity implements IWXAPIEventHandler {
    IWXAPI mIWXAPI;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery. mIWXAPI is already set
        // here because onCreate runs before any onNewIntent on the same instance.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0:
                    // 支付成功
                    ToastHelper.showToast("支付成功");
                    break;
                case -1:
                    // 支付失败
                    ToastHelper.showToast("支付失败");
                    break;
                case -2:
                    // 取消支付
                    ToastHelper.showToast("支付取消");
                    break;
                // Any other code shows no toast but still reaches the log line and finish below.
                default:
                    break;
            }
            Log.i("devtag", "onResp: " + baseResp.errStr);
            finish();
        } else {
            ToastHelper.showToast(baseResp.errStr);
        }
    }
}
