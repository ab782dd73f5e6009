/*
 * Each field has both a getter and a setter, so the client can build a SimpleUser itself as well
 * as parse one.
 */
package com.ralrovo.withpath.data;

/**
 * A user in short, as SimpleUserRet lists them.
 */
public class SimpleUser {
    String uid;
    /**
     * Spelled nickname, unlike nickName elsewhere. Gson matches field names exactly by default, so
     * the JSON key must be nickname.
     */
    String nickname;
    String head;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
