/*
 * Adds one PrecisePurse, held in ret, to BaseData2; ret is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class PrecisePurseWrapper extends BaseData2{
    PrecisePurse ret;

    public PrecisePurse getRet() {
        return ret;
    }

    public void setRet(PrecisePurse ret) {
        this.ret = ret;
    }
}
