/*
 * Pairs a Baidu Map SDK PoiInfo, a point of interest, with an adCode string as one object. The
 * constructor sets both, and each has a plain getter and setter with no checks.
 */
package com.ralrovo.withpath.data.eventBusData;

import com.baidu.mapapi.search.core.PoiInfo;

public class SearchLocation {
    PoiInfo mPoiInfo;
    String adCode;

    public SearchLocation(PoiInfo poiInfo, String adCode) {
        mPoiInfo = poiInfo;
        this.adCode = adCode;
    }

    public PoiInfo getPoiInfo() {
        return mPoiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        mPoiInfo = poiInfo;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
