/*
 * Lets the user pick or type a gram amount and either hands it back to the caller or sends it to
 * the server as a reward for a look. launchResult packs the request code, lookId and uid into the
 * launch bundle. onCreate reads them before the inherited setup runs, and setWidget titles the bar
 * by request code and wires the reused parent widgets. onClickMenu then routes the confirm tap by
 * that same code: REQUEST_REWORD and REQUEST_WATCH_VIDEO return the typed amount through setResult
 * and an EventBus post, while REQUEST_GIVE_REWARD asks for confirmation, calls addReceiveAmount
 * and clears the stored first-pay flag when the response code is 3.
 */
package com.ralrovo.withpath.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.MenuSlide.BuyNiPaoActivity;
import com.ralrovo.withpath.adapters.BuyNiPaoAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   :设置住哟打赏金额
 * </pre>
 */

public class SetRewordActivity extends BuyNiPaoActivity {

    /**
     * Each constant both selects the screen's mode and serves as the request code the caller's
     * onActivityResult receives.
     */
    public static final int REQUEST_REWORD = 1054;
    public static final int REQUEST_WATCH_VIDEO = 1023;
    public static final int REQUEST_GIVE_REWARD = 506;
    /**
     * Request object used only by giveReward to submit the reward.
     */
    LookRequest mLookRequest3 = new LookRequest();

    TextView mLabelView;

    int mIdentityInfoVaildate;
    int mRequestCode;
    String mLookId;
    String mUid;

