/*
 * Adds one MoneyHistory, held in ret, to BaseData2; ret is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class MoneyHistoryWrapper extends BaseData2 {
    MoneyHistory ret;

    public MoneyHistory getRet() {
        return ret;
    }

    public void setRet(MoneyHistory ret) {
        this.ret = ret;
    }
}
