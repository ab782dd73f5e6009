/*
 * Holds a List of Banner objects in ret together with the status fields of BaseData2.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class BannerWrapper extends  BaseData2{
    List<Banner> ret;

    public List<Banner> getRet() {
        return ret;
    }

    public void setRet(List<Banner> ret) {
        this.ret = ret;
    }
}
