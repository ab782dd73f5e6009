/*
 * Extends BaseData2 and carries a single String value as its ret field.
 */
package com.ralrovo.withpath.data;

public class UpToken extends BaseData2{
    String ret;

    public String getRet() {
        return ret;
    }
    public void setRet(String ret) {
        this.ret = ret;
    }
}
