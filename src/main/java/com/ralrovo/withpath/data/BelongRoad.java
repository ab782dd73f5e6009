package com.ralrovo.withpath.data;

/**
 * An affiliation road (归属路) as the list, detail and search requests return it.
 * showAnimate is the client's flag for a new-message pulse in the road list.
 */
public class BelongRoad {
    String id;
    String name;
    String head;
    String classifyId;
    String describe;
    String announcement;
    String invitation;
    int identity; //0:所有者 1：管理员 2：成员 9：未加入
    int isPrivate; //1是公开 0是（邀请码）私有
    int isApprove;
    int personCount;
    boolean showAnimate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getDescribe() {
        return describe;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getInvitation() {
        return invitation;
    }

    public int getIdentity() {
        return identity;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public int getIsApprove() {
        return isApprove;
    }

    public int getPersonCount() {
        return personCount;
    }

    public boolean isShowAnimate() {
        return showAnimate;
    }

    public void setShowAnimate(boolean showAnimate) {
        this.showAnimate = showAnimate;
    }
}
