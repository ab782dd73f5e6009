/*
 * Adds one Look, held in the private ret field, to BaseData2.
 */
package com.ralrovo.withpath.data;

public class Notice extends BaseData2 {
    private Look ret;

    public Look getRet() {
        return ret;
    }

    public void setRet(Look ret) {
        this.ret = ret;
    }
}
