package com.ralrovo.withpath.receivers;

/**
 * 私有群消息监听
 */
public class PrivateGroupReceiver2 extends IMBroadcastReceiver {

}
