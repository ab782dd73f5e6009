/*
 * Adds one BelongRoadRet to the BaseData2 status fields; the BelongRoad itself sits one level
 * deeper, inside that ret.
 */
package com.ralrovo.withpath.data;

public class BelongRoadItemWrapper extends BaseData2 {


    BelongRoadRet ret;

    public BelongRoadRet getRet() {
        return ret;
    }

    public void setRet(BelongRoadRet ret) {
        this.ret = ret;
    }
}
