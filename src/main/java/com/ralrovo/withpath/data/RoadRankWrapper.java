/*
 * Extends BaseData rather than BaseData2 and carries one RoadRank as its ret field.
 */
package com.ralrovo.withpath.data;

public class RoadRankWrapper extends BaseData {
    RoadRank ret;

    public RoadRank getRet() {
        return ret;
    }

    public void setRet(RoadRank ret) {
        this.ret = ret;
    }
}
