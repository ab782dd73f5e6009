/*
 * Holds one group's server fields: ids, names, pictures and announcement, counts, level, fund and
 * ticket, plus three int flags whose values are noted beside them. All are read through getters,
 * and groupAuth alone also has a setter.
 */
package com.ralrovo.withpath.data;

/**
 * A chat group / road group (GroupWrapper, GroupListWrapper) with the caller's own settings in it.
 */
public class Group {
    String id;
    String uid;
    String groupName;
    String groupHead;
    String groupBackGround;
    String groupAnnouncement;
    String groupRemarkName;
    String groupType;
    int groupCount;
    int groupLevel;
    String groupFund;
    int roadTicket;
    int founder; //9 是群主
    int groupAuth; //0 为能添加
    /**
     * An int field that is never set stays 0, which by the note here means notifications are on.
     */
    int groupDisturb; //0 开启 1免打扰

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public String getGroupBackGround() {
        return groupBackGround;
    }

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public String getGroupRemarkName() {
        return groupRemarkName;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public String getGroupFund() {
        return groupFund;
    }

    public int getRoadTicket() {
        return roadTicket;
    }

    public int getFounder() {
        return founder;
    }

    public int getGroupAuth() {
        return groupAuth;
    }

    /**
     * The only setter in the class, so the add-permission flag is the one value the client changes
     * on a read group; 0 allows adding, as the field note says.
     */
    public void setGroupAuth(int groupAuth) {
        this.groupAuth = groupAuth;
    }

    public int getGroupDisturb() {
        return groupDisturb;
    }
}
