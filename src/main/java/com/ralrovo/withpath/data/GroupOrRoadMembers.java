package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * One member of a group, chat room or affiliation road (GroupOrRoadMembersWrapper, GroupMembersRet).
 * activated is the client's pick state in the member lists. A list of them travels as the
 * "groupMembers" extra.
 */
public class GroupOrRoadMembers implements Serializable {
    String id;
    String uid;
    String belongRoadId;
    String nickName;
    String head;
    String signature;
    boolean activated;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getBelongRoadId() {
        return belongRoadId;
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

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
