/*
 * Pairs the status fields inherited from BaseData2 with one ALiPay payload held in ret.
 */
package com.ralrovo.withpath.data;

public class ALiPayWrapper extends BaseData2 {
    ALiPay ret;

    public ALiPay getRet() {
        return ret;
    }

    public void setRet(ALiPay ret) {
        this.ret = ret;
    }
}
