/*
 * Gson fills one flat set of fields from a push's JSON, and each push type uses only some of them.
 * A field whose key is missing keeps its default: null for strings, 0 for numbers, and 1 for
 * occupyCount. That 1 holds because the class has a no-argument constructor, so Gson runs the
 * field initializer. Only occupyCount has a setter, so it is the one value the client changes
 * after parsing; every other field stays as parsed.
 */
package com.ralrovo.withpath.data.IMData2;

/**
 * Body of a push (the JSON in Push.m), parsed with Gson; which fields are set depends on the
 * push type.
 */
public class PushBody {
    /**
     * An int, so a push without chatType reads as 0 and cannot be told apart from a real type 0.
     */
    int chatType;
    String content;
    int count;
    /**
     * Same name as Relationship.disturb; 0 when the key is absent.
     */
    int disturb;
    String fid;
    String groupHead;
    String groupId;
    String groupName;
    String head;
    String id;
    /**
     * isFirst, isPass and isRemind are int flags, not booleans, so any integer the server sends is
     * kept as it is.
     */
    int isFirst;
    int isPass;
    int isRemind;
    String labelId;
    /**
     * A long, so it can hold large epoch-style times without overflow; 0 when absent.
     */
    long loginTime;
    int lookType;
    /**
     * money is kept as a String, unlike the int cents of MoneyHistoryItem, so no rounding happens
     * while parsing.
     */
    String money;
    String name;
    String newId;
    String nickName;
    String oldId;
    String orderId;
    String payType;
    int relationship;
    String roadId;
    String roomId;
    String signature;
    String title;
    String uid;
    String url;
    /**
     * An int here, while the room classes keep version as a long.
     */
    int version;
    /**
     * How many times the same occupy-screen banner has come in; a new one counts once.
     */
    int occupyCount = 1;

    public int getChatType() {
        return chatType;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getDisturb() {
        return disturb;
    }

    public String getFid() {
        return fid;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public int getIsPass() {
        return isPass;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public String getLabelId() {
        return labelId;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getLookType() {
        return lookType;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getNewId() {
        return newId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOldId() {
        return oldId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayType() {
        return payType;
    }

    public int getRelationship() {
        return relationship;
    }

    public String getRoadId() {
        return roadId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSignature() {
        return signature;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public int getOccupyCount() {
        return occupyCount;
    }

    /**
     * The client sets this when the same banner comes in again, for example 1 to 2 on the second
     * arrival.
     */
    public void setOccupyCount(int occupyCount) {
        this.occupyCount = occupyCount;
    }
}
