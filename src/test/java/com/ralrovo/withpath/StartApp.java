package com.ralrovo.withpath;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start (README): Robolectric plays the Android host and the user. It starts the real
 * MyApplication and the manifest's launcher activity with the launcher intent, answers the
 * permission prompts as a user who grants them, and follows the app's own routing: the guide on
 * the first run, then login, where it types a phone number and password and taps login, then the
 * main screen. For each screen it prints the activity and its visible texts and saves a PNG under
 * target/start/. Run by start.sh against the stand-in server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {
    static {
        StandIn.start();
    }

    private int screens;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launcher.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).getComponentInfo().getComponentName());
        Activity activity = open(launcher);
        for (int step = 0; step < 8 && activity != null; step++) {
            String name = activity.getClass().getSimpleName();
            if (name.equals("LoginActivity")) {
                click(activity, "pwdLogin");
                type(activity, "mobileOther", System.getProperty("withpath.phone", "13800000001"));
                type(activity, "pwd", System.getProperty("withpath.password", "secret123"));
                show(activity);
                click(activity, "loginOther");
            } else if (name.equals("GuideActivity")) {
                click(activity, "close");
            } else if (name.equals("MainActivity")) {
                settle(3000);
                show(activity);
                break;
            }
            activity = next(activity);
        }
        System.out.println("stand-in server log:");
        for (String line : StandIn.LOG) System.out.println("   " + line);
    }

    /** Starts the intent's activity as the host does and answers its permission prompts. */
    private Activity open(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        controller.setup();
        settle(200);
        show(controller.get());
        return controller.get();
    }

    /** Runs the app (timers, network answers, permission prompts) until it starts its next screen. */
    private Activity next(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 200; i++) {
            grantRequested(activity);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) started = shadow.getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                System.out.println("-> " + started.getComponent().getShortClassName());
                return open(started);
            }
            settle(100);
        }
        System.out.println("stays on " + activity.getClass().getSimpleName());
        show(activity);
        return null;
    }

    /** A user who is asked for permissions grants them all. */
    private void grantRequested(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The host closes its permission prompt before it hands the answer back.
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    private void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            clickDialogs();
        } while (System.currentTimeMillis() < end);
    }

    /** The one-time explanation and the permission notice: the user taps their button. */
    private void clickDialogs() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            for (String id : new String[]{"sure", "submit", "ok"}) {
                int res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id",
                        RuntimeEnvironment.getApplication().getPackageName());
                View button = res == 0 ? null : dialog.findViewById(res);
                if (button != null && button.isShown()) {
                    System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
                    button.performClick();
                    return;
                }
            }
        }
    }

    private View view(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        return activity.findViewById(res);
    }

    private void click(Activity activity, String id) {
        view(activity, id).performClick();
        settle(100);
    }

    private void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** Prints the screen's visible texts and saves it as target/start/NN-Name.png. */
    private void show(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + ": " + texts(decor));
        if (decor.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("   saved " + png);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
