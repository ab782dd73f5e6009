/*
 * Robolectric tests drive the app's start path: the crash handler installed at process start,
 * InitActivity's explanation and permission dialogs leading to the guide, main screen or login,
 * the brought-to-front shortcut, and VersionResponse's update decisions. A static block starts the
 * StandIn server once per class and sets a default uncaught handler that records the throwable in
 * HOST_CRASH, so the crash test can see the app's handler pass the crash on. Before each test the
 * shared AppGlobalHelper is reset to logged out and never launched, and after each one
 * ShellAnswers.logOut restores changed answers and clears the session. Tests read requests through
 * StandIn and advance the main looper by hand.
 */
package com.ralrovo.withpath.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.InitActivity;
import com.ralrovo.withpath.activities.common.GuideActivity;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.google.gson.Gson;
import com.ralrovo.withpath.data.VersionWrapper;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.response.VersionResponse;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Process start, launcher flow and permission gate, guide, version check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A single slot written by the handler below; it holds the last throwable handed on and is not
     * cleared between tests.
     */
    static final Throwable[] HOST_CRASH = new Throwable[1];

    static {
        // Runs once when the class loads, before any test builds an activity.
        StandIn.start();
        // Android always has a default handler (the one that ends the process); the app keeps it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            // Recording instead of ending the JVM lets a handler that forwards to the previous
            // default be observed.
            HOST_CRASH[0] = e;
            e.printStackTrace();
        });
    }

    /**
     * Runs before every test, so a test needing a user or a launched state must set it after this.
     */
    @org.junit.Before
    public void freshDevice() {
        // the helper keeps the first test's context: start every test as a fresh install
        AppGlobalHelper.getInstance().clearUserBaseInfo();
        AppGlobalHelper.getInstance().saveLaunchStatus(false);
    }

    @org.junit.After
    public void logOut() throws Exception {
        // Restores each answer changed through ShellAnswers and clears user, launch flag and
        // cached user data, so the next test starts logged out.
        ShellAnswers.logOut();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle(long millis) {
        // Moves the main looper clock forward, running delayed posts that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user grants what the activity asked for last. */
    private static void grant(Activity activity) {
        // Fakes the user tapping allow for the last request: the permissions are granted in the
        // app shadow and the callback gets an all-granted array of the same length.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Android's Activity keeps this flag set while a request is pending and ignores new
        // requests meanwhile; clearing it lets the activity ask for its next set.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    private static Intent nextStarted() {
        // Pops the next intent started from the application, or null when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void processStartSetsUpCrashReport() {
        // Taken after the app has started, so this is the app's handler rather than the one from
        // the static block.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

        // A saved user lets the report carry uid=1001.
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "lin", "token-1001", null, null);
        RuntimeException boom = new RuntimeException("boom");
        // Called directly, so no thread actually dies.
        handler.uncaughtException(Thread.currentThread(), boom);
        String line = StandIn.request("common/addAnomaly");
        assertTrue(line, line.contains("uid=1001") && line.contains("boom") && line.contains("client=android"));
        // The app's handler must hand the same throwable on to the previous default handler.
        assertEquals(boom, HOST_CRASH[0]);
    }

    @Test
    public void firstRunExplainsAsksPermissionsAndOpensGuideThenGuideCloseOpensLogin() {
        InitActivity init = Robolectric.buildActivity(InitActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The device token goes out before the user acts on any dialog.
        assertTrue(StandIn.request("user/read/user_updateDevicetoken").contains("client=android"));
        // one-time explanation, then the permission notice that cannot be cancelled
        Dialog explain = ShadowDialog.getLatestDialog();
        explain.findViewById(R.id.sure).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != explain && notice.isShowing());
        notice.findViewById(R.id.sure).performClick();
        // not logged in: storage first, then the version check, then the whole set
        grant(init);
        // The first grant answers the storage request; this waits for the second request, whose
        // four permissions are the whole set.
        StandIn.until(() -> shadowOf(init).getLastRequestedPermission().requestedPermissions.length == 4);
        grant(init);
        // The next screen starts after a delay; 1600 ms of looper time lets it fire.
        idle(1600);
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(init.isFinishing());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.close).performClick();
        // Closing the guide on first run marks the app launched and sends the user to login.
        assertTrue(AppGlobalHelper.getInstance().isLaunched());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guideActivity.isFinishing());
        // later opens only close it
        while (nextStarted() != null) {
            // the permission prompts the host showed
        }
        // Built with no intent; isLaunched is already true from the close above, so no screen
        // should follow.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        again.findViewById(R.id.close).performClick();
        assertNull(nextStarted());
        assertTrue(again.isFinishing());
    }

    @Test
    public void loggedInUserGoesToMainAndNotLoggedInToLogin() {
        // Launched, logged in and with all four permissions granted, the start skips the
        // permission prompts.
        AppGlobalHelper.getInstance().saveLaunchStatus(true);
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "lin", "token-1001", null, null);
        shadowOf(app()).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA");
        // Set through ShellAnswers so logOut puts the shared sample data back.
        ShellAnswers.answer("friend/read/queryMyFollowAfterLogin", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"fid\":\"1002\","
                + "\"nickName\":\"王二\"},{\"fid\":\"1003\",\"nickName\":\"张三\"}]}");
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Only the one-time explanation dialog shows here; confirming it lets the start go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // the follows are cached for the logged-in user
        StandIn.until(() -> FriendPersistHelper.findFriendCacheList().size() == 2);
        assertTrue(StandIn.request("friend/read/initAfterApp").contains("devicetoken="));
        idle(1600);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen opens on position 0.
        assertEquals(0, main.getIntExtra("position", -1));
        assertTrue(init.isFinishing());

        // the explanation was agreed to already; without a user code the start ends at login
        AppGlobalHelper.getInstance().clearUserBaseInfo();
        Robolectric.buildActivity(InitActivity.class).setup();
        // Polls in 100 ms steps until some start happens; peek leaves the intent for the pop
        // below.
        StandIn.until(() -> {
            idle(100);
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null;
        });
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void broughtToFrontForwardsViewLinkOrGoesToLogin() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "lin", "token-1001", null, null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("withpath://look?type=2&id=l1"))
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A brought-to-front intent is handled during create alone, with no idling needed before
        // the start.
        InitActivity init = Robolectric.buildActivity(InitActivity.class, link).create().get();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The link is passed on unchanged as the uri extra, with forceRefresh set.
        assertEquals("withpath://look?type=2&id=l1", main.getStringExtra("uri"));
        assertTrue(main.getBooleanExtra("forceRefresh", false));
        assertTrue(init.isFinishing());

        AppGlobalHelper.getInstance().clearUserBaseInfo();
        Robolectric.buildActivity(InitActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create();
        // Without a user the same shortcut goes to login.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Builds a parsed version answer with code 9000 and the given server versionCode and status.
     */
    private static VersionWrapper version(int versionCode, int status) {
        return new Gson().fromJson("{\"code\":9000,\"ret\":{\"versionCode\":" + versionCode + ",\"status\":" + status
                + ",\"content\":\"new things\"}}", VersionWrapper.class);
    }

    @Test
    public void versionCheckForcesOrSilences() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger gaveUp = new AtomicInteger();
        // Counts every give-up or failure, so the test can tell which cases go on.
        VersionResponse.OnErrorOrGiveUpListener listener = gaveUp::incrementAndGet;
        // installed 1: the same version or one ahead with status 0 goes on silently
        new VersionResponse(false, null, "放弃", activity, listener).onResponse(3, version(2, 0), null, null, null, 9000);
        assertEquals(1, gaveUp.get());
        assertNull(ShadowDialog.getLatestDialog());
        // status 1 is a forced update: the dialog cannot be cancelled and its button opens the download
        new VersionResponse(false, null, "放弃", activity, listener).onResponse(3, version(2, 1), null, null, null, 9000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.sure).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://apk.update-server.example/app.apk", download.getDataString());
        // The button starts the download view but leaves the forced dialog up.
        assertTrue(dialog.isShowing());
        // two versions ahead is forced too; a server error or no network also goes on
        ShadowDialog.reset();
        new VersionResponse(activity).onResponse(3, version(3, 0), null, null, null, 9000);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        // A null body with result -1 counts as a failure and fires the listener, bringing the
        // count to 2.
        new VersionResponse(false, null, "放弃", activity, listener).onResponse(5, null, null, null, null, -1);
        assertEquals(2, gaveUp.get());
        // one ahead without a listener: "not today" stores the notice time
        ShadowDialog.reset();
        new VersionResponse(activity).onResponse(3, version(2, 0), null, null, null, 9000);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(optional).isCancelable());
        optional.findViewById(R.id.cancel).performClick();
        // Tapping cancel stores a positive notice time in ConfigData.
        assertTrue(ConfigData.findConfigData().getLastNoticeVersionTime() > 0);
    }
}
