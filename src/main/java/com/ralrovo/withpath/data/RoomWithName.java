/*
 * Serializable so it can pass as the "room" extra. All its fields are Strings or primitives, so
 * the default serialization covers it. name, url, roadId, type and version have setters, so the
 * client can change a room before passing it on. The rest stay as parsed.
 */
package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * One chat room with its label and road (RoomWithNameWrapper, RoomAndGroupNameRet).
 * Passed as the "room" extra.
 */
public class RoomWithName implements Serializable {
    String id;
    String name;
    String url;
    String labelId;
    String labelName;
    String roadId;
    /**
     * An int, like IMRoomCall.roadType, so it can be copied into a call without conversion.
     */
    int roadType;
    int type;
    /**
     * No setter, so status always keeps the parsed value.
     */
    int status;
    /**
     * A long member count; 0 when the key is missing.
     */
    long count;
    /**
     * A long, matching IMCreateRoom.version and IMRoomCall.version.
     */
    long version;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public int getRoadType() {
        return roadType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public long getCount() {
        return count;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
