/*
 * Base of the app's screens that set their own content view. On top of BaseActivity it subscribes
 * the screen to the EventBus while it lives: every EventMessage posted (sendEventBus) reaches
 * onEventMessageMain on the main thread, which subclasses override to react to the types they know.
 */
package com.ralrovo.withpath.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ralrovo.base.BaseActivity;

import com.ralrovo.withpath.data.eventBusData.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发送事件，type 见 EventMessage 的常量，data 由接收方按 type 转换
     */
    public static void sendEventBus(int type, Object data) {
        EventBus.getDefault().post(new EventMessage(type, data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageMain(EventMessage message) {
    }
}
