/*
 * Keeps a process-wide list of activities in the order they registered, plus navigation and
 * shutdown helpers. Each navigation helper builds an explicit Intent to the given class and copies
 * an optional Bundle into its extras. The two finish helpers loop over a snapshot of the list.
 * finish only takes effect later, and each activity then removes itself on destroy.
 */
package cn.ralrovo.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：记录打开的页面（BaseActivity 创建时加入、销毁时移除），统一的页面跳转和退出。
 */
public class ActivityHelper {

    /**
     * Order matters: the last element is treated as the top activity by
     * finishAllWithoutTopActivity.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removing an activity that is not in the list leaves the list unchanged.
        sActivities.remove(activity);
    }

    /**
     * 跳转页面，bundle 不为空时作为 extras 放入 Intent，目标页用 getIntent().getExtras() 读取。
     * A context that is not an Activity (for example the application context) needs NEW_TASK.
     */
    public static void changeActivity(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void changeActivityForResult(Activity activity, Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result goes to the fragment's own onActivityResult.
     */
    public static void changeActivityForResult(Fragment fragment, Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭除最上层（最后打开的）页面外的所有页面。
     */
    public static void finishAllWithoutTopActivity() {
        // Copied first because finishing does not remove the entry until onDestroy.
        List<Activity> activities = new ArrayList<>(sActivities);
        // Stops one short of the end, so the most recently added activity survives; with zero or
        // one entry nothing is finished.
        for (int i = 0; i < activities.size() - 1; i++) {
            activities.get(i).finish();
        }
    }

    /**
     * 退出应用：关闭所有页面。
     */
    public static void exitApp() {
        // Loops over a snapshot so the set being finished stays fixed even if removeActivity runs
        // during the loop.
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    /**
     * 立即退出：关闭所有页面并结束进程。
     */
    public static void exitAppNow() {
        exitApp();
        // killProcess ends the process at once, so lifecycle callbacks queued by the finish calls
        // may never run.
        Process.killProcess(Process.myPid());
    }
}
