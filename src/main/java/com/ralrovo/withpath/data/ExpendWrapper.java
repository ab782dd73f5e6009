/*
 * Extends BaseData and holds one Expend, reached through getRet().
 */
package com.ralrovo.withpath.data;

public class ExpendWrapper  extends BaseData {

    Expend ret;

    public Expend getRet() {
        return ret;
    }

    public void setRet(Expend ret) {
        this.ret = ret;
    }

}
