package com.ralrovo.withpath.receivers;

/**
 * 路广播
 */
public class RoadAdminReceiver extends IMBroadcastReceiver {

}
