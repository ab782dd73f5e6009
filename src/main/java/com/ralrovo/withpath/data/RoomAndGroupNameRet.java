/*
 * Pairs a road's type, name and count with a list of RoomWithName entries in result, each readable
 * and settable through its own accessor pair.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class RoomAndGroupNameRet {
    String roadType;
    /**
     * Stored separately from result, so nothing in this class keeps it equal to result.size().
     */
    int roadCount;
    String roadName;
    List<RoomWithName> result;

    public String getRoadType() {
        return roadType;
    }

    public void setRoadType(String roadType) {
        this.roadType = roadType;
    }

    public int getRoadCount() {
        return roadCount;
    }

    public void setRoadCount(int roadCount) {
        this.roadCount = roadCount;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public List<RoomWithName> getResult() {
        return result;
    }

    public void setResult(List<RoomWithName> result) {
        this.result = result;
    }
}
