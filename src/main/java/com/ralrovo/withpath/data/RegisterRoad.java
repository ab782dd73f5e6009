/*
 * Holds an id, three deram strings and two RoadSimple objects, mainRoad and subRoad. Each getter
 * returns what its setter stored, and the two RoadSimple fields are independent references that
 * may both be null.
 */
package com.ralrovo.withpath.data;

public class RegisterRoad {
    String deramId;

    public String getDeramId() {
        return deramId;
    }

    public void setDeramId(String deramId) {
        this.deramId = deramId;
    }

    public RoadSimple getMainRoad() {
        return mainRoad;
    }

    public void setMainRoad(RoadSimple mainRoad) {
        this.mainRoad = mainRoad;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeramHead() {
        return deramHead;
    }

    public void setDeramHead(String deramHead) {
        this.deramHead = deramHead;
    }

    public RoadSimple getSubRoad() {
        return subRoad;
    }

    public void setSubRoad(RoadSimple subRoad) {
        this.subRoad = subRoad;
    }

    public String getDeramUrl() {
        return deramUrl;
    }

    public void setDeramUrl(String deramUrl) {
        this.deramUrl = deramUrl;
    }

    /**
     * These fields are package-private, so classes in this package can read or write them without
     * the setters.
     */
    RoadSimple mainRoad;
    String id;
    String deramHead;
    RoadSimple subRoad;
    String deramUrl;
}
