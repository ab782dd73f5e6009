/*
 * Holds the outcome of claiming a sign-in reward: the sign count, the new-user sign count, the
 * amount received in receiveHui, and the amount claimable tomorrow.
 */
package com.ralrovo.withpath.data;

public class SignReceiveHui {
    private int signCount;
    //明天可领取数量
    private String tomorrow;
    String receiveHui;
    private int newUserSignCount;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(String tomorrow) {
        this.tomorrow = tomorrow;
    }

    public String getReceiveHui() {
        return receiveHui;
    }

    public void setReceiveHui(String receiveHui) {
        this.receiveHui = receiveHui;
    }

    public int getNewUserSignCount() {
        return newUserSignCount;
    }

    public void setNewUserSignCount(int newUserSignCount) {
        this.newUserSignCount = newUserSignCount;
    }
}
