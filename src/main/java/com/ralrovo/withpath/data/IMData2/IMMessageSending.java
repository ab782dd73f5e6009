package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

/**
 * Stores the id of an outgoing message while it is still in flight, scoped to the user.
 */
public class IMMessageSending extends LitePalSupport {

    String i;
    /**
     * Set when the object is constructed, the same way as in IMChatRoom.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public IMMessageSending(String i){
        this.i = i;
    }
}
