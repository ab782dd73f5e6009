/*
 * Plain holder for one group: ids, name, head image, type, a uid, a limit and counters, each
 * exposed through a getter and setter pair that does no checking. Unlike BaseData2 and FUser, it
 * does not implement Serializable.
 */
package com.ralrovo.withpath.data;

public class BelongRoadGroup {
    /**
     * An int rather than a boolean, so any integer can be stored; getIsExistInGroup returns it
     * unchanged, and it reads 0 until set.
     */
    private int isExistInGroup;
    /**
     * A primitive long, so it is 0, not null, when never set.
     */
    private long createTime;
    private String belongRoadId;


    /**
     * Identifiers here are Strings, so they must be compared with equals rather than ==.
     */
    private String id;
    private int groupAuth;
    private String groupName;
    private String groupHead;
    private String groupType;
    private String uid;

    /**
     * A plain int with no bound check in setGroupLimit; zero and negative values are stored as
     * given.
     */
    private int groupLimit;
    /**
     * Stored as a double, so accumulated values can carry binary rounding error; for example, 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    private double groupExp;//兄弟会经验
    /**
     * Uses the same double representation as groupExp, so decimal amounts are not held exactly;
     * compare them with a tolerance rather than with ==.
     */
    private double groupFund;//兄弟会基金
    /**
     * A whole-number int; setRoadTicket accepts any int, including negatives.
     */
    private int roadTicket;//路票

    public int getIsExistInGroup() {
        return isExistInGroup;
    }

    public void setIsExistInGroup(int isExistInGroup) {
        this.isExistInGroup = isExistInGroup;
    }

    public String getBelongRoadId() {
        return belongRoadId;
    }

    public void setBelongRoadId(String belongRoadId) {
        this.belongRoadId = belongRoadId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getGroupAuth() {
        return groupAuth;
    }

    public void setGroupAuth(int groupAuth) {
        this.groupAuth = groupAuth;
    }

    public double getGroupExp() {
        return groupExp;
    }

    public void setGroupExp(double groupExp) {
        this.groupExp = groupExp;
    }

    public double getGroupFund() {
        return groupFund;
    }

    public void setGroupFund(double groupFund) {
        this.groupFund = groupFund;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public void setGroupHead(String groupHead) {
        this.groupHead = groupHead;
    }

    public int getGroupLimit() {
        return groupLimit;
    }

    public void setGroupLimit(int groupLimit) {
        this.groupLimit = groupLimit;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRoadTicket() {
        return roadTicket;
    }

    public void setRoadTicket(int roadTicket) {
        this.roadTicket = roadTicket;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
