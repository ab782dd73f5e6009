package com.ralrovo.withpath.data;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of RedBagWrapper: a money bag (麻袋) with who sent it and who snatched from it. The
 * wrapper travels as the "data" extra of WatchMireActivity.
 */
public class RedBag implements Serializable {
    String nickName;
    String head;
    String mbody;
    int pnumber;
    int rtype;
    double redlines;
    List<RedSnatch> snatch;

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getMbody() {
        return mbody;
    }

    public int getPnumber() {
        return pnumber;
    }

    public int getRtype() {
        return rtype;
    }

    public double getRedlines() {
        return redlines;
    }

    public List<RedSnatch> getSnatch() {
        return snatch;
    }
}
