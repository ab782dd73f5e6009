/*
 * Adds to BaseData2 one LotteryPosition in ret, which stays null until setRet assigns it.
 */
package com.ralrovo.withpath.data;

public class LotteryPositionWrapper extends BaseData2 {

    LotteryPosition ret;

    public LotteryPosition getRet() {
        return ret;
    }

    public void setRet(LotteryPosition ret) {
        this.ret = ret;
    }
}
