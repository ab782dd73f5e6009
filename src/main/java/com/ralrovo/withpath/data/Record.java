package com.ralrovo.withpath.data;

/**
 * One row of the run ranking (RecordWrapper); distance is in metres.
 */
public class Record {
    String uid;
    String nickName;
    String head;
    int rank;
    int distance;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public int getRank() {
        return rank;
    }

    public int getDistance() {
        return distance;
    }
}
