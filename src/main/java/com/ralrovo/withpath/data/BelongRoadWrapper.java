/*
 * Wraps a List of BelongRoad in ret together with the inherited BaseData2 status fields.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class BelongRoadWrapper extends BaseData2 {

    List<BelongRoad> ret;

    public List<BelongRoad> getRet() {
        return ret;
    }

    public void setRet(List<BelongRoad> ret) {
        this.ret = ret;
    }
}
