/*
 * Adds one RedBag, held in ret, to BaseData2.
 */
package com.ralrovo.withpath.data;

public class RedBagWrapper extends BaseData2 {
    RedBag ret;

    public RedBag getRet() {
        return ret;
    }

    public void setRet(RedBag ret) {
        this.ret = ret;
    }
}
