/*
 * Holds one ranking entry: head, nickname and uid as strings, and likeds and rowno as ints.
 */
package com.ralrovo.withpath.data;

public class RankItem {
    private String head;
    private int likeds;
    private String nickname;
    /**
     * Stored as given. Nothing here checks rowno against likeds or keeps entries ordered, and both
     * ints read 0 when unset.
     */
    private int rowno;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getLikeds() {
        return likeds;
    }

    public void setLikeds(int likeds) {
        this.likeds = likeds;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRowno() {
        return rowno;
    }

    public void setRowno(int rowno) {
        this.rowno = rowno;
    }
}
