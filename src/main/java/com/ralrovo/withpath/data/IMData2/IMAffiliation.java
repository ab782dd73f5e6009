package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

/**
 * One affiliation (group) in the affiliation strip, kept per signed-in user: its id (who), name,
 * head, chat type, last activity time, unread count and whether its ring animates. A row with
 * msgId "-1" is the add button and is never stored.
 */
public class IMAffiliation extends LitePalSupport {
    String who;
    String name;
    String head;
    int chatType;
    long time;
    int unReadMsgNum;
    String msgId;
    boolean showAnimate;
    /**
     * Taken from the current user when the object is built, the same way as in IMChatRoom.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isShowAnimate() {
        return showAnimate;
    }

    public void setShowAnimate(boolean showAnimate) {
        this.showAnimate = showAnimate;
    }
}
