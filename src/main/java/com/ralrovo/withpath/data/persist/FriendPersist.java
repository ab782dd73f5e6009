/*
 * A LitePal row holding one other user's profile for the signed-in account, with fields set
 * through setters. belongId is stamped from the current user, so rows from different accounts on
 * one device are told apart by it.
 */
package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

/**
 * Cached friend (or stranger) profile, one row per fid and user; also filled by Gson from the
 * follow list the server returns after login.
 */
public class FriendPersist extends LitePalSupport {

    String fid ;
    String head ;
    String nickName ;
    String signature ;
    int relationship ;
    int disturb ;
    int blacklist ;
    /**
     * Read once when the object is built, so an object made before a user switch keeps the earlier
     * user's id until belongId is set again.
     */
    String belongId = AppGlobalHelper.getInstance().getUserId();

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getDisturb() {
        return disturb;
    }

    public void setDisturb(int disturb) {
        this.disturb = disturb;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }
}
