/*
 * A read-only entry parsed from the server's look-message list. It has no setters, so each field
 * holds what was sent, or null or 0 when the key is missing.
 */
package com.ralrovo.withpath.data;

/**
 * One entry of the look messages (likes, @ and comments on the user's looks, LookRelatedWrapper).
 */
public class LookRelated {
    String id;
    String uid;
    String nickName;
    String head;
    String mainIcon;
    String fkId;
    String fkContent;
    String comment;
    /**
     * Kept as one String, not a list, so this class does no splitting.
     */
    String lookPics;
    /**
     * Same name and int type as PushBody.lookType.
     */
    int lookType;
    int type; //0点赞和@，1评论
    /**
     * An int with the same name as Relationship.relationship.
     */
    int relationship;
    /**
     * A long time value; 0 when the key is missing.
     */
    long updateTime;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getMainIcon() {
        return mainIcon;
    }

    public String getFkId() {
        return fkId;
    }

    public String getFkContent() {
        return fkContent;
    }

    public String getComment() {
        return comment;
    }

    public String getLookPics() {
        return lookPics;
    }

    public int getLookType() {
        return lookType;
    }

    public int getType() {
        return type;
    }

    public int getRelationship() {
        return relationship;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
