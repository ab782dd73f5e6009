/*
 * Runs the login screen with two modes, password login and SMS-code login-or-register, and
 * switches between them by showing one of two layouts. Every login request reports to a
 * LoginResponse. It shows and dismisses the progress dialog around the call and, on success, acts
 * on the user status: it saves the token and user code and opens MainActivity, or it keeps the
 * token in the static mToken and opens UserInfoActivity, or it shows a toast. The country code and
 * phone length come from CountryCodeActivity results and feed every request. InputChange watchers
 * ask for an SMS code once the number is long enough and log in once the code has four characters.
 */
package com.ralrovo.withpath.activities.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.base.BaseWebActivity;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.CountDownHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.InputCheckHelper;
import cn.ralrovo.helpers.KeyBoardHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.AutoTranslationView;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.LoginUser;
import com.ralrovo.withpath.data.LoginUserWrapper;
import com.ralrovo.withpath.data.VersionWrapper;
import com.ralrovo.withpath.data.extra.CountryCode;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.data.persist.FriendPersistWrapper;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.request.CommonRequest;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.SmsRequest;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

import org.litepal.LitePal;

public class LoginActivity extends MyActivity implements View.OnClickListener {
    RelativeLayout mCodeLayout;
    RelativeLayout mPwdLayout;
    AutoTranslationView mTranslationView;
    TextView mPwdLoginView;
    TextView mGetCodeView;
    TextView mCodeLoginView;
    TextView mForgetView;
    TextView mLoginView;
    TextView mDealView;
    TextView mLoginOtherView;
    TextView mMobileOtherView;
    TextView mCountryCode1View;
    TextView mCountryCode2View;

    EditText mPwdEdit;
    EditText mMobileEdit;
    EditText mCodeEdit;

    Context context;
    ProgressDialog mProgressDialog;

    /**
     * Length at which the mobile watcher asks for a code; 11 by default, then replaced from the
     * chosen CountryCode.
     */
    int mPhoneLength = 11;
    /**
     * Default country code; getInternationalCode turns it into the prefix sent with every login
     * and SMS request.
     */
    String mCountryCode = "86";



    /**
     * mUserRequest4 is shared by password login and code login, and each call gets its own
     * LoginResponse.
     */
    UserRequest mUserRequest4 = new UserRequest();
    SmsRequest mSmsRequest = new SmsRequest();
    CommonRequest mCommonRequest2 = new CommonRequest();
    FriendRequest mFriendRequest2 = new FriendRequest();

