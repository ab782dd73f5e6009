/*
 * Adds one RoadBlurb, held in ret, to BaseData2; ret is null until setRet is called.
 */
package com.ralrovo.withpath.data;

public class RoadBlurbWrapper extends BaseData2 {
    RoadBlurb ret;

    public RoadBlurb getRet() {
        return ret;
    }

    public void setRet(RoadBlurb ret) {
        this.ret = ret;
    }


}
