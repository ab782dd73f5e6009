package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

/**
 * Cached display name and head of a chat role, per signed-in user. roleId is a user id, a group
 * id, or a group id followed by a user id for a group member.
 */
public class Role extends LitePalSupport {
    String roleId;
    String displayName;
    String head;
    /**
     * Taken from the current user when the object is built, the same way as in IMChatRoom.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
