package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

/**
 * Cached group name, head and disturb flag, one row per groupId and user; also filled by Gson
 * from the group info the server returns for a chat.
 */
public class GroupPersist extends LitePalSupport {

    String groupId ;
    String groupName ;
    String groupHead ;
    int groupDisturb ;
    /**
     * Taken from the current user when the object is built.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public void setGroupHead(String groupHead) {
        this.groupHead = groupHead;
    }

    public int getGroupDisturb() {
        return groupDisturb;
    }

    public void setGroupDisturb(int groupDisturb) {
        this.groupDisturb = groupDisturb;
    }
}
