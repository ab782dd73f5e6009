/*
 * Adds to BaseData2 a ret list of Look records, which stays null until setRet runs.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class LookWrapper extends BaseData2 {
    List<Look> ret;

    public List<Look> getRet() {
        return ret;
    }

    public void setRet(List<Look> ret) {
        this.ret = ret;
    }
}
