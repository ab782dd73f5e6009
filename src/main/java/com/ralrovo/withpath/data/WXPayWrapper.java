package com.ralrovo.withpath.data;

/**
 * Response wrapper whose payload is a single WXPay in ret.
 */
public class WXPayWrapper extends BaseData2 {
    WXPay ret;

    public WXPay getRet() {
        return ret;
    }

    public void setRet(WXPay ret) {
        this.ret = ret;
    }
}
