/*
 * Holds a single BelongRoad in ret and, because it extends nothing, carries no code or message
 * fields.
 */
package com.ralrovo.withpath.data;

public class BelongRoadOnlyItemWrapper {


    BelongRoad ret;

    public BelongRoad getRet() {
        return ret;
    }

    public void setRet(BelongRoad ret) {
        this.ret = ret;
    }

}
