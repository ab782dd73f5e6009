/*
 * Extends BaseData and holds one Collect page, reached through getRet().
 */
package com.ralrovo.withpath.data;

public class CollectWrapper extends BaseData {
    Collect ret;

    public Collect getRet() {
        return ret;
    }

    public void setRet(Collect ret) {
        this.ret = ret;
    }
}
