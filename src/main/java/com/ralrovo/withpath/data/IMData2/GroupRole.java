package com.ralrovo.withpath.data.IMData2;

/**
 * Role with a per-group nickname and the id of the group it belongs to.
 */
public class GroupRole extends Role{
    String groupRoleName;  //角色昵称
    String groupId;
    public String getGroupRoleName() {
        return groupRoleName;
    }

    public void setGroupRoleName(String groupRoleName) {
        this.groupRoleName = groupRoleName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
