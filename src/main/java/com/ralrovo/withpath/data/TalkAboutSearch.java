package com.ralrovo.withpath.data;

/**
 * One topic label found by a search (TalkAboutWrapper).
 */
public class TalkAboutSearch {
    String id;
    String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
