/*
 * Adds a list of RoadMessage in ret to BaseData2; the list is returned as stored.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class RoadMessageWrapper extends BaseData2 {
    List<RoadMessage> ret;

    public List<RoadMessage> getRet() {
        return ret;
    }

    public void setRet(List<RoadMessage> ret) {
        this.ret = ret;
    }
}
