/*
 * Shows the user's position on a Baidu map and a swipeable pager of nearby people. onCreate wires
 * the views, centres the map on a cached fix if one exists, and then calls refresh. Each location
 * fix updates the "my location" marker and recentres the map. Only the first fix triggers the
 * nearby-people request. That response fills mNearPersonList and an index-matched mViewList, which
 * MyPageAdapter binds through setPagerItem. The "more" button hands the same list to
 * StayUsersActivity, and the location button recentres and restarts location updates.
 */
package com.ralrovo.withpath.activities.TabPopMenu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.NearPerson;
import com.ralrovo.withpath.data.NearPersonWrapper;
import com.ralrovo.withpath.helper.BMapHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 留步功能
 */
public class StayActivity extends MyActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, StayActivity.class);
    }


    // ui
    ViewPager mViewPager;
    /**
     * Map lifecycle calls (pause, resume, destroy) are forwarded to this view from the matching
     * activity callbacks.
     */
    MapView mMapView;
    ImageView mBackImage;
    ImageView mMoreImage;
    ImageView mLocationImgae;

    // data
    UserRequest mUserRequest = new UserRequest();
    /**
     * One helper instance serves both refresh and reLocation, and onDestroy stops it.
     */
    BMapHelper mBMapHelper = new BMapHelper();
    BaiduMap mBaiduMap;
    /**
     * Filled only by a successful nearby-people response, and read by setPagerItem and the "more"
     * button.
     */
    List<NearPerson> mNearPersonList = new ArrayList<>();
    /**
     * Holds one inflated page per entry of mNearPersonList at the same index, so both lists must
     * be cleared and rebuilt together.
     */
    List<View> mViewList = new ArrayList<>();
    MyPageAdapter mMyPageAdapter;
    /**
     * Cleared by the first accepted fix in refresh, so the nearby-people request and adapter setup
     * run at most once per activity instance.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stay);

        //监听
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setPageMargin(MeasureHelper.dip2px(20));
        mMapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mMapView.getMap();

        mBackImage = (ImageView) findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mMoreImage = (ImageView) findViewById(R.id.more);
        mMoreImage.setOnClickListener(this);
        mLocationImgae = (ImageView) findViewById(R.id.location);
        mLocationImgae.setOnClickListener(this);

        // 定位
        if (BMapHelper.sLat > 0) {
            location(BMapHelper.sLat, BMapHelper.sLon);
        }
        // 更新
        refresh();
    }

    /**
     * Animates the map to the given latitude and longitude at zoom 18, and is shared by startup,
     * every refresh fix and reLocation.
     */
    public void location(double sLat, double sLon) {
        LatLng target = new LatLng(sLat, sLon);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    /**
     * Jumps at once to the cached position, then starts location updates and recentres on each new
     * fix.
     */
    public void reLocation() {
        location(BMapHelper.sLat, BMapHelper.sLon);

        mBMapHelper.start(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    // After the two swapped reads, location receives the fix's latitude first and
                    // its longitude second, and fixes with latitude not above 1e-08 are skipped.
                    double latitude = bdLocation.getLongitude();
                    double longitude = bdLocation.getLatitude();
                    if (longitude > 1e-08) {
                        location(longitude, latitude);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the map and the shared location helper so neither keeps running after the screen
        // is gone.
        mMapView.onDestroy();
        mBMapHelper.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // Opening the full list is only allowed once ListHelper accepts the loaded list;
                // otherwise a toast asks the user to wait for the data.
                if (ListHelper.isValidList(mNearPersonList)) {
                    StayUsersActivity.launch(mNearPersonList, this);
                } else {
                    ToastHelper.showToast("请等待数据加载完毕 :(");
                }
                break;
            case R.id.location:
                reLocation();
                break;
        }
    }

    public void refresh() {
        mBMapHelper.start(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) return;
                // A latitude below 1e-08 is treated as no usable fix and ignored, so the marker,
                // centring and first request all wait for a real position.
                if (bdLocation.getLatitude() < 1e-08) return;
                String adCode = bdLocation.getAdCode();
                String adAddress = bdLocation.getAddrStr();
                double longitude = bdLocation.getLongitude();
                double latitude = bdLocation.getLatitude();
                float radius = bdLocation.getRadius();

                // The reported radius is passed as accuracy, so the marker shows how precise the
                // fix is.
                MyLocationData locData = new MyLocationData.Builder().accuracy(radius).latitude(latitude).longitude(longitude).build();
                mBaiduMap.setMyLocationData(locData);
                mBaiduMap.setMyLocationEnabled(true);
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.baidu_icon_location);
                MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, icon, 0, 0);
                mBaiduMap.setMyLocationConfiguration(config);

                //  定位到指定位置
                location(latitude, longitude);

                // Marker and centring update on every fix, but everything below runs only for the
                // first one.
                if (!isFirst) return;
                isFirst = false;

                // 刷新
                mUserRequest.nearPeople(latitude, longitude, 50000, adCode, new OnResponseListener<NearPersonWrapper>() {
                    @Override
                    public void onResponse(int type, NearPersonWrapper ret, List<NearPersonWrapper> retList, String msg, String err, int totalPage) {
                        if (type == SUCCESS) {
                            mNearPersonList.clear();
                            mNearPersonList.addAll(ret.getRet());
                            mViewList.clear();
                            for (NearPerson person : mNearPersonList) {
                                // Views are inflated with no parent so that the adapter can add
                                // them to the pager itself.
                                View view = LayoutInflater.from(StayActivity.this).inflate(R.layout.item_stay_person, null);
                                mViewList.add(view);
                            }
                            mMyPageAdapter = new MyPageAdapter();
                            mViewPager.setAdapter(mMyPageAdapter);
                            // This runs only once because of isFirst, so the activity is never
                            // registered as a page listener twice.
                            mViewPager.addOnPageChangeListener(StayActivity.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds the person at position into its prebuilt page, and is called by the adapter each time
     * that page is instantiated.
     */
    public void setPagerItem(View view, final int position) {
        final NearPerson person = mNearPersonList.get(position);
        ImageView photoImage = (ImageView) view.findViewById(R.id.photo);

        TextView nameTexv = (TextView) view.findViewById(R.id.name);
        TextView distanceTexv = (TextView) view.findViewById(R.id.distance);
        TextView timeTexv = (TextView) view.findViewById(R.id.time);
        TextView locationTexv = (TextView) view.findViewById(R.id.location);

        Glide.with(this)
                .load(person.getHead())
                .apply(RequestOptions.circleCropTransform())
                .into(photoImage);
        nameTexv.setText(person.getNickName());
        // Distance is multiplied by 1000 and truncated, e.g. 1.2345 becomes 1234 and shows
        // "1234m".
        int meters = (int) (person.getDistance() * 1000.0);
        distanceTexv.setText(meters + "m");
        timeTexv.setText(DateHelper.formatDateToDay(person.getCurrentLocationTime()));
        locationTexv.setText(person.getCurrentLocationName());

        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens that person's detail screen, with the person's id
                // passed as both id arguments.
                UserDetailActivity.launch(person.getId(), person.getId(), StayActivity.this);
            }
        });
    }

    //////////////////////////////////////////////////////////////////////
    // 内部类
    //////////////////////////////////////////////////////////////////////
    public class MyPageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // Page count follows mViewList, which is empty until the nearby-people response
            // arrives.
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are identified by identity, because instantiateItem returns the view itself as
            // the key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Reuses the prebuilt view for this index instead of inflating one, and rebinds its
            // data every time.
            View view = mViewList.get(position);
            // 设置效果
            setPagerItem(view, position);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in mViewList, so it can be added again later.
            container.removeView((View) object);
        }
    }
}
