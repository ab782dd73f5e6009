/*
 * Adds to BaseData2 a ret list of LotteryRecord entries, which stays null until setRet assigns
 * one.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class LotteryRecordWrapper extends BaseData2 {
    List<LotteryRecord> ret;

    public List<LotteryRecord> getRet() {
        return ret;
    }

    public void setRet(List<LotteryRecord> ret) {
        this.ret = ret;
    }
}
