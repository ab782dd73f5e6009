/*
 * Holds one message record as plain fields, with a getter and setter for each, plus a nested
 * Message in pm, so one message can carry another. No method checks or derives anything: each
 * getter returns exactly what its setter last stored, and unset fields stay null, 0 or 0L.
 */
package com.ralrovo.withpath.data;

public class Message {
    String pmessageId;

    public Message getPm() {
        return pm;
    }

    public void setPm(Message pm) {
        this.pm = pm;
    }

    /**
     * Holds another Message object, not an id, and setPm stores the reference as given. A chain of
     * messages can therefore form, and nothing here limits how deep that chain goes.
     */
    Message pm;
    private String uid;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int relate;
    private long createTime;
    private String id;
    private String mbody;
    private String reciverNickName;
    private String reciverHead;
    private String nickName;
    private String head;
    private String reciverId;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMbody() {
        return mbody;
    }

    public void setMbody(String mbody) {
        this.mbody = mbody;
    }

    public String getReciverHead() {
        return reciverHead;
    }

    public void setReciverHead(String reciverHead) {
        this.reciverHead = reciverHead;
    }

    public String getReciverId() {
        return reciverId;
    }

    public void setReciverId(String reciverId) {
        this.reciverId = reciverId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReciverNickName() {
        return reciverNickName;
    }

    public void setReciverNickName(String reciverNickName) {
        this.reciverNickName = reciverNickName;
    }

    public String getPmessageId() {
        return pmessageId;
    }

    public void setPmessageId(String pmessageId) {
        this.pmessageId = pmessageId;
    }

    public int getRelate() {
        return relate;
    }

    public void setRelate(int relate) {
        this.relate = relate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
