/*
 * A read-only group summary; with no setters, each field holds what was parsed.
 */
package com.ralrovo.withpath.data;

/**
 * Payload of RoadBlurbWrapper: a group's short introduction.
 */
public class RoadBlurb {
    String groupHead;
    String groupBlurb;
    /**
     * An int count; 0 when the key is missing.
     */
    int groupCount;
    /**
     * An int level, also 0 when absent.
     */
    int groupLevel;

    public String getGroupHead() {
        return groupHead;
    }

    public String getGroupBlurb() {
        return groupBlurb;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public int getGroupLevel() {
        return groupLevel;
    }
}
