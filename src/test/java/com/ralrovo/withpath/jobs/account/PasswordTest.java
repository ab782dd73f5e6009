/*
 * Covers the password reset started from LoginActivity's forget link: SMS code, code check, a new
 * password on SetPwdActivity and then back to login. Also checks the rules SetPwdActivity applies
 * before it sends anything. A third test walks the lost-phone recovery through VerifyInfoActivity,
 * VerifyHeadActivity and NewMobileActivity, where values from one reply (the friend list, the code
 * from verifyHead) appear in the next request. Each step captures the started intent with await
 * and builds the screen with RegisterTest.open.
 */
package com.ralrovo.withpath.jobs.account;

import static com.ralrovo.withpath.jobs.account.LoginTest.await;
import static com.ralrovo.withpath.jobs.account.LoginTest.toast;
import static com.ralrovo.withpath.jobs.account.LoginTest.type;
import static com.ralrovo.withpath.jobs.account.RegisterTest.open;
import static com.ralrovo.withpath.jobs.account.RegisterTest.pick;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.login.ForgetPwdActivity;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.activities.login.NewMobileActivity;
import com.ralrovo.withpath.activities.login.SetPwdActivity;
import com.ralrovo.withpath.activities.login.VerifyHeadActivity;
import com.ralrovo.withpath.activities.login.VerifyInfoActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset a forgotten password, recover an account whose phone is lost. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    static {
        StandIn.start();
    }

    LoginActivity mLogin;

    @AfterClass
    public static void restoreAnswers() throws Exception {
        // verifyInfo and verifyHead are the only replies this class overrides.
        LoginTest.restore("auth/verifyInfo", "auth/verifyHead");
    }

    @Before
    public void setUp() {
        StandIn.LOG.clear();
        // A fresh login screen per test; every flow here starts from it or from an intent made
        // against it.
        mLogin = RegisterTest.open(LoginActivity.class, new Intent());
    }

    ForgetPwdActivity forget() {
        // Builds the reset screen from the intent the forget link starts, so its extras are the
        // ones LoginActivity sent.
        mLogin.findViewById(R.id.forget).performClick();
        return open(ForgetPwdActivity.class, await(ForgetPwdActivity.class));
    }

    @Test
    public void forgottenPasswordIsReset() {
        ForgetPwdActivity forget = forget();
        // Typing a full 11-digit number sends the SMS request with the default 0086 code.
        type(forget, R.id.mobile, "13800000001");
        String sms = StandIn.request("common/getSMSVerifier");
        assertTrue(sms, sms.contains("telPhone=13800000001") && sms.contains("countryCode=0086"));
        // A four-digit captcha is checked on the server at once, and a passing judgeCode moves on
        // to SetPwdActivity.
        type(forget, R.id.captcha, "5678");
        String judge = StandIn.request("common/judgeCode");
        assertTrue(judge, judge.contains("code=5678"));
        SetPwdActivity set = open(SetPwdActivity.class, await(SetPwdActivity.class));
        type(set, R.id.pwd, "newpass1");
        set.findViewById(R.id.submit).performClick();
        String line = StandIn.request("user/write/forgetUserPassword");
        // The number and code entered on the reset screen reach SetPwdActivity through its intent
        // and are sent with the new password.
        assertTrue(line, line.contains("newPWD=newpass1") && line.contains("telPhone=13800000001") && line.contains("code=5678"));
        assertNotNull(await(LoginActivity.class));
        toast("修改成功，请重新登录");
    }

    @Test
    public void newPasswordRules() {
        // Opens SetPwdActivity directly with the extras the reset screen would pass, skipping the
        // SMS steps.
        Intent intent = new Intent(mLogin, SetPwdActivity.class).putExtra("countryCode", "0086")
                .putExtra("telphone", "13800000001").putExtra("code", "5678");
        SetPwdActivity set = open(SetPwdActivity.class, intent);
        set.findViewById(R.id.submit).performClick();
        toast("密码不能为空");
        // abcdefg has 7 characters, inside 6-18, but no digit.
        type(set, R.id.pwd, "abcdefg");
        set.findViewById(R.id.submit).performClick();
        toast("密码至少包含英文和数字");
        // ab12 mixes letters and digits but has only 4 characters.
        type(set, R.id.pwd, "ab12");
        set.findViewById(R.id.submit).performClick();
        toast("密码长度6-18位");
        // Runs pending work so a late forgetUserPassword request would be logged before LOG is
        // searched.
        StandIn.settle();
        assertTrue(StandIn.LOG.stream().noneMatch(l -> l.contains("forgetUserPassword")));
    }

    @Test
    public void lostPhoneRecoveredByHeadsAndNewNumber() {
        // num 1 with three friends listed: the user must pick one of f1, f2 and f3.
        StandIn.answer("auth/verifyInfo", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"result\":0,\"num\":1,"
                + "\"logo\":[{\"uid\":\"f1\",\"head\":\"\"},{\"uid\":\"f2\",\"head\":\"\"},{\"uid\":\"f3\",\"head\":\"\"}]}}");
        // The code c-9 in this reply is what the new-number step later sends as oldCode.
        StandIn.answer("auth/verifyHead", "{\"code\":9000,\"msg\":\"验证通过\",\"ret\":{\"countryCode\":\"0086\",\"telphone\":\"13800000001\",\"code\":\"c-9\",\"result\":1}}");
        ForgetPwdActivity forget = forget();
        // noCaptcha leads to identity checks instead of SMS.
        forget.findViewById(R.id.noCaptcha).performClick();
        VerifyInfoActivity info = open(VerifyInfoActivity.class, await(VerifyInfoActivity.class));
        type(info, R.id.name, "张三");
        type(info, R.id.identity, "110101199001011234");
        type(info, R.id.mobile, "13800000001");
        type(info, R.id.email, "a@b.cn");
        info.findViewById(R.id.submit).performClick();
        String line = StandIn.request("auth/verifyInfo");
        assertTrue(line, line.contains("cardNumber=110101199001011234") && line.contains("email=a@b.cn"));

        VerifyHeadActivity heads = open(VerifyHeadActivity.class, await(VerifyHeadActivity.class));
        // The action bar menu submits; with nothing picked it shows a toast instead of sending.
        heads.mActionBarLayout.mMenuTextView.performClick();
        toast("请选择其中1个好友");
        // Position 1 is the second friend, so fid=f2 is sent.
        pick(heads, R.id.headRecycler, 1);
        heads.mActionBarLayout.mMenuTextView.performClick();
        line = StandIn.request("auth/verifyHead");
        assertTrue(line, line.contains("fid=f2") && line.contains("telPhone=13800000001"));

        NewMobileActivity mobile = open(NewMobileActivity.class, await(NewMobileActivity.class));
        // Typing the new number and the code sends the update without a button press.
        type(mobile, R.id.mobile, "13900000002");
        type(mobile, R.id.captcha, "4321");
        line = StandIn.request("user/write/updateUserTelPhoneForget");
        assertTrue(line, line.contains("oldCode=c-9") && line.contains("newPhone=13900000002") && line.contains("newCode=4321"));
        assertNotNull(await(LoginActivity.class));
    }
}
