/*
 * Holds a group's id, name and head plus a client-side animation flag. groupId has no setter, so
 * the group a row stands for is fixed once read. Name, head and the flag can be changed in place.
 */
package com.ralrovo.withpath.data;

/**
 * A group in short (GroupSimpleWrapper, AppConfig.sAffiliations); showAnimate is the client's
 * flag for a new-message pulse.
 */
public class GroupSimple {
    String groupId;
    String groupName;
    String groupHead;
    boolean showAnimate;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public void setGroupHead(String groupHead) {
        this.groupHead = groupHead;
    }

    public boolean isShowAnimate() {
        return showAnimate;
    }

    public void setShowAnimate(boolean showAnimate) {
        this.showAnimate = showAnimate;
    }
}
