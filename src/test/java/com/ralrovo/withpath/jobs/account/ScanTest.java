/*
 * Feeds QR code text to QrCodeActivity through the withpath.qrcode system property and checks what
 * each kind of code leads to. A login_ code starts a web login that ScanLoginActivity confirms.
 * Other codes go to common/decrypt, and the decrypted value either follows a user or joins a
 * group, while a decrypt error appears as a toast. Each test runs as the logged-in user set up in
 * loggedIn, with the camera permission granted. The property is cleared once a code has been acted
 * on, and again after each test.
 */
package com.ralrovo.withpath.jobs.account;

import static com.ralrovo.withpath.jobs.account.LoginTest.await;
import static com.ralrovo.withpath.jobs.account.RegisterTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.TabPopMenu.QrCodeActivity;
import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.activities.login.ScanLoginActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Scan QR codes to confirm a web login, follow a user or join a group. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    static {
        StandIn.start();
    }

    @AfterClass
    public static void restoreAnswers() throws Exception {
        LoginTest.restore("common/decrypt", "friend/write/addFollow");
    }

    @Before
    public void loggedIn() {
        StandIn.LOG.clear();
        // Stores user id 1001 and its token; sUserData supplies the nickname that
        // ScanLoginActivity shows.
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "name", "token-1001", null, null);
        AppConfig.sUserData = new Gson().fromJson("{\"id\":\"1001\",\"nickName\":\"旅者\",\"head\":\"\",\"telphone\":\"13800000001\"}", User.class);
        // Granted up front so the camera path runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void noCode() {
        // Clears any code left by a test that stopped before sure() or its own clear.
        System.clearProperty("withpath.qrcode");
    }

    /** The camera sees the code; the user then taps sure on the answer dialog if one shows. */
    static QrCodeActivity scan(String code) {
        // Set before launch so the code is in place when the scanner starts.
        System.setProperty("withpath.qrcode", code);
        QrCodeActivity.launch(RuntimeEnvironment.getApplication());
        return open(QrCodeActivity.class, await(QrCodeActivity.class));
    }

    static void sure() {
        System.clearProperty("withpath.qrcode"); // the camera now looks away from the code
        // The answer dialog appears only after the request replies, so it is polled for until it
        // is showing.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    }

    @Test
    public void webLoginIsConfirmed() {
        scan("www.app.example/login_abc123");
        // The part after login_ is sent as code.
        assertTrue(StandIn.request("user/read/user_LoginByQRCode_second").contains("code=abc123"));
        // Cleared before the confirm screen so the scanner does not act on the same code again.
        System.clearProperty("withpath.qrcode");
        ScanLoginActivity confirm = open(ScanLoginActivity.class, await(ScanLoginActivity.class));
        assertEquals("旅者", ((TextView) confirm.findViewById(R.id.name)).getText().toString());
        // Confirming sends the third step with the same code and opens MainActivity.
        confirm.findViewById(R.id.login).performClick();
        assertTrue(StandIn.request("user/read/user_LoginByQRCode_third").contains("code=abc123"));
        assertNotNull(await(MainActivity.class));
    }

    @Test
    public void userCodeFollowsAndGroupCodeJoins() {
        StandIn.answer("common/decrypt", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"decrypt\":\"2002\"}}");
        StandIn.answer("friend/write/addFollow", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"2002\",\"nickName\":\"路人\",\"relationship\":1}}");
        QrCodeActivity scanner = scan("www.app.example/U2FsdGVk");
        // The text after the host is sent for decryption as it is.
        assertTrue(StandIn.request("common/decrypt").contains("decrypt=U2FsdGVk"));
        // A decrypted value with no | is used as a user id and followed.
        assertTrue(StandIn.request("friend/write/addFollow").contains("fid=2002"));
        sure();
        assertNotNull(await(UserDetailActivity.class));
        assertTrue(scanner.isFinishing());
        // The addFollow reply is written to the friend cache.
        assertEquals("路人", FriendPersistHelper.findFriendCache("2002").getNickName());

        // Cleared so the group scan's requests are found, not the ones above.
        StandIn.LOG.clear();
        // A g|id|flag value joins group g-77 with flag 1.
        StandIn.answer("common/decrypt", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"decrypt\":\"g|g-77|1\"}}");
        scan("www.app.example/R3JvdXA");
        String line = StandIn.request("road/write/intoGroupByQR");
        assertTrue(line, line.contains("groupId=g-77") && line.contains("flag=1"));
        sure();
        assertNotNull(await(GroupChatActivity.class));
    }

    @Test
    public void undecodableCodeShowsTheServerMessage() {
        StandIn.answer("common/decrypt", "{\"code\":9001,\"msg\":\"二维码已失效\"}");
        QrCodeActivity scanner = scan("www.app.example/old");
        // A 9001 decrypt reply shows its msg and leaves the scanner open.
        LoginTest.toast("二维码已失效");
        assertTrue(!scanner.isFinishing());
    }
}
