/*
 * Callback taking a target id, which may be null when GuideManReceiver calls it.
 */
package com.ralrovo.withpath.receivers;

public interface OnSocketChangeListener {
    void onSocketChange(String targetId);
}
