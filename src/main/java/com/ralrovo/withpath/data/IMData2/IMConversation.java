package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

/**
 * One row of the conversation list, kept per signed-in user: the peer or group (who), its name and
 * head, chat type, the last message's time and preview, the unread count and a status mark.
 */
public class IMConversation extends LitePalSupport {
    String who;
    String name;
    String head;
    int chatType;
    long time;
    String msgContent;
    int unReadMsgNum;
    int status;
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

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
