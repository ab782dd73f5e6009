/*
 * Holds a user's sign-in state: the total and new-user sign counts, today's date string, whether a
 * patch sign-in applies, tomorrow's date, a sign status and two receive flags, each behind a
 * getter and setter. isPatchSign is an int in which 1 marks a patch sign-in. patchSignReceive and
 * todayReceive are Strings documented as "1" or "0", so compare them as text with equals, not as
 * ints.
 */
package com.ralrovo.withpath.data;

public class SignData {

    /**
     * Package-private, unlike the other fields here, and 0 until set.
     */
    int newUserSignCount;

    public int getNewUserSignCount() {
        return newUserSignCount;
    }

    public void setNewUserSignCount(int newUserSignCount) {
        this.newUserSignCount = newUserSignCount;
    }
    /**
     * 签到天数
     */
    private int signCount;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    /**
     * 今天时间
     */
    private String today;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    /**
     * 是否补签  1补签
     */
    private int isPatchSign;

    public int getIsPatchSign() {
        return isPatchSign;
    }

    public void setIsPatchSign(int isPatchSign) {
        this.isPatchSign = isPatchSign;
    }

    /**
     * 明天时间,仅isPatchSign为1时存在
     */
    private String tomorrow;

    public String getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(String tomorrow) {
        this.tomorrow = tomorrow;
    }

    /**
     * 补签领取状态   1领取   0.未领取
     */
    private String patchSignReceive;

    public String getPatchSignReceive() {
        return patchSignReceive;
    }

    public void setPatchSignReceive(String patchSignReceive) {
        this.patchSignReceive = patchSignReceive;
    }

    /**
     * 今天领取状态   1领取   0.未领取
     */
    private String todayReceive;

    public String getTodayReceive() {
        return todayReceive;
    }

    public void setTodayReceive(String todayReceive) {
        this.todayReceive = todayReceive;
    }

    /**
     * 签到状态
     */
    private int isSign;

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }
}
