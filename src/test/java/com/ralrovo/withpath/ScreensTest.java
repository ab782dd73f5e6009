/*
 * Opens every activity in the manifest and checks that each one reaches onResume. The static block
 * opens a loopback socket that is never accepted and points the app's HTTP and IM settings at it,
 * so requests connect but never get an answer. The test logs in a user, records resumed activities
 * through lifecycle callbacks, and keeps a host FragmentActivity for Context and Fragment
 * arguments. For each activity it calls the static launch methods with made-up arguments and keeps
 * the intents aimed at that activity, or uses a plain intent when there are none. It opens each
 * intent and collects failures into one final assertion.
 */
package com.ralrovo.withpath;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.ralrovo.withpath.activities.login.SetRewordActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.jobs.people.FriendsTest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every Activity of the manifest reaches onResume for a logged-in user, opened with the intent that each
 * of its static launch methods makes (a plain intent for those started by their callers). The backend
 * here takes requests and never answers, so each screen is seen as it opens; what the answers fill in
 * is checked by the job tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ScreensTest {
    /**
     * The socket never calls accept. The backlog of 1000 lets the system finish connections into
     * the queue, where requests wait unread.
     */
    private static final ServerSocket SILENT;

    static {
        try {
            SILENT = new ServerSocket(0, 1000, InetAddress.getLoopbackAddress());
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        // These are set as the class loads, ahead of the test method. HTTP and the IM socket share
        // the one port.
        System.setProperty("withpath.host", "http://127.0.0.1:" + SILENT.getLocalPort() + "/api_v20/");
        System.setProperty("withpath.socket.host", "127.0.0.1");
        System.setProperty("withpath.socket.port", String.valueOf(SILENT.getLocalPort()));
    }

    /** The int that selects a screen's mode, where only its own constants are valid. */
    private static final Map<Class<?>, Integer> MODES = Collections.singletonMap(
            SetRewordActivity.class, SetRewordActivity.REQUEST_GIVE_REWARD);

    /**
     * Filled by Resumed. Membership tells whether this exact instance reached onResume.
     */
    private final Set<Activity> resumed = new HashSet<>();
    /**
     * This gives Context parameters a real activity and gives fragments a manager to attach to.
     */
    private FragmentActivity host;

    @Test
    public void everyManifestActivityReachesOnResume() throws Exception {
        // The saved login and the user data make the app treat the session as logged in.
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "lin", "token-1001", null, null);
        AppConfig.sUserData = new Gson().fromJson(
                "{\"id\":\"1001\",\"nickName\":\"林一\",\"mainRoad\":{\"id\":\"r1\",\"luName\":\"晨跑路\"}}",
                User.class);
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Resumed());
        // Contacts queries are answered by FriendsTest.PhoneBook under the contacts authority.
        Robolectric.setupContentProvider(FriendsTest.PhoneBook.class, ContactsContract.AUTHORITY);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        List<String> failures = new ArrayList<>();
        int opened = 0;
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            List<Intent> intents = new ArrayList<>();
            try {
                for (Method launch : launches(type)) {
                    // Only static methods whose names start with "launch" are called, private ones
                    // included.
                    if (launch.getName().startsWith("launch") && Modifier.isStatic(launch.getModifiers())) {
                        launch.setAccessible(true);
                        // Drains intents left over from earlier screens, so the next one read
                        // comes from this invoke.
                        while (shadowOf(app).getNextStartedActivity() != null) {
                            // what an earlier screen started late is not this launch's intent
                        }
                        launch.invoke(null, arguments(launch, type));
                        Intent intent = shadowOf(app).getNextStartedActivity();
                        // Intents without a component, or aimed at another activity, are not kept.
                        if (intent != null && intent.getComponent() != null
                                && info.name.equals(intent.getComponent().getClassName())) intents.add(intent);
                    }
                }
            } catch (Throwable e) {
                // The try wraps the whole loop, so a launch that throws skips the remaining launch
                // methods of that activity, and at most one launch failure is recorded for it.
                failures.add(info.name + " launch: " + cause(e));
            }
            // This is for activities that only their callers start, or whose launches all failed.
            if (intents.isEmpty()) intents.add(new Intent(app, type));
            for (Intent intent : intents) {
                opened++;
                try {
                    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                    // Runs 100 ms of main-looper time, so work the screen posted on opening gets
                    // to run.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    if (!resumed.contains(activity)) failures.add(info.name + " did not reach onResume " + intent.getExtras());
                } catch (Throwable e) {
                    failures.add(info.name + " " + intent.getExtras() + ": " + cause(e));
                }
                // Drains what the screen started itself, so the next launch does not mistake it
                // for its own intent.
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // what the screen started itself is not opened here
                }
            }
        }
        // One assertion reports the number of screens opened and every failure together.
        assertTrue(opened + " opened, failing:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** The static methods of the class and of its own superclasses (BaseChatActivity's launch takes the class). */
    private static List<Method> launches(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        // The walk climbs superclasses while they are in the app's packages, so it stops at the
        // first framework class. For a screen that extends BaseChatActivity, both classes' methods
        // are collected.
        for (Class<?> c = type; c.getName().startsWith("com.ralrovo") || c.getName().startsWith("cn.ralrovo"); c = c.getSuperclass()) {
            methods.addAll(Arrays.asList(c.getDeclaredMethods()));
        }
        return methods;
    }

    private Object[] arguments(Method method, Class<?> type) {
        Type[] types = method.getGenericParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // A parameter declared as the raw Class gets the activity's class, an int gets the
            // mode from MODES when the activity is listed there, and every other type goes to
            // value.
            values[i] = types[i] == Class.class ? type : types[i] == int.class && MODES.containsKey(type) ? MODES.get(type) : value(types[i], 0);
        }
        return values;
    }

    /** A value of the type as the server or a caller would give it: every field and list filled, four levels deep. */
    private Object value(Type type, int depth) {
        // Type variables, wildcards and generic arrays get null.
        if (!(type instanceof Class) && !(type instanceof ParameterizedType)) return null;
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        // Any Context parameter gets the host activity.
        if (Context.class.isAssignableFrom(raw)) return host;
        if (Fragment.class.isAssignableFrom(raw)) {
            Fragment fragment = new Fragment();
            // commitNow attaches the fragment before returning, so the launch method sees it added
            // to the host.
            host.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
            return fragment;
        }
        // "1002" differs from the logged-in user "1001", so ids look like another user's.
        if (raw == String.class) return "1002";
        if (raw == int.class || raw == Integer.class) return 1;
        if (raw == long.class || raw == Long.class) return 1L;
        if (raw == boolean.class || raw == Boolean.class) return false;
        if (raw == double.class || raw == Double.class) return 1d;
        if (raw == float.class || raw == Float.class) return 1f;
        if (raw == Bundle.class) return new Bundle();
        if (List.class.isAssignableFrom(raw)) {
            ArrayList<Object> list = new ArrayList<>();
            Type item = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            // Three items per list while depth is below 4, so a List<Foo> at depth 0 holds three
            // Foo made at depth 1, and a list at depth 4 stays empty.
            for (int i = 0; depth < 4 && i < 3; i++) list.add(value(item, depth + 1));
            return list;
        }
        // Arrays and classes outside the app's packages get null.
        if (!raw.getName().startsWith("com.ralrovo") && !raw.getName().startsWith("cn.ralrovo")) return null;
        // Gson makes the instance even for a class without a no-arg constructor.
        Object bean = new Gson().fromJson("{}", raw);
        // Fields of every class up to Object are filled, but a bean at depth 4 keeps what Gson
        // gave it.
        for (Class<?> c = raw; depth < 4 && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and final fields are left as they are.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                field.setAccessible(true);
                try {
                    field.set(bean, value(field.getGenericType(), depth + 1));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // A primitive field of a type value does not handle, such as char, gets null,
                    // and set then throws IllegalArgumentException, which is reported here with
                    // the field's name.
                    throw new IllegalStateException(field.toString(), e);
                }
            }
        }
        return bean;
    }

    private static String cause(Throwable e) {
        while (e.getCause() != null) e = e.getCause();
        for (StackTraceElement frame : e.getStackTrace()) {
            // The first frame in the app's packages shows where in the app the error came from.
            if (frame.getClassName().startsWith("com.ralrovo") || frame.getClassName().startsWith("cn.ralrovo")) return e + " at " + frame;
        }
        return e.toString();
    }

    /**
     * Only onActivityResumed does anything: it adds the activity to resumed.
     */
    private class Resumed implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityResumed(Activity activity) { resumed.add(activity); }
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
