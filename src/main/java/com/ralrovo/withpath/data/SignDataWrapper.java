/*
 * Extends BaseData2 and carries one SignData as its ret field.
 */
package com.ralrovo.withpath.data;

public class SignDataWrapper extends BaseData2{
    SignData ret;

    public SignData getRet() {
        return ret;
    }

    public void setRet(SignData ret) {
        this.ret = ret;
    }
}
