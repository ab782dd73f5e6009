/*
 * A map point picker that returns an address, a coordinate and the path of a saved map image to
 * the activity that started it. It first centers on the cached position, if there is one, then on
 * each new location fix. While the user pans, it tracks the map center in mLatLng. Pressing the
 * menu item starts a reverse geocode of mLatLng; only a successful result sets mAddress and
 * triggers the snapshot. The snapshot writes a JPEG and then sets the result and finishes. The
 * steps therefore run in a fixed order: geocode, snapshot, then result.
 */
package com.ralrovo.withpath.activities.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.helper.BMapHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 百度地图选点Activity，返回地址、经纬度和地图截图路径
 */
public class MapLocationActivity extends MyActivity implements ActionBarLayout.OnClickMenuListener {

    MapView mMapView;
    BaiduMap mBaiduMap;
    GeoCoder mGeoCoder;

    /**
     * The point that will be returned. It is replaced by every location fix and every finished
     * pan, and stays null until one of these happens.
     */
    LatLng mLatLng;
    /**
     * Set only by a successful reverse geocode, just before the snapshot that puts it in the
     * result.
     */
    String mAddress;

    ActionBarLayout mActionBarLayout;
    BMapHelper mBMapHelper = new BMapHelper();

    /**
     * Passes no extras; the caller gets the picked point back through onActivityResult with
     * requestCode.
     */
    public static void launch(Activity activity, int requestCode) {

        ActivityHelper.changeActivityForResult(activity, null,
                MapLocationActivity.class, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location);

        // The menu text "发送" is the action that runs onClickMenu.
        mActionBarLayout = new ActionBarLayout(this,findViewById(R.id.include_action_bar),"定位",false,this);
        mActionBarLayout.setMenuText("发送");
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();

        setBaiduLocation();
    }

    public void setBaiduLocation() {
        // Runs first so the cached center and the pan listener are in place before location
        // updates start arriving.
        initLocation();
        mBMapHelper.start(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    mBaiduMap.setMyLocationEnabled(true);
                    // Caches the fix in the static fields that initLocation reads the next time a
                    // picker opens.
                    BMapHelper.sLat = bdLocation.getLatitude();
                    BMapHelper.sLon = bdLocation.getLongitude();
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                            .latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude()).build();
                    mBaiduMap.setMyLocationData(locData);
                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                            .fromResource(R.drawable.baidu_geo);
                    MyLocationConfiguration mLocationConfiguration = new MyLocationConfiguration(
                            MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
                    mBaiduMap.setMyLocationConfiguration(mLocationConfiguration);

                    // Each fix recenters the map at zoom 18 and overwrites mLatLng, which replaces
                    // any point the user reached by panning.
                    mLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(mLatLng).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        });
    }

    public void initLocation() {
        // The cache counts as present only when sLat is above 0.0, so an unset 0.0 or any southern
        // latitude skips the initial centering.
        if (BMapHelper.sLat > 0.0) {
            mLatLng = new LatLng(BMapHelper.sLat, BMapHelper.sLon);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(mLatLng).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

        // Created once per screen and released in onDestroy.
        mGeoCoder = GeoCoder.newInstance();

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                // Only the finish event records the center, so mLatLng holds where the map came to
                // rest, not the points in between.
                mLatLng = mapStatus.target;

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }
        });
    }

    public void snapshot() {

        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {

                // Saves into the map directory under a generated unique name with a .jpg suffix.
                File file = new File(FileHelper.getBaseMapPath() + FileHelper.getWorldOnlyFileName() + ".jpg");

                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // Compresses as JPEG at quality 90.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        out.flush();
                        out.close();
                    }

                    Intent intent = new Intent();
                    intent.putExtra("address", mAddress);
                    // The coordinate travels as a LatLng object in the extras rather than as two
                    // numbers.
                    intent.putExtra("latlon", mLatLng);
                    intent.putExtra("path", file.getPath());
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view, stops location updates and destroys the geocoder created in
        // initLocation.
        mMapView.onDestroy();
        mBMapHelper.stop();
        mGeoCoder.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is given the activity's resume and pause calls, as the map SDK requires.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onClickMenu() {
        // A new listener is registered on every press before the request, so the latest one
        // handles the answer.
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A missing or failed result only shows a toast; the user can pan and press again.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有检索到结果
                    ToastHelper.showToast("请检查是否为有效地点");
                } else {
                    mAddress = result.getAddress();
                    snapshot();
                }
            }
        });

        if (mLatLng == null) {
            ToastHelper.showToast("请检查是否为有效地点");
            return;
        }
        // Reverse-geocodes whatever point mLatLng holds at the moment of the press.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng).newVersion(1));
    }
}
