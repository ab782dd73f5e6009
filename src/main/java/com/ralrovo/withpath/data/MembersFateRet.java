/*
 * Bundles a groupUid String, a list of MembersFate and an int myGroupDisturb, each with a plain
 * getter and setter. The list getter returns the stored reference, so it is null when unset and
 * otherwise shares any changes.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class MembersFateRet {
    String groupUid;
    List<MembersFate> membersFate;
    /**
     * myGroupDisturb reads as 0 until setMyGroupDisturb is called.
     */
    int myGroupDisturb;

    public String getGroupUid() {
        return groupUid;
    }

    public void setGroupUid(String groupUid) {
        this.groupUid = groupUid;
    }

    public List<MembersFate> getMembersFate() {
        return membersFate;
    }

    public void setMembersFate(List<MembersFate> membersFate) {
        this.membersFate = membersFate;
    }

    public int getMyGroupDisturb() {
        return myGroupDisturb;
    }

    public void setMyGroupDisturb(int myGroupDisturb) {
        this.myGroupDisturb = myGroupDisturb;
    }



}