    /**
     * Starts in REQUEST_REWORD mode with empty lookId and uid; only giveReward reads lookId.
     */
    public static void launchResult(Activity activity) {
        launchResult(activity, REQUEST_REWORD, "", "");
    }
    /**
     * requestCode goes into the bundle under "code" and is also passed as the for-result request
     * code, so the mode and the code the caller gets back always match.
     */
    public static void launchResult(Activity activity, int requestCode, String lookId, String uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", requestCode);
        bundle.putString("lookId", lookId);
        bundle.putString("uid", uid);
        ActivityHelper.changeActivityForResult(activity, bundle, SetRewordActivity.class, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before calling super.onCreate, so mRequestCode, mLookId and mUid are
        // already set when the inherited setup runs. getExtras() is not null-checked, so the
        // activity expects to be started through launchResult.
        mRequestCode = getIntent().getExtras().getInt("code");
        mLookId = getIntent().getExtras().getString("lookId");
        mUid = getIntent().getExtras().getString("uid");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setWidget() {
        // The title depends on the mode; the three constants are the only codes handled.
        if (mRequestCode == REQUEST_REWORD) {
            mActionBarLayout = new ActionBarLayout(this,
                    findViewById(R.id.include_action_bar), "设置悬赏金额");
        } else if (mRequestCode == REQUEST_GIVE_REWARD){
            mActionBarLayout = new ActionBarLayout(this,
                    findViewById(R.id.include_action_bar), "奖赏");
        } else if (mRequestCode == REQUEST_WATCH_VIDEO){
            mActionBarLayout = new ActionBarLayout(this,
                    findViewById(R.id.include_action_bar), "设置查看泥数");
        }
        // Taps on this menu text reach onClickMenu through the listener set next.
        mActionBarLayout.setMenuText("确定");
        mActionBarLayout.setClickMenuListener(this);

        mEditText = findViewById(R.id.input);
        mEditText.setHint("最小额度1g");
        mRecyclerView = findViewById(R.id.recycler);
        // Preset amounts come from mNiPao.getReword() and appear in a three-column grid; the
        // adapter reports picks back through setNumListener(this).
        mPaoAdapter = new BuyNiPaoAdapter(mNiPao.getReword(), this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mPaoAdapter);
        mPaoAdapter.setNumListener(this);

        mLabelView = findViewById(R.id.label);
        mLabelView.setText("输入添加数量：");

        mIdentityInfoVaildate = AppConfig.sUserData.getRealAuth();
    }

    @Override
    public void onClickMenu() {
        // Setting a reward and setting a viewing price share the same return-to-caller path.
        if (mRequestCode == REQUEST_REWORD || mRequestCode == REQUEST_WATCH_VIDEO) {
            watchVideo();
        } else if (mRequestCode == REQUEST_GIVE_REWARD) {
            giveReward();
        }
    }

    /**
     * Example: input "5" parses to 5, passes the minimum check, is returned under "reward" and
     * posted, and the activity finishes. "0" shows the minimum-amount toast. Non-numeric or
     * out-of-int-range text throws NumberFormatException, which is caught and shown as a toast.
     */
    public void watchVideo(){
        String reword = mEditText.getText().toString();
        if (TextUtils.isEmpty(reword)) {
            ToastHelper.showToast("请输入金额");
            return;
        }
        try {
            int integer = Integer.parseInt(reword);
            if (integer < 1) {
                ToastHelper.showToast("最小金额为1g");
                return;
            }
            Intent intent = new Intent();
            // The original text is returned, not the parsed int, so input "05" comes back as "05".
            intent.putExtra("reward", reword);
            setResult(RESULT_OK, intent);
            // The same string goes to EventBus subscribers with type 8, alongside the activity
            // result.
            EventBus.getDefault().post(new EventMessage(8, reword));
            finish();
        } catch (Exception e) {
            ToastHelper.showToast("输入金额异常");
        }
    }

    public void giveReward(){
        try {
            // Empty or non-numeric input fails here and reaches the outer catch, so no dialog is
            // shown.
            int amount = Integer.parseInt(mEditText.getText().toString());
            final int finalAmount = amount;
            // Held final so the response callback can update the same stored records after the
            // dialog closes.
            final List<ConfigData> list = ConfigData.findConfigDataList();

            int realAuth = AppConfig.sUserData.getRealAuth();
            String message = "";
            // The real-name warning is appended when realAuth is not 2 and either no config record
            // exists or the first record still has firstPay set. Example: realAuth 1 with firstPay
            // false gives the plain question.
            if (ListHelper.isValidList(list)) {
                if (realAuth != 2 && list.get(0).isFirstPay()) {
                    message = "是否打赏该路客" + amount + "g泥/灰\n您还没实名认证，此项消费将不增加您的信誉度";
                } else {
                    message = "是否打赏该路客" + amount + "g泥/灰";
                }
            } else {
                if (realAuth != 2) {
                    message = "是否打赏该路客" + amount + "g泥/灰\n您还没实名认证，此项消费将不增加您的信誉度";
                }else {
                    message = "是否打赏该路客" + amount + "g泥/灰";
                }
            }

            // The "否" handler is empty, so declining only closes the dialog.
            DialogHelper.showDialog(this, message,
                    "是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The progress dialog stays up while the request is in flight.
                                final ProgressDialog progressDialog1 = DialogHelper.showProgressDialog(SetRewordActivity.this, "正在打赏，请稍后...");
                                progressDialog1.show();
                                mLookRequest3.addReceiveAmount(mLookId, finalAmount, new OnResponseListener<BaseData2>() {
                                    @Override
                                    public void onResponse(int code, BaseData2 baseData, List<BaseData2> dataList, String errorCode, String errorMessage, int httpCode) {
                                        // On code 3, firstPay is cleared on the first stored
                                        // record, or a new record with firstPay false is saved
                                        // when none exists, so later confirmations omit the
                                        // warning unless realAuth differs from 2 and no record is
                                        // stored.
                                        if (code == SUCCESS) {
                                            if (ListHelper.isValidList(list)) {
                                                if (list.get(0).isFirstPay()){
                                                    list.get(0).setFirstPay(false);
                                                    list.get(0).save();
                                                }
                                            } else {
                                                ConfigData configData = new ConfigData();
                                                configData.setFirstPay(false);
                                                configData.save();
                                            }
                                            ToastHelper.showToast("打赏成功");
                                            finish();
                                        } else if (code == ERROR_NET || code == COMPLETE) {
                                            progressDialog1.dismiss();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                ToastHelper.showToast("请输入金额");
                            }
                        }
                    }, "否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } catch (Exception e) {
            ToastHelper.showToast("输入金额异常");
        }
    }
}
