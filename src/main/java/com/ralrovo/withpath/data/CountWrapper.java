/*
 * Extends BaseData and carries a single Count in ret.
 */
package com.ralrovo.withpath.data;

public class CountWrapper  extends BaseData{

    Count ret;

    public Count getRet() {
        return ret;
    }

    public void setRet(Count ret) {
        this.ret = ret;
    }

}
