/*
 * Extends BaseData2 and carries one VerifyHeadRet as its ret field.
 */
package com.ralrovo.withpath.data;

public class VerifyHeadWrapper extends BaseData2{
    VerifyHeadRet ret;

    public VerifyHeadRet getRet() {
        return ret;
    }

    public void setRet(VerifyHeadRet ret) {
        this.ret = ret;
    }
}
