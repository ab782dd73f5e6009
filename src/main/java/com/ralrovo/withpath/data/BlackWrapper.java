/*
 * Extends BaseData and carries one BlackRet, whose data list holds the FriendItem entries.
 */
package com.ralrovo.withpath.data;

public class BlackWrapper extends BaseData {

    BlackRet ret;

    public BlackRet getRet() {
        return ret;
    }

    public void setRet(BlackRet ret) {
        this.ret = ret;
    }

}
