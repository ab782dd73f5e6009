package com.ralrovo.withpath.data;

import java.io.Serializable;
import java.util.List;

/**
 * One area (province/city/district) from the area lists; areas holds its sub-areas.
 * Passed as the "area" extra. select is the client's pick state.
 */
public class AreaItem implements Serializable {
    String name;
    String adcode;
    String city;
    List<AreaItem> areas;
    boolean select;

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getCity() {
        return city;
    }

    public List<AreaItem> getAreas() {
        return areas;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
