/*
 * Holds one friend row. Every field has a setter, so a row can be filled in by the client as well
 * as read from a response. The same object carries both the user's fields and the list's pick
 * state.
 */
package com.ralrovo.withpath.data;

/**
 * One friend in the friend lists. select/canAdd are the client's pick state; group is set when
 * the row stands for a group (FriendListHelper).
 */
public class FriendItem {
    String id;
    String nickName;
    String head;
    String signature;
    Group group;
    boolean select;
    /**
     * Starts true, so a new row counts as addable until the client clears it; select, by contrast,
     * starts false.
     */
    boolean canAdd = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }
}
