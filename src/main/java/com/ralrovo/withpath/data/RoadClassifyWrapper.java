/*
 * Adds a list of RoadClassify in ret to BaseData2; getRet returns that same list.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class RoadClassifyWrapper extends BaseData2 {
    List<RoadClassify> ret;

    public List<RoadClassify> getRet() {
        return ret;
    }

    public void setRet(List<RoadClassify> ret) {
        this.ret = ret;
    }
}
