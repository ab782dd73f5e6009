/*
 * Reuses IMBroadcastReceiver's message forwarding unchanged under its own type.
 */
package com.ralrovo.withpath.receivers;

public class AffiliationRoomReceiver extends IMBroadcastReceiver {
}
