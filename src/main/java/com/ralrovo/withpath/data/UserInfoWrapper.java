/*
 * Extends BaseData2 and carries a list of UserInfo objects as its ret field.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class UserInfoWrapper extends BaseData2{
    List<UserInfo> ret;

    public List<UserInfo> getRet() {
        return ret;
    }

    public void setRet(List<UserInfo> ret) {
        this.ret = ret;
    }
}
