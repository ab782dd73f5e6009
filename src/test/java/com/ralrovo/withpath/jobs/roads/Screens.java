package com.ralrovo.withpath.jobs.roads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.ralrovo.withpath.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the road tests: log in, open what the app started, tap a list row. */
final class Screens {
    private Screens() {
    }

    static void login() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "name", "token-1001", null, null);
        StandIn.LOG.clear();
    }

    /** Plain success for these paths (answers set by other tests stay for the whole run). */
    static void okay(String... paths) {
        for (String path : paths) StandIn.answer(path, "{\"code\":9000,\"msg\":\"ok\"}");
    }

    static String ok(String ret) {
        return "{\"code\":9000,\"msg\":\"ok\",\"ret\":" + ret + "}";
    }

    /** The intent of the activity the app started last (through the application context or an activity). */
    static Intent next(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null && from != null) intent = shadowOf(from).getNextStartedActivity();
        return intent;
    }

    /** Opens the activity the app started last, as the host would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) {
        Intent intent = next(from);
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a request to the path whose line holds the part, and returns the line. */
    static String request(String path, String part) {
        final String[] found = new String[1];
        StandIn.until(() -> {
            for (String line : StandIn.LOG) {
                if (line.startsWith("HTTP POST " + path + " ") && line.contains(part)) {
                    found[0] = line;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** All texts shown in a view tree, in order. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Waits until the list holds n rows, lays it out and returns row i. */
    static View row(RecyclerView list, int n, int i) {
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(i);
    }
}
