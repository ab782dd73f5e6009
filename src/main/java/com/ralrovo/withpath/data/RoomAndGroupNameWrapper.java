/*
 * Extends BaseData2 and carries one RoomAndGroupNameRet as its ret field.
 */
package com.ralrovo.withpath.data;

public class RoomAndGroupNameWrapper extends BaseData2{
    RoomAndGroupNameRet ret;

    public RoomAndGroupNameRet getRet() {
        return ret;
    }

    public void setRet(RoomAndGroupNameRet ret) {
        this.ret = ret;
    }
}
