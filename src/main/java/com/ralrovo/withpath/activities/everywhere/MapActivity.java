/*
 * Shows a single location on a map, passed in as latitude and longitude through launch. initWidget
 * places a location marker and animates the map to it at zoom 18. The lifecycle overrides forward
 * resume, pause and destroy to the MapView, as the map SDK expects.
 */
package com.ralrovo.withpath.activities.everywhere;

import android.os.Bundle;

import cn.ralrovo.helpers.ActivityHelper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;

/**
 * 地图页
 */

public class MapActivity extends WithPathActivity {

    double mLat;

    double mLon;

    MapView mMapView;

    BaiduMap mBaiduMap;

    public static void launch(double lat, double lon) {
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lon", lon);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, MapActivity.class);
    }

    @Override public void initWidget() {
        setTitle("位置信息");
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();
        // Missing extras default to 0, which the check below treats as no location.
        mLat = getIntent().getDoubleExtra("lat", 0);
        mLon = getIntent().getDoubleExtra("lon", 0);
        // Only a positive latitude draws the marker and moves the camera. A zero, missing or
        // southern-hemisphere latitude leaves the map at its default view.
        if (mLat > 0) {
            mBaiduMap.setMyLocationEnabled(true);
            // The point is drawn through the map's my-location layer, not an overlay marker, with
            // an accuracy radius of 90 and the custom icon configured below.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(90)
                    .latitude(mLat).longitude(mLon).build();
            mBaiduMap.setMyLocationData(locData);
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.drawable.baidu_geo);
            //设置定位配置信息
            MyLocationConfiguration mLocationConfiguration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
            mBaiduMap.setMyLocationConfiguration(mLocationConfiguration);
            LatLng ll = new LatLng(mLat, mLon);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view receives each lifecycle call after the activity's own, so its rendering
        // pauses, resumes and is released along with the screen.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_map;
    }
}
