/*
 * Adds to BaseData2 one Lottery in ret, which is initially null.
 */
package com.ralrovo.withpath.data;

public class LotteryWrapper extends BaseData2 {

    Lottery ret;

    public Lottery getRet() {
        return ret;
    }

    public void setRet(Lottery ret) {
        this.ret = ret;
    }
}
