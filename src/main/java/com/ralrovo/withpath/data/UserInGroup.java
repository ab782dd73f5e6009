/*
 * Holds one user's settings within a group: group id, remark name, chat background, notification
 * switch, group type, and the kicked and founder flags.
 */
package com.ralrovo.withpath.data;

public class UserInGroup {

    String groupId;//路ID

    String groupRemarkName;//群备注

    String groupBackGround;//群聊天背景

    /**
     * Explicitly set to 0, as are kicked and founder, which matches the int default anyway. Per
     * the notes, 0 means off or no and 1 means on or yes.
     */
    int groupDisturb = 0;//消息提醒 0-否 1-接收并提醒，群消息是否接收并提醒 1：正在使用，0：关闭

    /**
     * A String, not an int flag. Per its note it holds Recommend or NO, so compare it with equals
     * rather than ==.
     */
    String groupType;//是否推荐群 Recommend  NO

    int kicked = 0;//是否被踢，0-否，1-是

    int founder = 0;//是否为创建人 0-否 1-是

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupRemarkName() {
        return groupRemarkName;
    }

    public void setGroupRemarkName(String groupRemarkName) {
        this.groupRemarkName = groupRemarkName;
    }

    public String getGroupBackGround() {
        return groupBackGround;
    }

    public void setGroupBackGround(String groupBackGround) {
        this.groupBackGround = groupBackGround;
    }

    public int getGroupDisturb() {
        return groupDisturb;
    }

    public void setGroupDisturb(int groupDisturb) {
        this.groupDisturb = groupDisturb;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getKicked() {
        return kicked;
    }

    public void setKicked(int kicked) {
        this.kicked = kicked;
    }

    public int getFounder() {
        return founder;
    }

    public void setFounder(int founder) {
        this.founder = founder;
    }
}