    /**
     * Created at the end of onCreate. getSmsCode's callback starts it and onDestroy cancels it.
     */
    CountDownHelper mCountDownHelper;


    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, LoginActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ActivityHelper.finishAllWithoutTopActivity();
        mProgressDialog = DialogHelper.showProgressDialog(this, "正在登陆，请稍后...");
        mDealView = (TextView) findViewById(R.id.deal);
        mDealView.setOnClickListener(this);
        mDealView.setText(Html.fromHtml("<u>服务条款与隐私政策</u>"));
        mTranslationView = (AutoTranslationView) findViewById(R.id.autoView);
        mTranslationView.startPlay();
        mCodeLayout = (RelativeLayout) findViewById(R.id.codeLayout);
        mPwdLoginView = (TextView) findViewById(R.id.pwdLogin);
        mGetCodeView = (TextView) findViewById(R.id.getCode);
        mMobileEdit = (EditText) findViewById(R.id.mobile);
        mMobileEdit.addTextChangedListener(new InputChange(0));
        mCodeEdit = (EditText) findViewById(R.id.code);
        mCodeEdit.addTextChangedListener(new InputChange(1));
        mCountryCode1View = (TextView) findViewById(R.id.countryCode1);
        mCountryCode2View = (TextView) findViewById(R.id.countryCode2);
        mCountryCode1View.setOnClickListener(this);
        mCountryCode2View.setOnClickListener(this);
        mPwdLoginView.setOnClickListener(this);
        mGetCodeView.setOnClickListener(this);
        mPwdLayout = (RelativeLayout) findViewById(R.id.pwdLayout);
        mCodeLoginView = (TextView) findViewById(R.id.codeLogin);
        mMobileOtherView = (TextView) findViewById(R.id.mobileOther);
        mPwdEdit = (EditText) findViewById(R.id.pwd);
        // Must run after mPwdEdit is bound, because GoLogin attaches its editor listener to that
        // field.
        GoLogin();
        mForgetView = (TextView) findViewById(R.id.forget);
        mCodeLoginView.setOnClickListener(this);
        mForgetView.setOnClickListener(this);
        mLoginView = (TextView) findViewById(R.id.login);
        mLoginView.setOnClickListener(this);
        mLoginOtherView = (TextView) findViewById(R.id.loginOther);
        mLoginOtherView.setOnClickListener(this);
        // 60 s in 1 s ticks, shown on mGetCodeView.
        mCountDownHelper = new CountDownHelper(this, 60 * 1000, 1 * 1000, mGetCodeView, R.color.yellow_dark_1, R.color.text_normal);
    }

    //快速登陆1
    private boolean quickLoginFirst(View view){
        mPwdEdit.setText("<password-1>");
        mMobileOtherView.setText("13800000001");
        loginByPwD();
        return true;
    }

    //快速登陆2
    private boolean quickLoginSecond(View view){
        mPwdEdit.setText("<password-2>");
        mMobileOtherView.setText("13800000002");
        loginByPwD();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("zhoulin","onResume: "+TAG);
    }

    /**
     * The keyboard's Done action on the password field hides the keyboard and logs in by password.
     * Returning false for any other action leaves it to the default handling.
     */
    private void GoLogin() {
        mPwdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyBoardHelper.hideKeyBoard(LoginActivity.this,mPwdEdit);
                    loginByPwD();
                } else {
                    return false;
                }
                return true;
            }
        });
    }


    /**
     * Hides both layouts so that pwdLogin and codeLogin each end with exactly one layout visible.
     */
    public void initLayout() {
        mCodeLayout.setVisibility(View.GONE);
        mPwdLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The two country-code views open the picker with different request codes.
        // onActivityResult does not look at the request code, so either choice updates both
        // prefixes.
        switch (v.getId()) {
            case R.id.pwdLogin:
                pwdLogin();
                break;
            case R.id.countryCode1:
                CountryCodeActivity.launch(LoginActivity.this, CountryCodeActivity.REQUEST_INVITE);
                break;
            case R.id.getCode:
                getSmsCode();
                break;
            case R.id.loginOther:
                loginByPwD();
                break;
            case R.id.countryCode2:
                CountryCodeActivity.launch(LoginActivity.this, CountryCodeActivity.REQUEST_PASSWORD);
                break;
            case R.id.codeLogin:
                codeLogin();
                break;
            case R.id.forget:
                ForgetPwdActivity.launch(this);
                break;
            case R.id.login:
                loginOrRegister();
                break;
            case R.id.deal:
                BaseWebActivity.launchActivity(this, AppConfig.getUserDealAndPrivacy(),
                        true, "服务条款与隐私政策");
                break;
            default:
                break;
        }
    }

    //密码登陆
    public void pwdLogin() {
        initLayout();
        mPwdLayout.setVisibility(View.VISIBLE);
    }

    //验证码登陆
    public void codeLogin() {
        initLayout();
        mCodeLayout.setVisibility(View.VISIBLE);
    }

    //密码登陆
    public void loginByPwD() {
        String intercode = TextHelper.getInternationalCode(mCountryCode);
        String mobile = mMobileOtherView.getText().toString().trim();
        String pwd = mPwdEdit.getText().toString();
        mUserRequest4.loginByPwd(intercode,
                mobile, pwd, new LoginResponse());
    }

    //验证码登陆
    public void loginOrRegister() {
        String intercode = TextHelper.getInternationalCode(mCountryCode);
        String mobile = mMobileEdit.getText().toString().trim();
        String captcha = mCodeEdit.getText().toString().trim();
        boolean numberCheck = InputCheckHelper.isRightNameInput(mobile, "手机号");
        boolean captchaCheck = InputCheckHelper.isRightVerifyCodeInput(captcha);
        if (numberCheck && captchaCheck) {
            mUserRequest4.loginOrRegister(intercode,
                    mobile, captcha, new LoginResponse());
        }
    }

    /**
     * Called after a status-1 login when the server sets isUpdate or the local friend cache is
     * empty. On code 3 it deletes the cache first and then saves the returned list with LitePal,
     * so the cache holds only the latest list.
     */
    public void refreshFriend()
    {
        mFriendRequest2.queryMyFollowAfterLogin(new OnResponseListener<FriendPersistWrapper>() {
            @Override
            public void onResponse(int taskId, FriendPersistWrapper o, List<FriendPersistWrapper> result, String msg, String tag, int total) {
                if (taskId == SUCCESS)
                {
                    //先删掉缓存
                    FriendPersistHelper.deleteAll();
                    //再进行保存
                    LitePal.saveAll(o.getRet());

                }
            }
        });
    }

    /*
     * 获取短信验证码
     */
    public void getSmsCode() {
        String intercode = TextHelper.getInternationalCode(mCountryCode);
        String mobile = mMobileEdit.getText().toString();
        boolean numberCheck = InputCheckHelper.isRightNameInput(mobile, "手机号");
        if (numberCheck) {
            mSmsRequest.getSMSVerifier(intercode, mobile, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int responseCode, BaseData2 wrapper, List<BaseData2> list, String msg, String extra, int total) {
                    if (responseCode == SUCCESS) {
                        ToastHelper.showToast("短信验证码已经发送,请注意查收");
                    } else if (responseCode == ERROR_DATA || responseCode == ERROR_NET) {
                        mCountDownHelper.onFinish();
                    } else if(responseCode == PREPARE){
                        if(mCountDownHelper != null){
                            mCountDownHelper.start();
                        }
                    }
                }
            });
        }
    }

    /**
     * On code 3 it sets the network header again, now with the user code, the platform and the
     * forbidden flag as a string. LoginResponse calls it right after saveUserBaseInfo.
     */
    public void initApp()
    {
        mCommonRequest2.initAfterApp(new OnResponseListener<VersionWrapper>() {
            @Override
            public void onResponse(int responseCode, VersionWrapper wrapper, List<VersionWrapper> list, String msg, String extra, int total) {
                if(responseCode == SUCCESS)
                {
                    int forbidden = wrapper.getRet().getForbidden();
                    WPHelper.addNetVolleyHeader(AppGlobalHelper.getInstance().getUserCode(), "android",forbidden+"");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownHelper != null) {
            mCountDownHelper.cancel();
        }
    }


    /**
     * After the default back handling, the whole app exits instead of returning to an earlier
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityHelper.exitAppNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply is applied, whichever picker sent it, and data must carry the
        // countryCode extra. The phone length changes along with the code, so the mobile watcher's
        // threshold follows the chosen country.
        if (resultCode == RESULT_OK) {
            CountryCode code = (CountryCode) data.getSerializableExtra("countryCode");
            mPhoneLength = code.getLength();
            mCountryCode = code.getCode();
            mCountryCode1View.setText("+" + mCountryCode);
            mCountryCode2View.setText("+" + mCountryCode);
        }
    }

    /**
     * Shared by password login and code login, so both paths route users by status in the same
     * way.
     */
    public class LoginResponse implements OnResponseListener<LoginUserWrapper> {
        @Override
        public void onResponse(int responseCode, LoginUserWrapper wrapper, List<LoginUserWrapper> list, String msg, String extra, int total) {
            if (responseCode == SUCCESS) {
                LoginUser loginUser = wrapper.getRet();
                int status = loginUser.getStatus();
                String token = loginUser.getToken();
                String userCode = loginUser.getId();
                int isUpdate = loginUser.getIsUpdate();
                // The header is set with the new token before refreshFriend and initApp send their
                // requests.
                WPHelper.addNetVolleyHeader(token, "android");
                // Statuses other than 1, 3, 4 and 6 do nothing, which leaves the screen open.
                switch (status) {
                    case 1:
                        //选择刷新好友列表.或者缓存中数据为空.
                        if(isUpdate == 1 || !ListHelper.isValidCollection(FriendPersistHelper.findFriendCacheList()))
                        {
                            refreshFriend();
                        }
                        AppGlobalHelper.getInstance().saveUserBaseInfo(userCode, null, token, null, null);
                        initApp();
                        MainActivity.launch(0, true);
                        finish();
                        break;
                    case 3:
                        // On this path saveUserBaseInfo is not called, so the token is kept only
                        // in the static mToken.
                        mToken = token;
                        UserInfoActivity.launch(LoginActivity.this);
                        finish();
                        break;
                    case 4:
                        ToastHelper.showToast("审核失败");
                        break;
                    case 6:
                        ToastHelper.showToast("随机注册失败，请24小时后重新尝试或者通过邀请码注册");
                        break;
                }
            } else if (responseCode == PREPARE) {
                // Code 1 shows the progress dialog and code 6 dismisses it, so together they
                // bracket each login request.
                mProgressDialog.show();
            } else if (responseCode == COMPLETE) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Static, so it keeps its value after this activity finishes.
     */
    public static String mToken;

    /**
     * mType 0 watches the mobile field and 1 the code field; any other value does nothing.
     */
    public class InputChange implements TextWatcher {

        int mType;

        public InputChange(int type) {
            mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mType == 0) {
                String mobile = mMobileEdit.getText().toString();
                // Example: with the default length of 11, the 11th digit calls getSmsCode, and
                // later changes at that length call it again only after the countdown has ended.
                if (mobile.length() >= mPhoneLength && mCountDownHelper.isFinish()) {
                    getSmsCode();
                    KeyBoardHelper.hideKeyBoard(LoginActivity.this, mMobileEdit);
                }
            } else if (mType == 1) {
                String sms = mCodeEdit.getText().toString();
                int length = sms.length();
                // Four or more characters start loginOrRegister, and the keyboard is hidden
                // through mMobileEdit.
                if (length >= 4) {
                    loginOrRegister();
                    KeyBoardHelper.hideKeyBoard(LoginActivity.this, mMobileEdit);
                }
            }
        }
    }

}
