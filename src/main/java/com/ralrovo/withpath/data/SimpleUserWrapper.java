/*
 * Extends BaseData2 and carries one SimpleUserRet, with its twelve lists, as ret.
 */
package com.ralrovo.withpath.data;

public class SimpleUserWrapper extends BaseData2{
    SimpleUserRet ret;

    public SimpleUserRet getRet() {
        return ret;
    }

    public void setRet(SimpleUserRet ret) {
        this.ret = ret;
    }
}
