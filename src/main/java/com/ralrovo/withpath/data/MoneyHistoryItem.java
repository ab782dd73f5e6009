package com.ralrovo.withpath.data;

/**
 * One row of the money history (MoneyHistory.history); money is in cents, typeId the look or
 * bag it belongs to.
 */
public class MoneyHistoryItem {
    String id;
    String uid;
    String name;
    String head;
    String description;
    String typeId;
    int type;
    int money;
    long createTime;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHead() {
        return head;
    }

    public String getDescription() {
        return description;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getType() {
        return type;
    }

    public int getMoney() {
        return money;
    }

    public long getCreateTime() {
        return createTime;
    }
}
