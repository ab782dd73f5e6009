package com.ralrovo.withpath.data;

/**
 * One user's name and avatar, queried to update the IM roles (SocketHelper).
 */
public class UserInfo {
    String fid;
    String nickName;
    String head;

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
