/*
 * Reuses IMPushBroadcastReceiver's push parsing and forwarding unchanged under its own type.
 */
package com.ralrovo.withpath.receivers;

public class OccupyScreenReceiver extends IMPushBroadcastReceiver {
}
