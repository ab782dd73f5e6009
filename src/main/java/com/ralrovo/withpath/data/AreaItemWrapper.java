/*
 * Wraps a List of AreaItem in ret on top of the BaseData2 status fields.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class AreaItemWrapper extends BaseData2 {
    List<AreaItem> ret;

    public List<AreaItem> getRet() {
        return ret;
    }

    public void setRet(List<AreaItem> ret) {
        this.ret = ret;
    }
}
