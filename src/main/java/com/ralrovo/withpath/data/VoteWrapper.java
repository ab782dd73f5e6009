package com.ralrovo.withpath.data;

/**
 * Response wrapper whose payload is a single Vote in ret.
 */
public class VoteWrapper extends BaseData2 {
    Vote ret;

    public Vote getRet() {
        return ret;
    }

    public void setRet(Vote ret) {
        this.ret = ret;
    }
}
