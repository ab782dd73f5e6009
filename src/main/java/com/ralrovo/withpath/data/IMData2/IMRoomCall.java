/*
 * Holds the details of one call into a room as plain fields, each filled by its own setter. The
 * class adds no getters and no checks, so a string field left unset stays null and a numeric one
 * stays 0.
 */
package com.ralrovo.withpath.data.IMData2;

/**
 * Call others into a small room (cmd 38): who calls, the room and its road, the label and where.
 */
public class IMRoomCall extends IMBody {
    String userName;
    String labelName;
    String location;
    String roomId;
    String labelId;
    String roadId;
    /**
     * roomName is sent next to roomId, so a receiver can show the room without looking it up by
     * id.
     */
    String roomName;
    /**
     * Unset, roadType stays 0; it is an int, like RoomWithName.roadType.
     */
    int roadType;
    /**
     * A long, like IMCreateRoom.version and RoomWithName.version, so a room's version can be
     * copied across without narrowing.
     */
    long version;
    String url;
    /**
     * An int with no default of its own, so a call built without setType carries type 0.
     */
    int type;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoadType(int roadType) {
        this.roadType = roadType;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
