package com.ralrovo.withpath.jobs.looks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.User;
import cn.ralrovo.helpers.AppConfigHelper;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the look tests: log in, open what the app started, lay out a list row. */
final class Looks {
    private Looks() {
    }

    /** Logs user 1001 in with the cached user the JSON gives (null: none cached), with no recent tap. */
    static void login(String user) {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        if (user != null) AppConfig.sUserData = new Gson().fromJson(user, User.class);
        ReflectionHelpers.setStaticField(AppConfigHelper.class, "sLastClickTime", 0L);
        StandIn.LOG.clear();
    }

    /** Starts the activity that the app's launch call asked for. */
    static <T extends Activity> T started(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
