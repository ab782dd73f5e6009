/*
 * Wraps Baidu map SDK setup and one-shot location requests. initMap configures the SDK for BD09LL
 * coordinates. Each start call stops any previous client, builds a fresh client with high-accuracy
 * options, attaches either the built-in listener or the caller's listener, and starts it. The
 * built-in listener copies each usable fix into the static sLat and sLon fields, which any code
 * can read without holding this helper.
 */
package com.ralrovo.withpath.helper;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.ralrovo.withpath.base.MyApplication;

public class BMapHelper {
    public LocationClient mLocationClient = null;
    private MyLocationListener myListener = new MyLocationListener();
    LocationClientOption mLocationOption = new LocationClientOption();
    /**
     * Last latitude and longitude seen by the built-in listener. Both stay 0.0 until a fix with
     * latitude above 0.000001 arrives.
     */
    public static double sLat = 0.0;
    public static double sLon = 0.0;

    public static void initMap(Context context) {
        SDKInitializer.initialize(context);

        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    public LocationClient getLocationClient(){
        // A new client replaces the field on every call. start therefore calls stop first, or the
        // previous client would be overwritten while still running.
        mLocationClient = new LocationClient(MyApplication.getContext());

        return mLocationClient;
    }

    public LocationClientOption getLocationOption(){
        mLocationOption = new LocationClientOption();

        mLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        mLocationOption.setCoorType("bd09ll");

        mLocationOption.setScanSpan(0);

        mLocationOption.setOpenGps(true);

        mLocationOption.setLocationNotify(false);

        mLocationOption.setIgnoreKillProcess(true);

        // 5 * 60 * 1000 = 300000 milliseconds, that is five minutes.
        mLocationOption.setWifiCacheTimeOut(5 * 60 * 1000);

        mLocationOption.setEnableSimulateGps(false);

        mLocationOption.setIsNeedAddress(true);

        mLocationOption.setIsNeedLocationDescribe(true);

        return mLocationOption;
    }

    public void start(){
        // Stops the client from an earlier start before getLocationClient overwrites the field.
        // This is a no-op on first use, when the field is still null.
        stop();

        getLocationClient().setLocOption(getLocationOption());

        // mLocationClient here is the client just built by getLocationClient on the line above.
        mLocationClient.registerLocationListener(myListener);

        mLocationClient.start();
    }

    public void start(BDAbstractLocationListener listener){
        stop();

        getLocationClient().setLocOption(getLocationOption());

        mLocationClient.registerLocationListener(listener);

        mLocationClient.start();
    }

    public void stop(){
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location){
            if (location == null)
                return;

            // Fixes with a latitude at or below 0.000001, including 0.0, leave sLat and sLon
            // unchanged.
            if (location.getLatitude() > 0.000001){
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                sLat = latitude;
                sLon = longitude;

                float radius = location.getRadius();

                String coorType = location.getCoorType();

                int errorCode = location.getLocType();

                String addr = location.getAddrStr();
                String country = location.getCountry();
                String province = location.getProvince();
                String city = location.getCity();
                String district = location.getDistrict();
                String street = location.getStreet();
                String semaDescribe = location.getLocationDescribe();
            }
        }
    }
}
