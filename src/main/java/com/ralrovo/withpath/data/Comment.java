/*
 * Holds one comment as read from the response. It carries the comment's own ids and text, its
 * author's uid, nickname and head, and its counts. Every field is package-private and is read
 * through a getter.
 */
package com.ralrovo.withpath.data;

/**
 * One comment on a look (CommentWrapper), with its author and like state.
 */
public class Comment {
    String id;
    String fkId;
    String uid;
    String nickName;
    String head;
    String mainIcon;
    String comment;
    int comments;
    int likes;
    int isLiked;
    int lookType;
    long updateTime;

    public String getId() {
        return id;
    }

    public String getFkId() {
        return fkId;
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

    public String getComment() {
        return comment;
    }

    public int getComments() {
        return comments;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Likes and isLiked are the only values with setters, so they are the only parts of a read
     * comment that the client can change in place.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getLookType() {
        return lookType;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
