/*
 * Account cancellation screen for the logged-in user, whose phone number is shown and locked. The
 * get-code button asks for an SMS code and runs a 60-second countdown that blocks repeat requests.
 * The confirm button checks the inputs and asks for confirmation. It then checks the code with the
 * server and, only if that passes, requests account invalidation. On success it shows a notice
 * that cannot be dismissed; closing it disconnects the socket, clears cached login data and
 * deletes a saved share image. In every server reply, status 3 is the only value treated as
 * success.
 */
package com.ralrovo.withpath.activities.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.InputCheckHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.setting.ModifyPhoneNumberActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.SmsRequest;
import com.ralrovo.withpath.request.UserRequest;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

import java.io.File;
import java.util.List;

/**
 * 注销/销毁账号
 */
public class CancelActivity extends WithPathActivity implements View.OnClickListener {

    EditText mPhoneEdit;
    EditText mCodeEdit;
    TextView mGetCodeView;
    TextView mChangeView;
    TextView mSureView;
    /**
     * Request helpers created with the activity and reused for every call this screen makes.
     */
    UserRequest mUserRequest = new UserRequest();
    SmsRequest mSmsRequest = new SmsRequest();
    /**
     * Built in initWidget and reused; each new code request restarts it.
     */
    MyCountDown mMyCountDown;

    public static void launch(){
        // Uses the application context, so callers need no activity reference.
        ActivityHelper.changeActivity(MyApplication.getContext(),null, CancelActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel;
    }

    @Override
    public void initWidget() {
        setTitle("注销");
        mPhoneEdit = (EditText) findViewById(R.id.phone);
        // The field is filled from the stored user data and disabled. Codes are therefore always
        // requested for the logged-in user's number, and a different number goes through
        // ModifyPhoneNumberActivity.
        mPhoneEdit.setEnabled(false);
        mPhoneEdit.setText(AppConfig.sUserData.getTelphone());
        mCodeEdit = (EditText) findViewById(R.id.code);
        mGetCodeView = (TextView) findViewById(R.id.getCode);
        mChangeView = (TextView) findViewById(R.id.changePhone);
        mSureView = (TextView) findViewById(R.id.sure);

        mGetCodeView.setOnClickListener(this);
        mChangeView.setOnClickListener(this);
        mSureView.setOnClickListener(this);

        // 60000 ms total with 1000 ms ticks. onTick divides by 1000 with integer division, so
        // 42500 ms left shows 42.
        mMyCountDown = new MyCountDown(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        if(mMyCountDown != null){
            mMyCountDown.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.getCode){
            clickGetCode();
        }else if(id == R.id.changePhone){
            clickChangePhone();
        }else if(id == R.id.sure){
            clickSure();
        }
    }

    /**
     * Runs checks, confirmation and two server calls as nested callbacks. Each step starts only
     * after the previous one succeeds, and any failure stops the chain silently.
     */
    public void clickSure(){
        final String mobile = mPhoneEdit.getText().toString();
        final String code = mCodeEdit.getText().toString();
        // Each check returns early on bad input, before any dialog or request.
        boolean validate = InputCheckHelper.isRightNameInput(mobile, "手机号");
        if(!validate) return;
        validate = InputCheckHelper.isRightVerifyCodeInput(code);
        if(!validate) return;
        DefaultAlertDialog dialog = new DefaultAlertDialog(this);
        dialog.setContent("确认注销账号？");
        dialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
            @Override
            public boolean onSure() {
                // The area code is fixed at "0086" here and in the other SMS calls on this screen.
                mSmsRequest.judgeCode("0086", mobile, code, new OnResponseListener<BaseData2>() {
                    @Override
                    public void onResponse(int status, BaseData2 data, List<BaseData2> listData, String msg, String page, int totalPage) {
                        // Invalidation is requested only after the code check returns status 3;
                        // other statuses end the flow.
                        if(status == SUCCESS){
                            mUserRequest.userAccountInvalid(new OnResponseListener<BaseData2>() {
                                @Override
                                public void onResponse(int status, BaseData2 data, List<BaseData2> listData, String msg, String page, int totalPage) {
                                    if(status == SUCCESS){//注销成功
                                        DefaultAlertDialog noticeDialog = new DefaultAlertDialog(CancelActivity.this);
                                        noticeDialog.setContent("提交注销记录起15天未登陆自动注销");
                                        noticeDialog.setSure("确定");
                                        // With both the cancel button and back dismissal turned
                                        // off, the sure button is the only way out, so the cleanup
                                        // below always runs once the notice appears.
                                        noticeDialog.setCancel(false);
                                        noticeDialog.setCancelable(false);
                                        noticeDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                                            @Override
                                            public boolean onSure() {
                                                // The socket is closed before the cached login data
                                                // is cleared and the app returns to login.
                                                SocketHelper.getInstance().disconnect();
                                                CacheDataHelper.exitClearCacheAndLogin();
                                                // Removes the share image saved under the base path,
                                                // if present, so it does not carry over to the next
                                                // account.
                                                File file = new File(FileHelper.getBasePath()+"LotteryShareImage.jpg");
                                                if(file.exists()){
                                                    file.delete();
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onCancel() {
                                                return false;
                                            }
                                        });
                                        noticeDialog.show();
                                    }
                                }
                            });
                        }
                    }
                });
                return false;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
        dialog.show();
    }

    public void clickChangePhone(){
        final String mobile = mPhoneEdit.getText().toString();
        boolean validate = InputCheckHelper.isRightNameInput(mobile, "手机号");
        if(!validate) return;
        ModifyPhoneNumberActivity.launch(this,mobile,"0086");
    }

    /**
     * Validates the locked number, then sends a code request. The server's reply status drives the
     * button state: 1 starts the countdown, 3 shows a sent toast, and 4 or 5 restore the button.
     */
    public void clickGetCode(){
        String mobile = mPhoneEdit.getText().toString();
        boolean validate = InputCheckHelper.isRightNameInput(mobile, "手机号");
        if(!validate) return;
        mSmsRequest.getSMSVerifier("0086", mobile, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 data, List<BaseData2> listData, String msg, String page, int totalPage) {
                if(status == SUCCESS){
                    ToastHelper.showToast("短信验证码已经发送,请注意查收");
                }else if(status == ERROR_NET || status == ERROR_DATA){
                    // Calls onFinish directly to put the button back to its clickable "重新获取"
                    // state.
                    mMyCountDown.onFinish();
                }else if(status == PREPARE){//开始倒计时
                    mMyCountDown.start();
                }
            }
        });
    }

    /**
     * 验证码倒计时
     */
    public class MyCountDown extends CountDownTimer {
        /**
         * Inner class, so its callbacks update the activity's get-code view directly.
         */
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept unclickable on every tick, so taps during the countdown cannot request another
            // code.
            mGetCodeView.setClickable(false);
            mGetCodeView.setText(millisUntilFinished/1000 + "秒后再次获取");
            mGetCodeView.setTextColor(getResources().getColor(R.color.black_3_nav_text_or_line));
        }

        @Override
        public void onFinish() {
            // Re-enables the button and changes its text to retry; the color stays the same as
            // during the countdown.
            mGetCodeView.setClickable(true);
            mGetCodeView.setText("重新获取");
            mGetCodeView.setTextColor(getResources().getColor(R.color.black_3_nav_text_or_line));
        }

        public boolean isFinish(){
            // Uses clickability as the finished flag. It is true before the first start and after
            // onFinish, and false while ticking.
            return mGetCodeView.isClickable();
        }
    }
}
