/*
 * Drives the account-security screens under Robolectric: cancelling the account, changing the
 * password, email and bound phone, and the real-name check. Before each test, loggedIn stores user
 * 1001 and sets JSON answers for the three paths the account screen reads. Each test then clicks
 * through screens that the app's own launch calls start. It takes the line StandIn.request returns
 * for a path and asserts on the form fields in that text. The helpers await, toast, type and open
 * come from LoginTest and RegisterTest.
 */
package com.ralrovo.withpath.jobs.account;

import static com.ralrovo.withpath.jobs.account.LoginTest.await;
import static com.ralrovo.withpath.jobs.account.LoginTest.toast;
import static com.ralrovo.withpath.jobs.account.LoginTest.type;
import static com.ralrovo.withpath.jobs.account.RegisterTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import com.google.gson.Gson;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.login.CancelActivity;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.activities.setting.AccountActivity;
import com.ralrovo.withpath.activities.setting.AlterActivity;
import com.ralrovo.withpath.activities.setting.CertificateAuthenticationActivity;
import com.ralrovo.withpath.activities.setting.IdentityAuthenticationActivity;
import com.ralrovo.withpath.activities.setting.ModifyEmailActivity;
import com.ralrovo.withpath.activities.setting.ModifyPhoneNumberActivity;
import com.ralrovo.withpath.activities.setting.SettingActivity;
import com.ralrovo.withpath.activities.setting.ValidationSuccessActivity;
import com.ralrovo.withpath.activities.setting.VerifyNewPhoneActivity;
import com.ralrovo.withpath.activities.setting.VerifyPhoneActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.User;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Cancel the account, account and security, change phone, real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    static {
        // Runs once per class load, before any test instance exists, so every test below finds
        // StandIn started.
        StandIn.start();
    }

    /**
     * Passes LoginTest.restore the same three paths that loggedIn gives answers for, once after
     * all tests of this class.
     */
    @AfterClass
    public static void restoreAnswers() throws Exception {
        LoginTest.restore("road/read/queryUserByUid", "user/read/queryInfoForOwn", "user/read/isPassWord");
    }

    @Before
    public void loggedIn() {
        // Clearing the log first keeps log checks, such as the noneMatch in passwordAndEmailRules,
        // from seeing requests of an earlier test.
        StandIn.LOG.clear();
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "name", "token-1001", null, null);
        // The cached user carries phone 13800000001, which accountIsCancelled expects in the phone
        // field and in the SMS code request.
        AppConfig.sUserData = new Gson().fromJson("{\"id\":\"1001\",\"nickName\":\"旅者\",\"head\":\"\",\"telphone\":\"13800000001\"}", User.class);
        // realAuth 0 is the case account() waits for as the 未验证 card status, and countryCode 0086
        // is what boundPhoneIsChanged expects in the phone update and in sUserData afterwards.
        StandIn.answer("road/read/queryUserByUid", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"1001\",\"nickName\":\"旅者\",\"telphone\":\"13800000001\",\"countryCode\":\"0086\",\"realAuth\":0}}");
        // This email is the text account() waits for in the email row before returning.
        StandIn.answer("user/read/queryInfoForOwn", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"email\":\"old@mail.cn\"}}");
        // Status 1 for isPassWord; in passwordAndEmailAreChanged the password row opens only after
        // this reply has come back.
        StandIn.answer("user/read/isPassWord", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"status\":1}}");
    }

    /**
     * Opens the account screen and returns it only after both info replies are shown and the
     * isPassWord request has been made, so a caller's first click lands on loaded rows.
     */
    AccountActivity account() {
        AccountActivity.launch(RuntimeEnvironment.getApplication());
        AccountActivity account = open(AccountActivity.class, await(AccountActivity.class));
        StandIn.until(() -> "old@mail.cn".equals(((TextView) account.findViewById(R.id.email)).getText().toString()));
        StandIn.until(() -> "未验证".equals(((TextView) account.findViewById(R.id.cardStatus)).getText().toString()));
        StandIn.request("user/read/isPassWord");
        return account;
    }

    /**
     * Confirms the newest dialog: it waits until one exists and is showing, then clicks its sure
     * button. accountIsCancelled calls it twice, once for each confirmation dialog.
     */
    static void sure() {
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    }

    @Test
    public void accountIsCancelled() {
        CancelActivity.launch();
        CancelActivity cancel = open(CancelActivity.class, await(CancelActivity.class));
        assertEquals("13800000001", ((TextView) cancel.findViewById(R.id.phone)).getText().toString());
        // The code request must carry the phone shown on screen; the typed code 2468 reaches
        // judgeCode only after the confirm dialog is accepted.
        cancel.findViewById(R.id.getCode).performClick();
        assertTrue(StandIn.request("common/getSMSVerifier").contains("telPhone=13800000001"));
        type(cancel, R.id.code, "2468");
        cancel.findViewById(R.id.sure).performClick();
        sure();
        assertTrue(StandIn.request("common/judgeCode").contains("code=2468"));
        // The account is invalidated only after the code check. Then the result dialog, whose
        // content starts with 提交注销记录, must be confirmed before LoginActivity is started and
        // isLogin turns false.
        StandIn.request("auth/userAccountInvalid");
        StandIn.until(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString().startsWith("提交注销记录"));
        sure();
        assertNotNull(await(LoginActivity.class));
        assertTrue(!AppGlobalHelper.getInstance().isLogin());
    }

    @Test
    public void passwordAndEmailAreChanged() {
        AccountActivity account = account();
        // the row opens only once the password status has come back; until then it warns
        StandIn.until(() -> {
            account.findViewById(R.id.pwdLayout).performClick();
            return shadowOf(account).peekNextStartedActivity() != null;
        });
        AlterActivity alter = open(AlterActivity.class, await(AlterActivity.class));
        type(alter, R.id.pwd1Edit, "oldpass1");
        type(alter, R.id.pwd2Edit, "newpass2");
        alter.findViewById(R.id.submit).performClick();
        // In this flow pwd1Edit holds the old password and pwd2Edit the new one, matching oldPWD
        // and newPWD in the request.
        String line = StandIn.request("user/write/updateUserPassword");
        assertTrue(line, line.contains("oldPWD=oldpass1") && line.contains("newPWD=newpass2"));
        StandIn.until(alter::isFinishing);

        // The email row is used only after the password screen has finished, so the next started
        // activity awaited is the email screen.
        account.findViewById(R.id.emailLayout).performClick();
        ModifyEmailActivity email = open(ModifyEmailActivity.class, await(ModifyEmailActivity.class));
        type(email, R.id.inputemail, "new@mail.cn");
        email.findViewById(R.id.tv_sure).performClick();
        assertTrue(StandIn.request("user/write/updateUserDetailInfo").contains("new@mail.cn"));
        StandIn.until(email::isFinishing);
        // RESULT_OK is what the email screen hands back; the new address itself is checked in the
        // updateUserDetailInfo line above.
        assertEquals(Activity.RESULT_OK, shadowOf(email).getResultCode());
    }

    @Test
    public void passwordAndEmailRules() {
        // Built directly with type 0 and without the account screen. Here the two fields are
        // compared: newpass1 against newpass2 must give the mismatch toast.
        AlterActivity alter = open(AlterActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlterActivity.class).putExtra("type", 0));
        type(alter, R.id.pwd1Edit, "newpass1");
        type(alter, R.id.pwd2Edit, "newpass2");
        alter.findViewById(R.id.submit).performClick();
        toast("两次输入的密码不一致");
        // The second field now reads newpass, which has no digit, so this submission is expected
        // to hit the letters-and-digits rule.
        type(alter, R.id.pwd2Edit, "newpass");
        alter.findViewById(R.id.submit).performClick();
        toast("密码至少包含英文和数字");

        // Started with the old email as its extra; not-an-email must be refused before any request
        // goes out.
        ModifyEmailActivity email = open(ModifyEmailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ModifyEmailActivity.class).putExtra("email", "old@mail.cn"));
        type(email, R.id.inputemail, "not-an-email");
        email.findViewById(R.id.tv_sure).performClick();
        // After StandIn.settle, neither update path may appear in the log, which covers the
        // refusals on both screens of this test.
        StandIn.settle();
        assertTrue(StandIn.LOG.stream().noneMatch(l -> l.contains("updateUserPassword") || l.contains("updateUserDetailInfo")));
    }

    @Test
    public void boundPhoneIsChanged() {
        AccountActivity account = account();
        account.findViewById(R.id.mobileLayout).performClick();
        ModifyPhoneNumberActivity modify = open(ModifyPhoneNumberActivity.class, await(ModifyPhoneNumberActivity.class));
        // Asking for a code on the change screen sends it to the current phone and moves on to
        // VerifyPhoneActivity, where 1111 is checked by judgeCode.
        modify.findViewById(R.id.verification_code).performClick();
        assertTrue(StandIn.request("common/getSMSVerifier").contains("telPhone=13800000001"));
        VerifyPhoneActivity old = open(VerifyPhoneActivity.class, await(VerifyPhoneActivity.class));
        type(old, R.id.captcha, "1111");
        assertTrue(StandIn.request("common/judgeCode").contains("code=1111"));
        VerifyNewPhoneActivity fresh = open(VerifyNewPhoneActivity.class, await(VerifyNewPhoneActivity.class));
        // Clearing here drops the earlier getSMSVerifier line for 13800000001, so the next such
        // line found can only be for the new number.
        StandIn.LOG.clear();
        type(fresh, R.id.inputphone, "13900000002");
        assertTrue(StandIn.request("common/getSMSVerifier").contains("telPhone=13900000002"));
        type(fresh, R.id.input_verificatio_ncode, "2222");
        // One update carries both codes: oldCode 1111 from the old phone, newCode 2222 with the
        // new phone, and countryCode 0086 from the queryUserByUid answer.
        String line = StandIn.request("user/write/updateUserTelPhone");
        assertTrue(line, line.contains("oldCode=1111") && line.contains("newPhone=13900000002") && line.contains("newCode=2222") && line.contains("countryCode=0086"));
        open(ValidationSuccessActivity.class, await(ValidationSuccessActivity.class));
        // After the success screen the user is read again, and sUserData must hold 0086 once that
        // reply is applied.
        StandIn.request("road/read/queryUserByUid");
        StandIn.until(() -> "0086".equals(AppConfig.sUserData.getCountryCode()));
        // Moves the main looper clock 3 s ahead so that work posted with a delay up to that time
        // runs; SettingActivity is expected to be started after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(await(SettingActivity.class));
        assertEquals("0086", AppConfig.sUserData.getCountryCode());
    }

    @Test
    public void realNameIsChecked() throws Exception {
        AccountActivity account = account();
        account.findViewById(R.id.cardLayout).performClick();
        CertificateAuthenticationActivity card = open(CertificateAuthenticationActivity.class, await(CertificateAuthenticationActivity.class));
        // The checks run in order. An empty name is refused first, then the 4-digit id number
        // 1234, and only the 18-character id number opens the next screen, passed as the cardId
        // extra.
        card.findViewById(R.id.next).performClick();
        toast("请填写姓名");
        type(card, R.id.real_name, "张三");
        type(card, R.id.id_number, "1234");
        card.findViewById(R.id.next).performClick();
        toast("请输入正确身份证号");
        type(card, R.id.id_number, "11010119900101123X");
        card.findViewById(R.id.next).performClick();
        IdentityAuthenticationActivity identity = open(IdentityAuthenticationActivity.class, await(IdentityAuthenticationActivity.class));
        assertEquals("11010119900101123X", identity.getIntent().getStringExtra("cardId"));
        identity.findViewById(R.id.personal_im_ftont).performClick();
        // Tapping the front side asks for a picture with ACTION_GET_CONTENT. The test answers with
        // the URI of a 3-byte file, and that must trigger a getUpToken request naming
        // withpath-images.
        Intent gallery = shadowOf(identity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(identity.getFilesDir(), "front.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(identity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(StandIn.request("common/getUpToken").contains("withpath-images"));
        // the upload service cannot be reached here, so no picture is stored and submitting is refused
        identity.findViewById(R.id.completed).performClick();
        toast("请上传正面身份证照片");
    }
}
