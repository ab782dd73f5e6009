// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the geocoder. A reverse
// geocode answers from the places of com.baidu.mapapi.PlaceSetting: the address of the nearest one
// and those within the radius, nearest first; the answer comes on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceSetting;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<PoiInfo> places = new ArrayList<>(PlaceSetting.pois());
        if (option.mLocation == null || places.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            Collections.sort(places, (a, b) -> Double.compare(PlaceSetting.distance(option.mLocation, a.location),
                    PlaceSetting.distance(option.mLocation, b.location)));
            result.mAddress = places.get(0).address;
            result.mPoiList = new ArrayList<>();
            for (PoiInfo place : places) {
                if (PlaceSetting.distance(option.mLocation, place.location) <= option.mRadius) {
                    result.mPoiList.add(place);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
