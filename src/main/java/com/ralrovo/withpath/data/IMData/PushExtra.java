/*
 * Holds the optional fields that a push's extras may carry; which of them matter depends on type.
 * Gson fills the fields by name, so a key absent from the JSON leaves its field null, or 0 for an
 * int field.
 */
package com.ralrovo.withpath.data.IMData;

/**
 * Extra fields of an opened push notification, parsed from its JSON by Gson; type chooses the
 * screen to open.
 */
public class PushExtra {

    int type;
    String uid;
    String url;
    String title;
    String id;
    String groupType;
    String groupId;
    /**
     * isPass, version and lookType are also ints, so a missing value and a sent 0 look the same.
     */
    int isPass;
    String roomId;
    String roadId;
    int version;
    int lookType;

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getIsPass() {
        return isPass;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoadId() {
        return roadId;
    }

    public int getVersion() {
        return version;
    }

    public int getLookType() {
        return lookType;
    }
}
