/*
 * Robolectric tests that drive the settings screens the way a user does. Each test logs in user
 * 1001 through loggedIn, opens SettingActivity with open, and reaches a sub-screen with follow,
 * which clicks a view and builds whatever activity that click started. Server traffic goes through
 * StandIn: answer sets the reply for a path before a screen asks for it, until waits for a
 * condition while background work runs, and request gives back what was sent to a path, which
 * tests search with contains. UserTest reuses open, follow and loggedIn, so changes to them affect
 * both classes.
 */
package com.ralrovo.withpath.jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.common.BaseDescriptionActivity;
import com.ralrovo.withpath.activities.login.CancelActivity;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.activities.setting.AboutActivity;
import com.ralrovo.withpath.activities.setting.GeneralActivity;
import com.ralrovo.withpath.activities.setting.NotificationActivity;
import com.ralrovo.withpath.activities.setting.SettingActivity;
import com.ralrovo.withpath.activities.setting.WriteFeedbackActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.User;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrovo.helpers.AppGlobalHelper;

/** The settings screens, each reached from the settings home as the user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static {
        // Runs once when the class loads, before any test, so every test in the class shares what
        // it starts.
        StandIn.start();
    }

    @Before
    public void login() {
        // Runs before every test so the login, cached user and request log never carry over from
        // an earlier test.
        loggedIn();
    }

    /** User 1001 is logged in with an empty cached user, and the server log starts empty. */
    static void loggedIn() {
        // This login state is what logout later clears; settingsSwitchAndLogout checks that
        // isLogin turns false afterwards.
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "name", "token-1001", null, null);
        // A new empty User so values loaded by one test cannot show up in the next.
        AppConfig.sUserData = new User();
        // With the log cleared, a test can check LOG.toString() to prove a request was not sent
        // during its own run.
        StandIn.LOG.clear();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first loads have begun; callers keep the controller when they need to destroy the screen
     * later.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
    }

    /** Taps the view and opens the screen it starts, as the host would. */
    static ActivityController<? extends Activity> follow(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Starts from the activity's own context are recorded on its shadow, and starts through
        // the application context on the application's shadow, so both are checked; if neither
        // holds an intent, the test fails at getComponent.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The started intent itself is passed on, so its extras reach the new screen.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded becomes a test failure rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static boolean shows(View view, String text) {
        // Depth-first search: true as soon as any shown TextView, including its subclasses such as
        // buttons, contains the text; views that fail isShown do not count even when their text
        // matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static SwitchCompat switchIn(Activity activity, int row) {
        // Each settings row includes its own switchView, so the row id decides which switch is
        // returned.
        return activity.findViewById(row).findViewById(R.id.switchView);
    }

    /** The switch shows the server's value, a tap sends the new one; cancelling opens its screen; logout returns to login. */
    @Test
    public void settingsSwitchAndLogout() {
        // isTempMatching 1 should make sv_chat start checked.
        StandIn.answer("road/read/queryUserByUid", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"uid\":1001,\"isTempMatching\":1}}");
        SettingActivity activity = open(SettingActivity.class).get();
        SwitchCompat sw = activity.findViewById(R.id.sv_chat);
        // The reply is applied after the screen opens, so the test waits for the switch to turn on
        // before tapping it.
        StandIn.until(sw::isChecked);
        sw.performClick();
        // Unchecking sends the flipped value, 0.
        assertTrue(StandIn.request("user/write/updateUserBaseInfo").contains("\"isTempMatching\":0"));

        activity.findViewById(R.id.cancelLayout).performClick();
        // Cancelling the account asks for confirmation first; only the sure button starts
        // CancelActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals(CancelActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.exitLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The logout request must be sent before the screen finishes.
        StandIn.request("auth/logout");
        StandIn.until(activity::isFinishing);
        assertFalse(AppGlobalHelper.getInstance().isLogin());
        boolean login = false;
        // Drains every queued start, since the login screen need not be the first one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            login |= i.getComponent().getClassName().equals(LoginActivity.class.getName());
        }
        assertTrue(login);
    }

    /** Server switches come from noticeSet and go back on leaving; vibration is stored locally. */
    @Test
    public void notificationSwitches() {
        // isHot starts at 0 and the other three flags start at 1, so a change to hot is the only
        // difference expected in the upload.
        StandIn.answer("user/read/noticeSet", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"isMessageAccept\":1,\"isNotice\":1,\"isHot\":0,\"isMessage\":1}}");
        ActivityController<? extends Activity> c = follow(open(SettingActivity.class).get(), R.id.ll_notification);
        Activity activity = c.get();
        assertTrue(activity instanceof NotificationActivity);
        // The reply arrives after the screen opens; the chat row turning on shows it has been
        // applied.
        StandIn.until(() -> switchIn(activity, R.id.chat).isChecked());
        // Only the screen changes here; nothing is sent until the screen is destroyed.
        switchIn(activity, R.id.hot).performClick();
        // Vibration is read from local storage before and after the tap, so the check holds
        // whatever value it started with.
        boolean rock = AppGlobalHelper.getInstance().isRock();
        switchIn(activity, R.id.rock).performClick();
        assertEquals(!rock, AppGlobalHelper.getInstance().isRock());
        // Destroying the screen is what sends the push switches checked below.
        c.pause().stop().destroy();
        String sent = StandIn.request("user/write/updateUserPushSwitch");
        assertTrue(sent, sent.contains("\"isHot\":1") && sent.contains("\"isMessageAccept\":1") && sent.contains("\"isNotice\":1"));
    }

    /** Privacy switches show the reloaded user and are saved on leaving; the blacklist lists blocked users. */
    @Test
    public void privacyAndBlacklist() {
        // From this reply the name row is expected on and the mobile row off.
        StandIn.answer("road/read/queryUserByUid", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"uid\":1001,\"searchStatus\":2,\"isSearchByBook\":0}}");
        StandIn.answer("friend/read/queryBlacklist", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"2002\",\"nickName\":\"Blocked Bob\"}]}");
        ActivityController<? extends Activity> c = follow(open(SettingActivity.class).get(), R.id.ll_privacy);
        Activity activity = c.get();
        StandIn.until(() -> switchIn(activity, R.id.name).isChecked());
        assertFalse(switchIn(activity, R.id.mobile).isChecked());
        // The contacts row should move isSearchByBook from 0 to 1, the one change the later upload
        // must carry.
        switchIn(activity, R.id.contacts).performClick();

        // The blacklist opens while privacy stays alive, so privacy still saves when it is
        // destroyed afterwards.
        Activity blacklist = follow(activity, R.id.blacklist).get();
        StandIn.until(() -> shows(blacklist.getWindow().getDecorView(), "Blocked Bob"));

        // Only now is privacy destroyed, which sends updateUserBaseInfo.
        c.pause().stop().destroy();
        String sent = StandIn.request("user/write/updateUserBaseInfo");
        assertTrue(sent, sent.contains("\"searchStatus\":2") && sent.contains("\"isSearchByBook\":1"));
    }

    /** The image cache size is shown and clearing it empties the cache. */
    @Test
    public void generalCache() throws Exception {
        Glide.tearDown(); // Glide is one per JVM; this test's app has its own cache folder
        // A 4096-byte file in this folder gives the screen a non-zero cache size to report.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        Files.write(new File(dir, "cached.0").toPath(), new byte[4096]);
        Activity activity = follow(open(SettingActivity.class).get(), R.id.ll_general).get();
        TextView size = activity.findViewById(R.id.tv_cacheSize);
        assertFalse(size.getText().toString().startsWith("0"));
        activity.findViewById(R.id.re_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Clearing finishes later than the click, so the label is polled until it shows a zero
        // size.
        StandIn.until(() -> size.getText().toString().startsWith("0"));
        // This row only shows a not-yet-open toast.
        activity.findViewById(R.id.re_myexpression).performClick();
        assertEquals("功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** About shows the version and leads to feedback, which sends the typed text. */
    @Test
    public void aboutAndFeedback() {
        Activity about = follow(open(SettingActivity.class).get(), R.id.ll_about).get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("伴路 "));
        // Feedback is reached from About, not from the settings home.
        Activity feedback = follow(about, R.id.re_feedback).get();
        ((EditText) feedback.findViewById(R.id.input)).setText("The map is slow");
        feedback.findViewById(R.id.menuText).performClick();
        // Feedback is sent form-encoded as content=..., unlike the JSON bodies checked above.
        assertTrue(StandIn.request("common/addFeedBack").contains("content=The map is slow"));
        // The screen closes and thanks the user only after the send.
        StandIn.until(feedback::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("感谢您的反馈"));
    }

    /** Feedback rule: empty text is refused. */
    @Test
    public void feedbackNeedsText() {
        // Opened directly with the input left empty.
        Activity feedback = open(WriteFeedbackActivity.class).get();
        feedback.findViewById(R.id.menuText).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }

    /** The feature text page (no caller) opens by its own launch with the description type. */
    @Test
    public void featureDescription() {
        // launch needs no caller activity; it starts the page through the application context, so
        // its intent is read from the application's shadow.
        BaseDescriptionActivity.launch(BaseDescriptionActivity.TYPE_DESCRIPTION);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(BaseDescriptionActivity.class, intent).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.containerText)).getText().toString().startsWith("【更新内容】"));
    }
}
