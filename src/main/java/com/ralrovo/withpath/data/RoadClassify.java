/*
 * Unlike most payloads here, id and name have setters, so the client can build a category itself
 * as well as parse one.
 */
package com.ralrovo.withpath.data;

/**
 * One affiliation-road category (RoadClassifyWrapper); select is the client's pick state.
 */
public class RoadClassify {
    String id;
    String name;
    /**
     * false on a freshly parsed entry unless the JSON holds select; the client flips it with
     * setSelect.
     */
    boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
