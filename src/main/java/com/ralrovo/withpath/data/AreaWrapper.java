/*
 * Extends BaseData with a public Area field ret, which can be read directly or through its getter,
 * and overrides clone with an AreaWrapper return type.
 */
package com.ralrovo.withpath.data;

public class AreaWrapper extends BaseData {

    public Area ret;

    @Override
    public AreaWrapper clone() {
        return new AreaWrapper();
    }

    public Area getRet() {
        return ret;
    }

    public void setRet(Area ret) {
        this.ret = ret;
    }


}
