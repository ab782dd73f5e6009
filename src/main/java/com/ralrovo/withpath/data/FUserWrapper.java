/*
 * Pairs one FUser record in ret with the BaseData2 code, message and time.
 */
package com.ralrovo.withpath.data;

public class FUserWrapper extends BaseData2 {

    FUser ret;

    public FUser getRet() {
        return ret;
    }

    public void setRet(FUser ret) {
        this.ret = ret;
    }

}
