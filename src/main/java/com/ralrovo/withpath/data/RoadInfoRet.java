/*
 * Wraps one RoadInfo in road, which is null until setRoad is called.
 */
package com.ralrovo.withpath.data;

public class RoadInfoRet {
    RoadInfo road;

    public RoadInfo getRoad() {
        return road;
    }

    public void setRoad(RoadInfo road) {
        this.road = road;
    }
}
