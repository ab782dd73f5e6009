/*
 * Extends BaseData2 and carries one Status as its ret field.
 */
package com.ralrovo.withpath.data;

public class StatusWrapper extends BaseData2{
    Status ret;

    public Status getRet() {
        return ret;
    }

    public void setRet(Status ret) {
        this.ret = ret;
    }
}
