package com.ralrovo.withpath.data.IMData2;

public interface OnSocketPushChangeListener {
    /**
     * Delivers a push together with its parsed body.
     */
    void onPushChange(Push push, PushBody pushBody);
}
