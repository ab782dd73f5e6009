/*
 * Adds one RetId, held in ret, to BaseData2.
 */
package com.ralrovo.withpath.data;

public class RetIdWrapper extends BaseData2 {
    RetId ret;

    public RetId getRet() {
        return ret;
    }

    public void setRet(RetId ret) {
        this.ret = ret;
    }
}
