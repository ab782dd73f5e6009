/*
 * Must be Serializable because RedBag holds a List of these and is itself passed as a Serializable
 * extra. Every field is a String or a primitive, so the default serialization covers it.
 */
package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * One snatch from a money bag (RedBag.snatch); luck 1 marks the luckiest.
 */
public class RedSnatch implements Serializable {
    String uid;
    String nickName;
    String head;
    /**
     * A double, unlike the int cents of MoneyHistoryItem.money.
     */
    double money;
    /**
     * Any value other than 1 is shown as an ordinary snatch.
     */
    int luck;
    long createTime;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public double getMoney() {
        return money;
    }

    public int getLuck() {
        return luck;
    }

    public long getCreateTime() {
        return createTime;
    }
}
