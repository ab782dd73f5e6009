/*
 * Extends BaseData2 and carries a list of Stranger objects as its ret field.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class StrangerWrapper extends BaseData2{
    List<Stranger> ret;

    public List<Stranger> getRet() {
        return ret;
    }

    public void setRet(List<Stranger> ret) {
        this.ret = ret;
    }
}
