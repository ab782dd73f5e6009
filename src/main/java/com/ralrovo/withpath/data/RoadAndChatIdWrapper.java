/*
 * Adds one RoadAndChatId, held in ret, to BaseData2; ret is null until set.
 */
package com.ralrovo.withpath.data;

public class RoadAndChatIdWrapper extends BaseData2 {
    RoadAndChatId ret;

    public RoadAndChatId getRet() {
        return ret;
    }

    public void setRet(RoadAndChatId ret) {
        this.ret = ret;
    }
}
