/*
 * Extends BaseData rather than BaseData2 and carries one Version as its ret field.
 */
package com.ralrovo.withpath.data;

public class VersionWrapper extends BaseData{
    Version ret;

    public Version getRet() {
        return ret;
    }

    public void setRet(Version ret) {
        this.ret = ret;
    }
}
