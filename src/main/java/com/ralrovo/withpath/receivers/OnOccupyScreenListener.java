/*
 * Callback that receives the group id and occupy message forwarded by OccupyReceiver.
 */
package com.ralrovo.withpath.receivers;

import com.ralrovo.withpath.data.IMData.OccupyMessage;

public interface OnOccupyScreenListener {
    void onOccupyScreen(String groupId, OccupyMessage message);
}
