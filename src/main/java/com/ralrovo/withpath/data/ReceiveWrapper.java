/*
 * Adds one Receive, held in ret, to BaseData.
 */
package com.ralrovo.withpath.data;

public class ReceiveWrapper extends BaseData {
    Receive ret;

    public Receive getRet() {
        return ret;
    }

    public void setRet(Receive ret) {
        this.ret = ret;
    }
}
