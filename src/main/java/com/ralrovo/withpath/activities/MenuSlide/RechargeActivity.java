/*
 * Sells recharges: a three-column grid shows the amounts from RechargeCustom, and picking one
 * shows its image and then a dialog to choose between 支付宝 and 微信. Both paths first ask
 * MoneyRequest for order data for that amount, sent as a string. The WeChat path copies the
 * server's fields into a PayReq and hands it to the WeChat app through mIWXAPI. The Alipay path
 * runs PayTask.payV2 on a worker thread and posts the result map to mHandler with ALI_PAY_FLAG,
 * and the handler shows a toast on the main thread. mIWXAPI is set at the end of onCreate and must
 * exist before wxPay runs.
 */
package com.ralrovo.withpath.activities.MenuSlide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.alipay.sdk.app.PayTask;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.wallet.ALIPayResult;
import com.ralrovo.withpath.adapters.RechargeAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.ALiPayWrapper;
import com.ralrovo.withpath.data.WXPay;
import com.ralrovo.withpath.data.WXPayWrapper;
import com.ralrovo.withpath.data.extra.RechargeCustom;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

/**
 * 充值
 */
public class RechargeActivity extends MyActivity implements View.OnClickListener, RechargeAdapter.OnSelectMoneyListener {

    /**
     * This is the message code that links the worker thread's message to its case in mHandler.
     * Messages with any other code are ignored.
     */
    public static final int ALI_PAY_FLAG = 405;

    RecyclerView mRecyclerView;

    ImageView mImageView;

    TextView mDescriptionView;

    RechargeAdapter mRechargeAdapter;

    RechargeCustom mRechargeCustom = new RechargeCustom();

    MoneyRequest mMoneyRequest = new MoneyRequest();

    IWXAPI mIWXAPI;

    /**
     * 入口
     *
     * @param context
     */
    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, RechargeActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge);

        new ActionBarLayout(this, "充值");

        mImageView = (ImageView) findViewById(R.id.image);

        mDescriptionView = (TextView) findViewById(R.id.description);
        // Only the description view is wired to onClick, which is why the switch there has a
        // single case.
        mDescriptionView.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRechargeAdapter = new RechargeAdapter(mRechargeCustom.getRechargeCustoms(), this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mRechargeAdapter);

        // After this, taps on amounts go to onSelectMoney along with the amount and its image
        // resource.
        mRechargeAdapter.setMoneyListener(this);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.description:
                BaseWebActivity.launchActivity(this, AppConfig.getWalletAndPay(), true, "钱包以及充值说明");
                break;
        }
    }

    @Override
    public void onSelectMoney(int position, final int money, int resId) {
        // The image changes before the payment choice is made, so it stays changed even if the
        // dialog is dismissed.
        mImageView.setImageResource(resId);
        DialogHelper.showListDialog(RechargeActivity.this, "选择支付方式", new String[]{"支付宝", "微信"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                // The index is the position in the two-item array: 0 pays by Alipay and 1 by
                // WeChat. Any other value does nothing.
                if (index == 0) {
                    aliPay(money);
                } else if (index == 1) {
                    wxPay(money);
                }
            }
        });
    }

    /**
     * 微信支付
     */
    public void wxPay(int money) {
        // The install check runs before the server request, so no WeChat order is requested when
        // the app isn't there to pay it.
        boolean isWXAppInstalled = mIWXAPI.isWXAppInstalled();
        if (!isWXAppInstalled) {
            ToastHelper.showToast("请检查是否安装微信客户端");
            return;
        }

        // The amount is sent as its decimal string. For example, 30 becomes "30".
        mMoneyRequest.wxPay(money + "", new OnResponseListener<WXPayWrapper>() {
            @Override
            public void onResponse(int requestCode, WXPayWrapper wxPayWrapper, List<WXPayWrapper> responseList, String msg, String status, int id) {
                if (requestCode == SUCCESS) {
                    PayReq request = new PayReq();
                    WXPay payResult = wxPayWrapper.getRet();
                    request.appId = payResult.getAppid();
                    request.partnerId = payResult.getMch_id();
                    request.prepayId= payResult.getPrepay_id();
                    // Only packageValue is a fixed literal. Every other field comes from the
                    // server's reply.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr= payResult.getNonce_str();
                    request.timeStamp= payResult.getTimestamp();
                    request.sign= payResult.getSign();
                    // sendReq hands the request to the WeChat app. This class does not handle the
                    // payment's result.
                    mIWXAPI.sendReq(request);
                }
            }
        });
    }

    public void aliPay(int money) {
        mMoneyRequest.aliPayByAPP(money + "", new OnResponseListener<ALiPayWrapper>() {
            @Override
            public void onResponse(int requestCode, ALiPayWrapper alIPayWrapper, List<ALiPayWrapper> responseList, String msg, String status, int id) {
                if (requestCode == SUCCESS) {
                    // orderInfo is final so that the Runnable below can capture it.
                    final String orderInfo = alIPayWrapper.getRet().getResult();
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            // payV2 waits until the payment flow ends, which is why it runs off
                            // the main thread. Passing true asks the SDK to show its loading view.
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            Message msg = new Message();
                            msg.what = ALI_PAY_FLAG;
                            msg.obj = result;
                            // The result reaches the UI only through mHandler. That handler was
                            // made with the no-argument constructor while the activity was being
                            // built, so it is bound to the main thread's Looper.
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    ALIPayResult payResult = new ALIPayResult((Map<String, String>) msg.obj);

                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // Only this status string decides which toast is shown.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
