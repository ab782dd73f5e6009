/*
 * Holds a single device-wide flag stored with LitePal. Unlike the per-user entities here, it has
 * no belongId, so one row serves every account.
 */
package com.ralrovo.withpath.data.persist;

import org.litepal.crud.LitePalSupport;

public class DevicePersist extends LitePalSupport {

    boolean isShownPermissionExplain ;

    public boolean isShownPermissionExplain() {
        return isShownPermissionExplain;
    }

    public void setShownPermissionExplain(boolean shownPermissionExplain) {
        isShownPermissionExplain = shownPermissionExplain;
    }
}
