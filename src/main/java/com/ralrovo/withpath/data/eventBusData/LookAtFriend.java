/*
 * Carries a friends string and a friendIds string together as one object. The constructor sets
 * both, and each then has a plain getter and setter with no checks.
 */
package com.ralrovo.withpath.data.eventBusData;

public class LookAtFriend {
    String friends;
    String friendIds;

    public LookAtFriend(String friends, String friendIds) {
        this.friends = friends;
        this.friendIds = friendIds;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getFriendIds() {
        return friendIds;
    }

    public void setFriendIds(String friendIds) {
        this.friendIds = friendIds;
    }
}
