package com.ralrovo.withpath.data.IMData2;

/**
 * Create a small room (cmd 36) on a road, with its label, name, type and the road's room version.
 */
public class IMCreateRoom extends IMBody {
    String roomType;
    String labelId;
    String roomName;
    String roadId;
    long version;

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
