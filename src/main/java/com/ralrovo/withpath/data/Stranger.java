package com.ralrovo.withpath.data;

/**
 * One user who is not a friend (StrangerWrapper).
 */
public class Stranger {
    String id;
    String nickName;
    String head;
    String signature;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getSignature() {
        return signature;
    }
}
