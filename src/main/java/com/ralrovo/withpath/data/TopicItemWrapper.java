/*
 * Extends BaseData2 and carries a single Topic as its ret field.
 */
package com.ralrovo.withpath.data;

public class TopicItemWrapper extends BaseData2{
    Topic ret;

    public Topic getRet() {
        return ret;
    }

    public void setRet(Topic ret) {
        this.ret = ret;
    }
}
