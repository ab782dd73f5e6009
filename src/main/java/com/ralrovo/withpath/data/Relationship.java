package com.ralrovo.withpath.data;

/**
 * Payload of RelationshipWrapper: the caller's relationship to another user (fid), cached in
 * FriendPersist.
 */
public class Relationship {
    String fid;
    String nickName;
    String head;
    String signature;
    int relationship;
    int blacklist;
    int disturb; //0 开启 1免打扰

    public String getFid() {
        return fid;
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

    public int getRelationship() {
        return relationship;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public int getDisturb() {
        return disturb;
    }
}
