/*
 * Extends BaseData2 and carries one SignReceiveHui result as its ret field.
 */
package com.ralrovo.withpath.data;

public class SignReceiveHuiWrapper extends BaseData2{
    SignReceiveHui ret;

    public SignReceiveHui getRet() {
        return ret;
    }

    public void setRet(SignReceiveHui ret) {
        this.ret = ret;
    }
}
