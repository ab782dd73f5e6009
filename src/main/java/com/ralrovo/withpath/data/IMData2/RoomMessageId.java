package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

/**
 * The last message id (lid) seen in a room (rid), per signed-in user, so the room history can be
 * asked for from there.
 */
public class RoomMessageId extends LitePalSupport {
    String rid;
    String lid;
    /**
     * Taken from the current user when the object is built; RoomMessageIdHelper finds rows by it.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }
}
