package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * One room label (RoomLabelWrapper). selected/selecteds mark a label the user picked (1);
 * check is the client's pick state in RoomLabelDialog. Passed as the "roomLabel" extra.
 */
public class RoomLabel implements Serializable {
    String id;
    String name;
    String url;
    int type;
    int selected;
    int selecteds;
    boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelecteds() {
        return selecteds;
    }

    public void setSelecteds(int selecteds) {
        this.selecteds = selecteds;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
