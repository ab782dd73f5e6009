/*
 * Walks the sign-up of a new user after SMS login: the profile on UserInfoActivity, then the
 * questions listed in the profile reply, then RoadAndVoiceActivity. That last screen sends the
 * answers, shows the road from the reply and leads to MainActivity. Other tests drive the
 * nine-card question screens, whose card picks form the road value, the field checks, and screens
 * opened through static launch methods. Several screens keep state in static fields
 * (LoginActivity.mToken, sAnswerOne, sRandomType) that the tests set or read directly. open and
 * pick are shared with PasswordTest, and open also with ScanTest.
 */
package com.ralrovo.withpath.jobs.account;

import static com.ralrovo.withpath.jobs.account.LoginTest.await;
import static com.ralrovo.withpath.jobs.account.LoginTest.toast;
import static com.ralrovo.withpath.jobs.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.login.CameraOrVoiceActivity;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.activities.login.LoginAnswerOneActivity;
import com.ralrovo.withpath.activities.login.LoginQuestionActivity;
import com.ralrovo.withpath.activities.login.LoginQuestionOneActivity;
import com.ralrovo.withpath.activities.login.LoginQuestionThreeActivity;
import com.ralrovo.withpath.activities.login.LoginQuestionTwoActivity;
import com.ralrovo.withpath.activities.login.RandomRegisterActivity;
import com.ralrovo.withpath.activities.login.RegisterFailActivity;
import com.ralrovo.withpath.activities.login.RoadAndVoiceActivity;
import com.ralrovo.withpath.activities.login.SayingPageActivity;
import com.ralrovo.withpath.activities.login.SystemHeadActivity;
import com.ralrovo.withpath.activities.login.UserInfoActivity;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up chain, nine-card questions (unreached), random registration (unreached). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    static {
        StandIn.start();
    }

    @AfterClass
    public static void restoreAnswers() throws Exception {
        // The two replies the sign-up tests override.
        LoginTest.restore("auth/addUserInfoForRegister", "auth/addRoadForRegister");
    }

    @Before
    public void clear() {
        // Tests here build every screen with open, so setUp only empties the log.
        StandIn.LOG.clear();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Builds and resumes the activity from a captured intent; Robolectric does not create
        // started activities on its own, so each next screen is made here.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void pick(Activity activity, int recyclerId, int position) {
        // measure and then a 1000x4000 layout make the list create holders for its visible rows;
        // position must be among them, or the holder lookup returns null.
        RecyclerView list = activity.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String question(int n) {
        // Question n offers two options numbered n*10+1 and n*10+2, so for n=2 they are 21 and 22.
        return "{\"question\":\"q" + n + "\",\"options\":[{\"num\":" + (n * 10 + 1) + ",\"option\":\"a\"},{\"num\":" + (n * 10 + 2) + ",\"option\":\"b\"}]}";
    }

    @Test
    public void signUpChainEndsOnMain() {
        // Set as an SMS login with status 3 would leave it; the end of the chain expects this
        // token as the user code.
        LoginActivity.mToken = "tk-new";
        // Three questions in the profile reply give three question screens.
        StandIn.answer("auth/addUserInfoForRegister", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[" + question(1) + "," + question(2) + "," + question(3) + "]}");
        // mainRoad.luName is what the road screen shows as its title.
        StandIn.answer("auth/addRoadForRegister", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"u-new\",\"deramHead\":\"\",\"mainRoad\":{\"luName\":\"勇气之路\",\"luBlurb\":\"blurb\"}}}");
        UserInfoActivity info = open(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        // The head button opens a chooser dialog, and item 0 leads to SystemHeadActivity.
        info.findViewById(R.id.head).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        Intent heads = await(SystemHeadActivity.class);
        SystemHeadActivity headPicker = open(SystemHeadActivity.class, heads);
        // Position 4 is the fifth head, which appears as personal_face5 in the sent URL.
        pick(headPicker, R.id.recycler, 4);
        shadowOf(info).receiveResult(heads, Activity.RESULT_OK, shadowOf(headPicker).getResultIntent());
        type(info, R.id.nickName, "旅者");
        // After this click the request carries gender=女.
        info.findViewById(R.id.nvLayout).performClick();
        type(info, R.id.code, "INV1");
        info.findViewById(R.id.sure).performClick();
        String line = StandIn.request("auth/addUserInfoForRegister");
        assertTrue(line, line.contains("head=https://images.avatar-host.example/personal_face5@2x.png")
                && line.contains("invitation=INV1") && line.contains("gender=女"));

        // A tap on the saying screen leads into the questions.
        SayingPageActivity saying = open(SayingPageActivity.class, await(SayingPageActivity.class));
        saying.findViewById(R.id.saying).performClick();
        Intent step = await(LoginQuestionActivity.class);
        // Each question screen is built from the latest intent; only the first two submits start
        // another question, while the third goes on to RoadAndVoiceActivity, so await runs only
        // for i < 2.
        for (int i = 0; i < 3; i++) {
            LoginQuestionActivity q = open(LoginQuestionActivity.class, step);
            assertEquals("q" + (i + 1), ((TextView) q.findViewById(R.id.question)).getText().toString());
            pick(q, R.id.recycler, 1);
            q.findViewById(R.id.submit).performClick();
            if (i < 2) step = await(LoginQuestionActivity.class);
        }
        RoadAndVoiceActivity road = open(RoadAndVoiceActivity.class, await(RoadAndVoiceActivity.class));
        line = StandIn.request("auth/addRoadForRegister");
        // Picking the second option of questions 1, 2 and 3 gives 12, 22 and 32, joined in order
        // as 122232.
        assertTrue(line, line.contains("road=122232"));
        // The title is set once the reply arrives, so it is polled for.
        StandIn.until(() -> "勇气之路".equals(((TextView) road.findViewById(R.id.title)).getText().toString()));
        // After the road reply, the token held in mToken is the stored user code.
        assertEquals("tk-new", AppGlobalHelper.getInstance().getUserCode());
        road.findViewById(R.id.next).performClick();
        assertNotNull(await(MainActivity.class));
    }

    @Test
    public void signUpChecksNicknameAndAnswer() {
        UserInfoActivity info = open(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        info.findViewById(R.id.sure).performClick();
        toast("昵称不能为空");
        // Nine characters, one more than the eight allowed.
        type(info, R.id.nickName, "一二三四五六七八九");
        info.findViewById(R.id.sure).performClick();
        toast("昵称最长8个字符");
        // With a valid nickname the request is sent; the msg of the 9001 reply is shown and the
        // screen stays open.
        StandIn.answer("auth/addUserInfoForRegister", "{\"code\":9001,\"msg\":\"邀请码无效\"}");
        type(info, R.id.nickName, "旅者");
        info.findViewById(R.id.sure).performClick();
        toast("邀请码无效");
        assertTrue(!info.isFinishing());

        // Builds a question screen directly from position 0 of a one-question wrapper, parsed with
        // Gson and passed as a Serializable extra.
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        extras.putSerializable("wrapper", new com.google.gson.Gson().fromJson("{\"ret\":[" + question(1) + "]}",
                com.ralrovo.withpath.data.RegisterQuestionWrapper.class));
        LoginQuestionActivity q = open(LoginQuestionActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginQuestionActivity.class).putExtras(extras));
        // Submitting with no option chosen shows a toast instead of moving on.
        q.findViewById(R.id.submit).performClick();
        toast("请选择问题答案");
    }

    @Test
    public void nineCardQuestionsLeadToRoadAndVoice() {
        // Started from the application context with 1; the opened screen shows question one's
        // label.
        LoginQuestionOneActivity.launch(RuntimeEnvironment.getApplication(), 1);
        LoginQuestionOneActivity one = open(LoginQuestionOneActivity.class, await(LoginQuestionOneActivity.class));
        assertEquals("问题一", ((TextView) one.findViewById(R.id.label)).getText().toString());
        one.findViewById(R.id.arrow).performClick();
        LoginAnswerOneActivity answer = open(LoginAnswerOneActivity.class, await(LoginAnswerOneActivity.class));
        ((android.support.v4.view.ViewPager) answer.findViewById(R.id.id_viewpager)).setCurrentItem(3);
        // Page index 3 gives card 4: the stored answer is the index plus one.
        assertEquals(4, LoginAnswerOneActivity.sAnswerOne);
        answer.findViewById(R.id.sure).performClick();
        LoginQuestionTwoActivity two = open(LoginQuestionTwoActivity.class, await(LoginQuestionTwoActivity.class));
        assertEquals("问题二", ((TextView) two.findViewById(R.id.label)).getText().toString());
        two.findViewById(R.id.arrow).performClick();
        answer = open(LoginAnswerOneActivity.class, await(LoginAnswerOneActivity.class));
        ((android.support.v4.view.ViewPager) answer.findViewById(R.id.id_viewpager)).setCurrentItem(6);
        // Page 6 gives card 7.
        answer.findViewById(R.id.sure).performClick();
        LoginQuestionThreeActivity three = open(LoginQuestionThreeActivity.class, await(LoginQuestionThreeActivity.class));
        three.findViewById(R.id.arrow).performClick();
        answer = open(LoginAnswerOneActivity.class, await(LoginAnswerOneActivity.class));
        ((android.support.v4.view.ViewPager) answer.findViewById(R.id.id_viewpager)).setCurrentItem(4);
        // Page 4 gives card 5.
        answer.findViewById(R.id.sure).performClick();
        // the three picked cards are the answers the road request carries
        StandIn.answer("auth/addRoadForRegister", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"u-new\",\"deramHead\":\"\",\"mainRoad\":{\"luName\":\"爱心之路\"}}}");
        open(RoadAndVoiceActivity.class, await(RoadAndVoiceActivity.class));
        String line = StandIn.request("auth/addRoadForRegister");
        // Cards 4, 7 and 5 from the three answers, joined in order, give 475.
        assertTrue(line, line.contains("road=475"));
    }

    @Test
    public void randomRegistrationScreensOpen() {
        // Type 3 gives the label checked below; the static is set back to -1 afterwards so it does
        // not carry into later tests.
        RandomRegisterActivity.sRandomType = 3;
        RandomRegisterActivity.launch(RuntimeEnvironment.getApplication());
        RandomRegisterActivity random = open(RandomRegisterActivity.class, await(RandomRegisterActivity.class));
        assertEquals("猜猜哪一只是我?", ((TextView) random.findViewById(R.id.label)).getText().toString());
        // sendCode with nothing typed ends in a toast.
        random.findViewById(R.id.sendCode).performClick();
        toast("无效邀请码");
        RandomRegisterActivity.sRandomType = -1;

        CameraOrVoiceActivity.launch(RuntimeEnvironment.getApplication(), 1);
        CameraOrVoiceActivity camera = open(CameraOrVoiceActivity.class, await(CameraOrVoiceActivity.class));
        assertTrue(((TextView) camera.findViewById(R.id.label)).getText().toString().startsWith("拍出你最美丽的瞬间"));

        // sTYPE_CHECK_FAIL selects the pending-check text, and the screen's button starts
        // RunActivity.
        RegisterFailActivity.launch(RuntimeEnvironment.getApplication(), RegisterFailActivity.sTYPE_CHECK_FAIL);
        RegisterFailActivity fail = open(RegisterFailActivity.class, await(RegisterFailActivity.class));
        assertEquals("注册审核中，\n旅者先来一把跑路游戏如何？", ((TextView) fail.findViewById(R.id.label)).getText().toString());
        fail.findViewById(R.id.loginBtn).performClick();
        assertNotNull(await(com.ralrovo.withpath.game.run.RunActivity.class));
    }
}
