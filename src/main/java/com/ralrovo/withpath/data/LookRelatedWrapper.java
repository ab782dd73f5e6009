/*
 * Extends BaseData2 with a ret field holding a list of LookRelated, which stays null until setRet
 * is called.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class LookRelatedWrapper extends BaseData2 {
    List<LookRelated> ret;

    public List<LookRelated> getRet() {
        return ret;
    }

    public void setRet(List<LookRelated> ret) {
        this.ret = ret;
    }
}
