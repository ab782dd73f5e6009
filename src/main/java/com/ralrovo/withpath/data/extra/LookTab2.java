package com.ralrovo.withpath.data.extra;

import java.io.Serializable;

/**
 * One page of the look list: title and kind (0 all, 2 follow, 4 affiliation, 5 video, -1 an
 * affiliation slot not loaded yet), plus the affiliation's id and head for kind 4. Passed to the
 * page fragment in its arguments.
 */
public class LookTab2 implements Serializable {

    String title;
    String affiliationId;
    int type;
    String head;

    public LookTab2(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public LookTab2(String title, String affiliationId, int type, String head) {
        this.title = title;
        this.affiliationId = affiliationId;
        this.type = type;
        this.head = head;
    }

    public String getTitle() {
        return title;
    }

    public String getAffiliationId() {
        return affiliationId;
    }

    public int getType() {
        return type;
    }

    public String getHead() {
        return head;
    }
}
