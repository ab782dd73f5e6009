/*
 * Holds a set of int counters, one double and a list of LotteryRecord entries, each exposed
 * through a plain getter and setter with no validation or computation. Unset numbers read as 0 and
 * the list reads as null, because no field has an initializer.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class Lottery {

    private int todayLooks;
    private int friendCount;
    private int invitations;
    private int signCount;

    public List<LotteryRecord> getAwardRecord() {
        return awardRecord;
    }

    public void setAwardRecord(List<LotteryRecord> awardRecord) {
        this.awardRecord = awardRecord;
    }

    /**
     * This field is package-private and declared after its accessors; getAwardRecord returns the
     * stored list reference itself, so changes made through it show up in this object.
     */
    List<LotteryRecord> awardRecord;
    /**
     * completeness is the only floating-point field here, so callers get a double, not an int.
     */
    private double completeness;
    private int unlotterys;
    private int todayOnline;
    private int isSign;

    public int getTodayLooks() {
        return todayLooks;
    }

    public void setTodayLooks(int todayLooks) {
        this.todayLooks = todayLooks;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public int getInvitations() {
        return invitations;
    }

    public void setInvitations(int invitations) {
        this.invitations = invitations;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public double getCompleteness() {
        return completeness;
    }

    public void setCompleteness(double completeness) {
        this.completeness = completeness;
    }

    public int getUnlotterys() {
        return unlotterys;
    }

    public void setUnlotterys(int unlotterys) {
        this.unlotterys = unlotterys;
    }

    public int getTodayOnline() {
        return todayOnline;
    }

    public void setTodayOnline(int todayOnline) {
        this.todayOnline = todayOnline;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }
}
