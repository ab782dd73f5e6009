/*
 * Adds to BaseData2 a single LotteryAddress in ret, which stays null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class LotteryAddressWrapper extends BaseData2 {

    LotteryAddress ret;

    public LotteryAddress getRet() {
        return ret;
    }

    public void setRet(LotteryAddress ret) {
        this.ret = ret;
    }
}
