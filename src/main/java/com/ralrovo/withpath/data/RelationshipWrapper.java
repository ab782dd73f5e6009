/*
 * Adds one Relationship, held in ret, to BaseData2; ret is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class RelationshipWrapper extends BaseData2 {
    Relationship ret;

    public Relationship getRet() {
        return ret;
    }

    public void setRet(Relationship ret) {
        this.ret = ret;
    }
}
