/*
 * Adds one PushSwitch, held in ret, to BaseData2; ret is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class NoticeSetWrapper extends BaseData2 {
    PushSwitch ret;

    public PushSwitch getRet() {
        return ret;
    }

    public void setRet(PushSwitch ret) {
        this.ret = ret;
    }
}
