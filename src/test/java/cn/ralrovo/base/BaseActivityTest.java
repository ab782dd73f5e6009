/*
 * Exercises BaseActivity and ActivityHelper under Robolectric through Screen, a subclass that
 * records the last status passed to onNetworkChange. The tests cover the activity stack that
 * ActivityHelper keeps as screens are set up and destroyed, and the intent that changeActivity
 * builds from an Activity or from the Application. They also cover connectivity broadcasts
 * updating the stored network status, and the rule deciding whether a touch should hide the soft
 * keyboard.
 */
package cn.ralrovo.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.NetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        /**
         * Starts at -1 so that a test can tell whether onNetworkChange ran at all.
         */
        int mChanges = -1;

        @Override
        public void onNetworkChange(int netStatus) {
            mChanges = netStatus;
        }
    }

    /**
     * Down time and event time are both set to the current uptime, and the last argument is the
     * meta state.
     */
    private static MotionEvent down(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void screensJoinTheStackUntilDestroyed() {
        ActivityController<Screen> first = Robolectric.buildActivity(Screen.class).setup();
        ActivityController<Screen> second = Robolectric.buildActivity(Screen.class).setup();
        ActivityController<Screen> third = Robolectric.buildActivity(Screen.class).setup();

        // Destroying the third screen must remove it from the stack, because
        // finishAllWithoutTopActivity then treats the second screen as the top. It finishes the
        // first screen and spares the second; exitApp afterwards finishes the rest.
        third.destroy();
        ActivityHelper.finishAllWithoutTopActivity();
        assertTrue(first.get().isFinishing());
        assertFalse(second.get().isFinishing());
        ActivityHelper.exitApp();
        assertTrue(second.get().isFinishing());
        // The remaining controllers are destroyed so that no screen is left on the shared stack.
        first.destroy();
        second.destroy();
    }

    @Test
    public void changeActivityCarriesExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from an Activity context must not add FLAG_ACTIVITY_NEW_TASK, while starting
        // from the Application must add it, since Android requires that flag when an activity is
        // started from a non-Activity context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("id", "42");
        ActivityHelper.changeActivity(activity, bundle, Screen.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Screen.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("id"));
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // A null bundle is accepted and simply adds no extras.
        ActivityHelper.changeActivity(app, null, Screen.class);
        started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void connectivityBroadcastsUpdateTheNetworkStatus() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the status must be NETWORK_NONE, both in the callback value and
        // in the stored mNetStatus field.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered through the paused main looper, so it has to be idled before
        // the receiver has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetHelper.NETWORK_NONE, screen.mChanges);
        assertEquals(NetHelper.NETWORK_NONE, screen.mNetStatus);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetHelper.NETWORK_WIFI, screen.mChanges);

        // No broadcast is sent here; getNetworkStatus must read the connectivity state directly
        // and report mobile.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetHelper.NETWORK_MOBILE, screen.getNetworkStatus());
    }

    @Test
    public void keyboardHidesOnlyForTouchesOutsideTheFocusedEdit() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        EditText edit = new EditText(screen);
        // The edit is laid out at left 0, top 0, right 200, bottom 50. A touch at (50,20) is
        // inside and keeps the keyboard, a touch at (50,80) is below and hides it, and a touch at
        // x 0 on the left edge is also expected to count as outside.
        edit.layout(0, 0, 200, 50);
        assertFalse(screen.isShouldHideKeyboard(edit, down(50, 20)));
        assertTrue(screen.isShouldHideKeyboard(edit, down(50, 80)));
        assertTrue(screen.isShouldHideKeyboard(edit, down(0, 20)));
        // Focus on a view that is not an EditText never hides the keyboard.
        assertFalse(screen.isShouldHideKeyboard(new TextView(screen), down(50, 80)));
        // Clearing mCanHideKeyboard turns the hiding off even for a touch outside the edit.
        screen.mCanHideKeyboard = false;
        assertFalse(screen.isShouldHideKeyboard(edit, down(50, 80)));
    }
}
