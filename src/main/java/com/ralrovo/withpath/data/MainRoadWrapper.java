/*
 * Adds to BaseData2 a MainRoadRet in ret, so the MainRoad is reached through
 * getRet().getMainRoad().
 */
package com.ralrovo.withpath.data;

public class MainRoadWrapper extends BaseData2 {
    MainRoadRet ret;

    public MainRoadRet getRet() {
        return ret;
    }

    public void setRet(MainRoadRet ret) {
        this.ret = ret;
    }
}
