package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

/**
 * Whether the user has picked a room label for a group, one row per groupId and user.
 */
public class RoomLabelPersist extends LitePalSupport {

    String groupId ;
    boolean hasSelect ;
    /**
     * Taken from the current user when the object is built.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }
}
