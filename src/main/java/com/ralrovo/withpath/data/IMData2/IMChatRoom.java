package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

/**
 * Chat room row cached per logged-in user.
 */
public class IMChatRoom extends LitePalSupport {
    String roomId;
    String roomName;
    String msgContent;
    int  unReadCount;
    String msgSender;
    long msgTime;
    boolean isIn;
    /**
     * Captured when the object is constructed, so a room built before a user switch keeps the
     * earlier user id.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();  //标识

    public String getBelongRoadId() {
        return belongRoadId;
    }

    public void setBelongRoadId(String belongRoadId) {
        this.belongRoadId = belongRoadId;
    }

    /**
     * Declared after its accessors; field order does not affect behaviour.
     */
    String belongRoadId; //属于哪个路的房间


    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgSender() {
        return msgSender;
    }

    public void setMsgSender(String msgSender) {
        this.msgSender = msgSender;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    /**
     * Java bean naming maps the field isIn to isIn() and setIn().
     */
    public boolean isIn() {
        return isIn;
    }

    public void setIn(boolean in) {
        isIn = in;
    }


}
