/*
 * Extends BaseData2 and carries a single RoomWithName as its ret field.
 */
package com.ralrovo.withpath.data;

public class RoomWithNameObjectWrapper extends BaseData2{
    RoomWithName ret;

    public RoomWithName getRet() {
        return ret;
    }

    public void setRet(RoomWithName ret) {
        this.ret = ret;
    }
}
