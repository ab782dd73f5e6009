/*
 * Base of the app's fragments. It subscribes the fragment to the EventBus from onCreate to
 * onDestroy: each EventMessage reaches onEventMessageMain on the main thread and
 * onEventMessageBack on a background thread; subclasses override the one they need.
 */
package com.ralrovo.withpath.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ralrovo.base.BaseFragment;

import com.ralrovo.withpath.data.eventBusData.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发送事件，同 MyActivity.sendEventBus
     */
    public static void sendEventBus(int type, Object data) {
        MyActivity.sendEventBus(type, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageMain(EventMessage message) {
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMessageBack(EventMessage message) {
    }
}
