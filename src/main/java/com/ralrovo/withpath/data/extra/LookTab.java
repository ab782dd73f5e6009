/*
 * Serializable holder for one tab's title, head, location_invitations, main_road_id and a type
 * code taken from the constants below.
 */
package com.ralrovo.withpath.data.extra;

import java.io.Serializable;

public class LookTab implements Serializable {

    /**
     * Leaves every string null and type at 0.
     */
    public LookTab() {
    }

    public LookTab(String title, String location_invitations, String main_road_id, int type) {
        this.title = title;
        this.location_invitations = location_invitations;
        this.main_road_id = main_road_id;
        this.type = type;
    }

    /**
     * Type codes run from ALL = 0 to VIDEO = 5. A LookTab from the no-arg constructor has type 0,
     * so it counts as ALL until setType is called.
     */
    public static final int MAIN = 1, FOLLOW = 2, ROAD_KNOWER = 3, AFFILIATION = 4, VIDEO = 5, ALL = 0;

    /**
     * Set only through setHead; neither constructor assigns it.
     */
    String head;
    String title;
    String location_invitations;
    String main_road_id;
    int type;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation_invitations() {
        return location_invitations;
    }

    public void setLocation_invitations(String location_invitations) {
        this.location_invitations = location_invitations;
    }

    public String getMain_road_id() {
        return main_road_id;
    }

    public void setMain_road_id(String main_road_id) {
        this.main_road_id = main_road_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
