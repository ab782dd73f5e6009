/*
 * Pairs one Encrypt value in ret with the code and message fields of BaseData2.
 */
package com.ralrovo.withpath.data;

public class EncryptWrapper extends BaseData2 {

    Encrypt ret;

    public Encrypt getRet() {
        return ret;
    }

    public void setRet(Encrypt ret) {
        this.ret = ret;
    }
}
