/*
 * Lets the user choose a place on a Baidu map and hands it back to the caller. A location fix
 * centers the map and runs a keyword search for the current address within the current city.
 * Lifting a finger from the map reverse-geocodes the map center. Both lookups replace one POI
 * list, in which the first entry is preselected and taps change the selection. The menu button
 * confirms the selection. From the publish flow it posts the POI and adcode on the EventBus; from
 * chat it snapshots the map to a JPEG and returns the name, coordinates and file path as the
 * activity result.
 */
package com.ralrovo.withpath.activities.area;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.KeyBoardHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastCompat;
import cn.ralrovo.helpers.ToastHelper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.SearchAreaAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.eventBusData.SearchLocation;
import com.ralrovo.withpath.data.extra.MyPoiInfo;
import com.ralrovo.withpath.helper.BMapHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAreaActivity extends WithPathActivity {

    /**
     * Callers pass one of these as fromWhere; any other value leaves the menu text unset and makes
     * the menu button do nothing with a selection.
     */
    public static int FROM_PUBLISH_LOOK = 0;
    public static int FROM_CHAT = 1;

    EditText mEditText;
    ImageView mCenterImage;
    MapView mMapView;
    BaiduMap mBaiduMap;
    ImageView mLocationImage;

    RecyclerView mRecyclerView;

    List<MyPoiInfo> mPoiInfoList = new ArrayList<>();
    SearchAreaAdapter mSearchAreaAdapter;


    /**
     * Defaults to the publish flow when the extra is absent.
     */
    int mFromWhere = 0;

    PoiSearch mPoiSearch;
    GeoCoder mGeoCoder;

    /**
     * Filled by each location fix in refreshLocation. Until the first fix mCity is null, which
     * blocks searchArea, and mAdCode is the value the publish flow sends with the chosen POI.
     */
    double mLat;
    double mLon;
    String mCity;
    String mAdCode;

    BMapHelper mBMapHelper = new BMapHelper();
    MyLocationData mMyLocationData;

    /**
     * Starts from the application context without a result and always in publish mode, so the
     * selection can only leave through the EventBus message.
     */
    public static void launch() {
        Bundle bundle = new Bundle();
        bundle.putInt("fromWhere", 0);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, SearchAreaActivity.class);
    }

    /**
     * The third argument is used as the request code under which the chat flow's result comes
     * back.
     */
    public static void launchForResult(Activity activity, int fromWhere, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromWhere", fromWhere);
        ActivityHelper.changeActivityForResult(activity, bundle, SearchAreaActivity.class, resultCode);
    }

    @Override
    public void initWidget() {
        mFromWhere = getIntent().getIntExtra("fromWhere", 0);
        setTitle("位置信息");

        if (mFromWhere == FROM_PUBLISH_LOOK) {
            mActionBarLayout.setMenuText("确定");
        } else if (mFromWhere == FROM_CHAT) {
            mActionBarLayout.setMenuText("发送");
        }
        mActionBarLayout.setMenuTextColor();
        mActionBarLayout.setClickMenuListener(() -> clickMenu());

        mEditText = (EditText) findViewById(R.id.search);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only search, runs a search with the field's text;
                // returning true consumes the action.
                searchArea(null);
                return true;
            }
        });

        mCenterImage = (ImageView) findViewById(R.id.centerIamge);


        mMapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                mapChangeFinish(motionEvent);
            }
        });
        mLocationImage = (ImageView) findViewById(R.id.location);
        mLocationImage.setOnClickListener((view) -> {
            // Recenters on the last stored fix at once, then asks for a fresh fix, which recenters
            // and searches again when it arrives.
            moveLocation(mLat, mLon);
            refreshLocation();
        });
        initLocation();
        refreshLocation();


        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new PoiSearchResult());
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(new GeoCoderResultListener());

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchAreaAdapter = new SearchAreaAdapter(R.layout.item_search_area, mPoiInfoList);
        mRecyclerView.setAdapter(mSearchAreaAdapter);
        mSearchAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes mPoiInfoList, the same list the adapter was constructed with.
                clickSearchItem(mPoiInfoList.get(i));
            }
        });
    }

    /**
     * The adapter records the selection that clickMenu later reads, and the map animates to the
     * POI.
     */
    public void clickSearchItem(MyPoiInfo poiInfo) {
        mSearchAreaAdapter.clickItem(poiInfo);
        moveLocation(poiInfo.getPoiInfo().getLocation().latitude, poiInfo.getPoiInfo().getLocation().longitude);
    }

    public void clickMenu() {
        // Ignores a second tap in quick succession, so the event is not posted and the snapshot is
        // not started twice.
        if (AppConfigHelper.isFastDoubleClick()) {
            return;
        }
        PoiInfo poiInfo = mSearchAreaAdapter.getSelectPoiInfo();
        if (poiInfo != null) {
            if (mFromWhere == FROM_PUBLISH_LOOK) {
                SearchLocation searchLocation = new SearchLocation(poiInfo, mAdCode);
                EventBus.getDefault().post(new EventMessage(EventMessage.LOCATION_SEARCH, searchLocation));
                finish();
            } else if (mFromWhere == FROM_CHAT) {
                snapshot(poiInfo);
            }
        } else {
            ToastCompat.showToast("位置信息异常，请稍后重试");
        }
    }

    public void snapshot(PoiInfo poiInfo) {
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // Each snapshot gets a new file in the map folder, named by FileHelper.
                File file = new File(FileHelper.getBaseMapPath() + FileHelper.getWorldOnlyFileName() + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // If compression fails no path is returned and the screen stays open.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        out.flush();
                        out.close();
                    } else {
                        throw new IOException("snapshot compress failed");
                    }

                    // Reached only after the JPEG is written; the caller receives the POI name,
                    // its LatLng and the file path.
                    Intent intent = new Intent();
                    intent.putExtra("address", poiInfo.getName());
                    intent.putExtra("latlon", poiInfo.getLocation());
                    intent.putExtra("path", file.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastCompat.showToast("位置信息异常，请稍后重试");
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastCompat.showToast("位置信息异常，请稍后重试");
                } finally {
                    // Closes the stream on every path. After a successful write it is already
                    // closed, and a second close of a FileOutputStream has no effect.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * keyword is the address of a location fix, or null when the search comes from the keyboard;
     * an empty argument falls back to the search field.
     */
    public void searchArea(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            keyword = mEditText.getText().toString();
        }

        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.showToast("请输入搜索内容");
        } else {
            // mCity is set only by a location fix, so a search made before the first fix is
            // refused with a toast.
            if (TextUtils.isEmpty(mCity)) {
                ToastHelper.showToast("等地地图数据加载完毕");
                return;
            }
            // Searches only within the current city and asks for up to 20 results per page;
            // results come back through PoiSearchResult.
            mPoiSearch.searchInCity(new PoiCitySearchOption()
                    .city(mCity)
                    .keyword(keyword)
                    .pageCapacity(20)
                    .scope(1));


            // The keyboard is hidden only after a search is sent, not on the two refusal paths.
            KeyBoardHelper.hideKeyBoard(this, mEditText);
        }
    }

    public void mapChangeFinish(MotionEvent motionEvent) {
        // Only the finger lifting ends a drag; all other touch events are ignored.
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The center pin jumps 100 px up and back down, played twice (one repeat) at 500 ms
            // per run.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mCenterImage, "translationY", 0f, -100f, 0f);
            animator.setRepeatCount(1);//动画的重复次数
            animator.setDuration(500);//动画的持续时间
            animator.setRepeatMode(ObjectAnimator.RESTART);//动画的重复模式
            animator.start();//启动动画。


            // Looks up POIs within a radius of 500 around the point now under the center pin;
            // results arrive in GeoCoderResultListener.
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(mBaiduMap.getMapStatus().target)
                    .radius(500));
        }
    }

    /**
     * 改变adapter数据
     */
    public void notifySearchListChange(List<PoiInfo> poiInfos) {
        // The list is cleared before the check, so input the check rejects leaves the list empty
        // with nothing selected.
        mPoiInfoList.clear();
        if (ListHelper.isValidCollection(poiInfos)) {
            for (PoiInfo poiInfo : poiInfos) {
                mPoiInfoList.add(new MyPoiInfo(poiInfo));
            }
        }
        // Preselecting the first entry gives clickMenu a POI to confirm without any tap; the
        // previous selection is dropped along with the old entries.
        if (ListHelper.isValidCollection(mPoiInfoList)) {
            mPoiInfoList.get(0).setSelect(true);
        }
        mSearchAreaAdapter.notifyDataSetChanged();
    }


    public class PoiSearchResult implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // City searches and reverse geocoding both replace the whole list, so the latest
            // result of either one wins.
            notifySearchListChange(poiResult.getAllPoi());
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    public class GeoCoderResultListener implements OnGetGeoCoderResultListener {


        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Failed lookups leave the current list in place.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                notifySearchListChange(result.getPoiList());
            }


        }
    }


    /**
     * 初始化地图相关
     */
    public void initLocation() {
        // Enables the my-location layer that refreshLocation feeds with MyLocationData.
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        //更改Logo的地方
        mMapView.setLogoPosition(LogoPosition.logoPostionRightTop);
        // Starts from the coordinates held statically on BMapHelper; moveLocation skips them
        // unless the latitude is above 1e-6.
        moveLocation(BMapHelper.sLat, BMapHelper.sLon);
    }

    /**
     * 刷新当前地图位置
     */
    public void refreshLocation() {
        // Each delivered fix updates the stored position, city and adcode, redraws the location
        // marker, recenters the map and searches for the fix's address text.
        mBMapHelper.start(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {


                // A latitude at or below 1e-6, such as the 0 of a failed fix, is treated as no
                // fix.
                if (bdLocation == null || mBaiduMap == null || bdLocation.getLatitude() <= 1e-6) {
                    return;
                }

                mLat = bdLocation.getLatitude();
                mLon = bdLocation.getLongitude();
                mAdCode = bdLocation.getAdCode();
                mCity = bdLocation.getCity();

                // Accuracy radius and heading come from the fix, so the marker shows its
                // uncertainty and direction.
                mMyLocationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(mLat)
                        .longitude(mLon)
                        .build();
                mBaiduMap.setMyLocationData(mMyLocationData);
                moveLocation(mLat, mLon);

                // Passes the address as the keyword, so searchArea does not read the text field;
                // the results replace whatever the list held.
                searchArea(bdLocation.getAddrStr());
            }
        });
    }

    public void moveLocation(double lat, double lon) {
        // The guard keeps an unset 0 latitude from moving the map; zoom 18 is applied on every
        // move.
        if (lat > 1e-6) {
            LatLng ll = new LatLng(lat, lon);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's lifecycle calls forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop first, then the map and both search objects are released; the map
        // view reference is cleared after its own onDestroy.
        super.onDestroy();
        mBMapHelper.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mPoiSearch.destroy();
        mGeoCoder.destroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_area;
    }

}
