/*
 * Adds to BaseData2 a MembersFateRet in ret, which stays null until setRet assigns it.
 */
package com.ralrovo.withpath.data;

public class MemberFateWrapper extends BaseData2 {

    MembersFateRet ret;

    public MembersFateRet getRet() {
        return ret;
    }

    public void setRet(MembersFateRet ret) {
        this.ret = ret;
    }
}
