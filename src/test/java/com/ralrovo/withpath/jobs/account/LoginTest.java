/*
 * Drives LoginActivity under Robolectric through three paths: password login, SMS-code login with
 * a country chosen in CountryCodeActivity, and the error toasts. Each test checks the form fields
 * its request carries and the screen that opens next. Tests set server replies with
 * StandIn.answer, read the sent request line with StandIn.request and wait with StandIn.until.
 * Started activities are only recorded, so a test captures the intent with await and builds the
 * next screen itself. The static helpers here (await, type, toast, restore) are imported by the
 * other account test classes, and replies a class changes are put back after it by restore.
 */
package com.ralrovo.withpath.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.login.CountryCodeActivity;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.activities.login.UserInfoActivity;
import com.ralrovo.withpath.base.AppConfig;

import cn.ralrovo.helpers.AppGlobalHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in by password, or by SMS code with the country code picker. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static {
        // Runs once when the class loads, ahead of every setUp and test; the other account test
        // classes make the same call in their own static blocks.
        StandIn.start();
    }

    /**
     * A fresh LoginActivity per test, built by setUp and taken through its lifecycle to resumed.
     */
    LoginActivity mLogin;

    @Before
    public void setUp() {
        // Empties the shared request log so request lookups and the noneMatch checks see only this
        // test's traffic.
        StandIn.LOG.clear();
        mLogin = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void login(int status) {
        // Makes auth/login reply with code 9000, token tk-1001 and the given status; the tests
        // expect status 1 to open MainActivity, and 4 or 6 to end in a toast.
        StandIn.answer("auth/login", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"u-1001\",\"token\":\"tk-1001\",\"status\":" + status + ",\"isUpdate\":0}}");
    }

    /** Runs the app until it starts an activity of the class (other starts are passed over). */
    static Intent await(Class<?> cls) {
        // One-element array because the lambda can only capture effectively final locals.
        final Intent[] found = new Intent[1];
        StandIn.until(() -> {
            // Drains every recorded start on each poll, so starts of other classes are consumed
            // and lost; if the class is started twice, the later intent wins.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * setText fires any TextWatchers on the field, which is how typing a full number or code alone
     * sends a request in these tests.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Puts back the stand-in's shared answers (stubs/server/data) for the paths a test class changed. */
    static void restore(String... paths) throws Exception {
        // Paths are relative to the test working directory. A path with a sample file gets it
        // copied back over its answer in StandIn.DATA, and one without has its answer file
        // removed, so a reply set in one class does not reach the next.
        for (String path : paths) {
            Path sample = Paths.get("stubs/server/data", path + ".json");
            Path answer = StandIn.DATA.resolve(path + ".json");
            if (Files.exists(sample)) Files.copy(sample, answer, StandardCopyOption.REPLACE_EXISTING);
            else Files.deleteIfExists(answer);
        }
    }

    @AfterClass
    public static void restoreAnswers() throws Exception {
        // Exactly the two paths this class overrides, through login and StandIn.answer.
        restore("auth/login", "auth/loginOrRegister");
    }

    static void toast(String text) {
        // Waits until the latest toast matches exactly, so two consecutive steps with the same
        // message would not prove the second toast was shown.
        StandIn.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLoginOpensMain() {
        login(1);
        // Switches to the password form, whose fields are mobileOther and pwd and whose button is
        // loginOther.
        mLogin.findViewById(R.id.pwdLogin).performClick();
        type(mLogin, R.id.mobileOther, "13800000001");
        type(mLogin, R.id.pwd, "secret123");
        mLogin.findViewById(R.id.loginOther).performClick();
        String line = StandIn.request("auth/login");
        // No country was picked, so the default code 0086 is sent.
        assertTrue(line, line.contains("telPhone=13800000001") && line.contains("pwd=secret123") && line.contains("countryCode=0086"));
        // Also requires the push device id to be non-empty, so an empty id cannot pass just by
        // matching jpushId= alone.
        assertTrue(line, AppConfig.sALI_PUSH_DEVICE_ID.length() > 0 && line.contains("jpushId=" + AppConfig.sALI_PUSH_DEVICE_ID));
        assertNotNull(await(MainActivity.class));
        // LoginActivity finishes itself after starting MainActivity.
        assertTrue(mLogin.isFinishing());
        // The token from the reply becomes the stored user code.
        assertEquals("tk-1001", AppGlobalHelper.getInstance().getUserCode());
        StandIn.request("friend/read/queryMyFollowAfterLogin"); // the follow cache is empty
        StandIn.request("friend/read/initAfterApp");
    }

    @Test
    public void codeLoginWithPickedCountryOpensSignUpForNewUser() {
        // Status 3 is the new-user case, which opens UserInfoActivity instead of MainActivity.
        StandIn.answer("auth/loginOrRegister", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"u-2\",\"token\":\"tk-new\",\"status\":3}}");
        mLogin.findViewById(R.id.countryCode1).performClick();
        // The picker's launch intent is used both to build it and to deliver its result back.
        Intent pick = await(CountryCodeActivity.class);
        CountryCodeActivity picker = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler);
        // A RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // 香港 +852, 8 digits
        assertTrue(picker.isFinishing());
        // Robolectric does not route results between activities, so the picker's result intent is
        // handed to LoginActivity against the request made with pick.
        shadowOf(mLogin).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("+852", ((TextView) mLogin.findViewById(R.id.countryCode2)).getText().toString());

        // Eight digits fill the +852 length, so typing alone sends the SMS request; the displayed
        // +852 is sent as 00852.
        type(mLogin, R.id.mobile, "61234567");
        String sms = StandIn.request("common/getSMSVerifier");
        assertTrue(sms, sms.contains("telPhone=61234567") && sms.contains("countryCode=00852"));
        toast("短信验证码已经发送,请注意查收");
        String countdown = ((TextView) mLogin.findViewById(R.id.getCode)).getText().toString();
        assertTrue(countdown, countdown.startsWith("( ")); // the 60 s countdown runs

        // A four-digit code sends loginOrRegister without any button press.
        type(mLogin, R.id.code, "1234");
        String line = StandIn.request("auth/loginOrRegister");
        assertTrue(line, line.contains("verifierCode=1234") && line.contains("telPhone=61234567"));
        assertNotNull(await(UserInfoActivity.class));
        // A new user's token is held in the static LoginActivity.mToken, not in the user code;
        // RegisterTest sets this field by hand to begin sign-up.
        assertEquals("tk-new", LoginActivity.mToken);
    }

    @Test
    public void reviewFailuresAndServerErrorsStayOnLogin() {
        // Fields are typed once; each later click resends them with whatever reply was set just
        // before it.
        mLogin.findViewById(R.id.pwdLogin).performClick();
        type(mLogin, R.id.mobileOther, "13800000001");
        type(mLogin, R.id.pwd, "secret123");
        login(4);
        mLogin.findViewById(R.id.loginOther).performClick();
        // A status 4 reply ends in this toast.
        toast("审核失败");
        login(6);
        mLogin.findViewById(R.id.loginOther).performClick();
        // A status 6 reply ends in the random-registration failure toast.
        toast("随机注册失败，请24小时后重新尝试或者通过邀请码注册");
        // A 9001 reply has no ret, and its msg becomes the toast.
        StandIn.answer("auth/login", "{\"code\":9001,\"msg\":\"密码错误\"}");
        mLogin.findViewById(R.id.loginOther).performClick();
        toast("密码错误");
        // None of the three replies leaves the login screen.
        assertFalse(mLogin.isFinishing());
    }

    @Test
    public void codeLoginChecksItsFields() {
        // getCode with an empty number only shows a toast.
        mLogin.findViewById(R.id.getCode).performClick();
        toast("手机号不能为空");
        type(mLogin, R.id.mobile, "1380000"); // shorter than the zone's 11 digits: no code asked
        // login with no code shows a toast before any request is made.
        mLogin.findViewById(R.id.login).performClick();
        toast("验证码不能为空");
        // Lets pending work run, so a request sent late would already be in LOG before the check.
        StandIn.settle();
        assertTrue(StandIn.LOG.stream().noneMatch(l -> l.contains("auth/loginOrRegister") || l.contains("getSMSVerifier")));
    }
}
