/*
 * Pairs a Baidu map search PoiInfo with a selection flag; the flag starts false and only setSelect
 * changes it.
 */
package com.ralrovo.withpath.data.extra;

import com.baidu.mapapi.search.core.PoiInfo;

public class MyPoiInfo {

    PoiInfo mPoiInfo;
    boolean isSelect;

    public MyPoiInfo(PoiInfo poiInfo) {
        mPoiInfo = poiInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public PoiInfo getPoiInfo() {
        return mPoiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        mPoiInfo = poiInfo;
    }
}
