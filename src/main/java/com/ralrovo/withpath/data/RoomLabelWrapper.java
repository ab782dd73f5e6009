/*
 * Extends BaseData2 and carries a list of RoomLabel objects as its ret field.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class RoomLabelWrapper extends BaseData2{
    List<RoomLabel> ret;

    public List<RoomLabel> getRet() {
        return ret;
    }

    public void setRet(List<RoomLabel> ret) {
        this.ret = ret;
    }
}
