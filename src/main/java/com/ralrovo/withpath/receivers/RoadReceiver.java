package com.ralrovo.withpath.receivers;

/**
 * 路广播
 */
public class RoadReceiver extends IMBroadcastReceiver {

}
