/*
 * Extends BaseData2 and carries one UserInGroup as its ret field.
 */
package com.ralrovo.withpath.data;

public class UserInGroupWrapper extends BaseData2{
    UserInGroup ret;

    public UserInGroup getRet() {
        return ret;
    }

    public void setRet(UserInGroup ret) {
        this.ret = ret;
    }
}
