/*
 * Adds one RegisterRoad, held in ret, to BaseData2; ret is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class RegisterRoadWrapper extends BaseData2 {
    RegisterRoad ret;

    public RegisterRoad getRet() {
        return ret;
    }

    public void setRet(RegisterRoad ret) {
        this.ret = ret;
    }
}
