/*
 * Base activity for the app's screens. On creation it stores its simple class name as TAG,
 * registers a connectivity receiver and adds itself to ActivityHelper, and on destruction it
 * undoes both. Each connectivity broadcast refreshes mNetStatus and then calls the overridable
 * onNetworkChange hook. Every ACTION_DOWN touch is checked against the focused EditText's bounds,
 * and the soft keyboard is hidden when the touch falls outside it, unless mCanHideKeyboard is
 * false.
 */
package cn.ralrovo.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.NetHelper;

public class BaseActivity extends AppCompatActivity {

    public String TAG;

    /**
     * A subclass sets this to false to keep the keyboard open on outside touches;
     * isShouldHideKeyboard checks it before anything else.
     */
    public boolean mCanHideKeyboard = true;

    BaseActivity.NetBroadcastReceiver mNetBroadcastReceiver;

    /**
     * Holds 2 until the first connectivity broadcast replaces it with NetHelper's status.
     */
    public int mNetStatus = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = getRunningActivityName();

        Log.i("devlog", "activity 生命周期 : " + TAG);

        // 网络广播接受器
        this.mNetBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Must stay paired with the unregisterReceiver call in onDestroy, because the receiver is
        // an inner class that holds this activity.
        registerReceiver(this.mNetBroadcastReceiver, intentFilter);

        ActivityHelper.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销广播接收器
        unregisterReceiver(this.mNetBroadcastReceiver);

        ActivityHelper.removeActivity(this);
    }

    private String getRunningActivityName(){
        String contextString = toString();
        // Cuts Object.toString between the last dot and the at sign, so
        // cn.ralrovo.ui.MainActivity@1a2b gives MainActivity.
        return contextString.substring(contextString.lastIndexOf(".")+1,contextString.indexOf("@"));
    }

    /**
     * 网络变化监听
     */
    public class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 获取网络实时状态
                mNetStatus = NetHelper.getNetworkStatus();

                onNetworkChange(mNetStatus);
            }
        }
    }

    /**
     * Empty hook called on every connectivity broadcast after mNetStatus is updated; subclasses
     * override it to react.
     */
    public void onNetworkChange(int netStatus) {}

    public int getNetworkStatus() {
        return NetHelper.getNetworkStatus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so a drag or a lift never hides the keyboard, and every
        // event is still passed on to super.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isShouldHideKeyboard(v, ev)){
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean isShouldHideKeyboard(View v, MotionEvent event) {

        if (!mCanHideKeyboard) return false;

        if((v != null) && (v instanceof EditText)){
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The comparisons are strict, so a touch on the edge counts as outside. For example,
            // left 10, top 100, width 200 and height 50 give right 210 and bottom 150, so a touch
            // at (50,120) keeps the keyboard and one at (50,200) hides it.
            return !(event.getX() > left)
                    || !(event.getX() < right)
                    || !(event.getY() > top)
                    || !(event.getY() < bottom);
        }
        return false;
    }
}
