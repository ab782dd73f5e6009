package com.ralrovo.withpath.data;

/**
 * One group member with the caller's fate value (MembersFateRet).
 */
public class MembersFate {
    String nickname;
    String head;
    int fate;

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public int getFate() {
        return fate;
    }
}
