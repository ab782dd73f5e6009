/*
 * Extends BaseData2 and carries a list of GroupSimple entries as its ret field.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class SimpleAffiliationRoadWrapper extends BaseData2{
    List<GroupSimple> ret;

    public List<GroupSimple> getRet() {
        return ret;
    }

    public void setRet(List<GroupSimple> ret) {
        this.ret = ret;
    }
}
