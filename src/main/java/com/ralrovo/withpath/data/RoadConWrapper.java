/*
 * Adds one RoadConRet, held in ret, to BaseData rather than BaseData2.
 */
package com.ralrovo.withpath.data;

public class RoadConWrapper extends BaseData {
    RoadConRet ret;

    public RoadConRet getRet() {
        return ret;
    }

    public void setRet(RoadConRet ret) {
        this.ret = ret;
    }
}
