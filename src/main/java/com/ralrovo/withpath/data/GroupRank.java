package com.ralrovo.withpath.data;

/**
 * One row of the group / road rankings (GroupRankRet): users rank by score or contribution,
 * roads by level.
 */
public class GroupRank {
    String id;
    String uid;
    String nickName;
    String name;
    String head;
    int rank;
    int level;
    String score;
    String contribution;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public int getRank() {
        return rank;
    }

    public int getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public String getContribution() {
        return contribution;
    }
}
