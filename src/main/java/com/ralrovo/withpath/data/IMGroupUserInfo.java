package com.ralrovo.withpath.data;

/**
 * One group member's name and avatar, queried to update the IM roles (SocketHelper).
 */
public class IMGroupUserInfo {
    String groupId;
    String fid;
    String nickName;
    String head;

    public String getGroupId() {
        return groupId;
    }

    public String getFid() {
        return fid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }
}
