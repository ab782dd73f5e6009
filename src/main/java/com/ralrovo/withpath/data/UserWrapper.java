/*
 * Extends BaseData2 and carries one User as its ret field.
 */
package com.ralrovo.withpath.data;

public class UserWrapper extends BaseData2{
    User ret;

    public User getRet() {
        return ret;
    }

    public void setRet(User ret) {
        this.ret = ret;
    }
}
