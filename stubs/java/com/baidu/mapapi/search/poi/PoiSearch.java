// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: place search. A city search
// answers from the places of com.baidu.mapapi.PlaceSetting in that city whose name or address
// holds the keyword, at most pageCapacity of them, on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceSetting;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : PlaceSetting.pois()) {
            boolean inCity = option.mCity == null || place.city.contains(option.mCity) || option.mCity.contains(place.city);
            boolean matches = option.mKeyword != null
                    && (place.name.contains(option.mKeyword) || place.address.contains(option.mKeyword));
            if (inCity && matches && found.size() < option.mPageCapacity) {
                found.add(place);
            }
        }
        final PoiResult result = new PoiResult();
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mPois = found;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
