/*
 * Adds a list of NearPerson in ret to BaseData2; getRet returns the stored list, which is null
 * until set.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class NearPersonWrapper extends BaseData2 {
    List<NearPerson> ret;

    public List<NearPerson> getRet() {
        return ret;
    }

    public void setRet(List<NearPerson> ret) {
        this.ret = ret;
    }
}
