/*
 * Carries a List of BelongRoadGroup records in ret on top of the BaseData2 code, message, time and
 * page fields.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class BelongRoadGroupWrapper extends BaseData2 {
    List<BelongRoadGroup> ret;

    public List<BelongRoadGroup> getRet() {
        return ret;
    }

    public void setRet(List<BelongRoadGroup> ret) {
        this.ret = ret;
    }
}
