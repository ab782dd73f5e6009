/*
 * Extends BaseData2 and carries a list of RoomWithName objects as its ret field.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class RoomWithNameWrapper extends BaseData2{
    List<RoomWithName> ret;

    public List<RoomWithName> getRet() {
        return ret;
    }

    public void setRet(List<RoomWithName> ret) {
        this.ret = ret;
    }
}
