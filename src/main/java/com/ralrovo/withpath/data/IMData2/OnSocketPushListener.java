package com.ralrovo.withpath.data.IMData2;

public interface OnSocketPushListener {
     /**
      * Delivers a raw push.
      */
     void onSocketPush(Push push);
}
