/*
 * Callback reporting which pop-up menu item was chosen; SCAN is 0.
 */
package com.ralrovo.withpath.activities.interfaces;

public interface OnSelectPopMenuListener {
    public static final int SCAN = 0;

    void onSelectPopMenu(int which);
}
