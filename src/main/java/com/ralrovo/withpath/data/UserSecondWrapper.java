/*
 * Extends BaseData2 and carries one UserSecond profile as its ret field.
 */
package com.ralrovo.withpath.data;

public class UserSecondWrapper extends BaseData2{
    UserSecond ret;

    public UserSecond getRet() {
        return ret;
    }

    public void setRet(UserSecond ret) {
        this.ret = ret;
    }
}
