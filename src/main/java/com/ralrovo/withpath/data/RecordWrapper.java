/*
 * Adds a list of Record in ret to BaseData2; ret is null until setRet is called.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class RecordWrapper extends BaseData2 {
    List<Record> ret;

    public List<Record> getRet() {
        return ret;
    }

    public void setRet(List<Record> ret) {
        this.ret = ret;
    }
}
