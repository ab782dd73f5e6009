/*
 * Adds one RoadInfoRet, held in ret, to BaseData2.
 */
package com.ralrovo.withpath.data;

public class RoadInfoWrapper extends BaseData2 {
    RoadInfoRet ret;

    public RoadInfoRet getRet() {
        return ret;
    }

    public void setRet(RoadInfoRet ret) {
        this.ret = ret;
    }
}
