package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * One user near by (NearPersonWrapper); distance is in kilometres. A list of them travels as the
 * "list" extra of StayUsersActivity.
 */
public class NearPerson implements Serializable {
    String id;
    String nickName;
    String head;
    String currentLocationName;
    long currentLocationTime;
    double distance;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    public String getCurrentLocationName() {
        return currentLocationName;
    }

    public long getCurrentLocationTime() {
        return currentLocationTime;
    }

    public double getDistance() {
        return distance;
    }
}
