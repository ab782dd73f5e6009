/*
 * Walks the user down an area hierarchy one screen per level: level 1 lists provinces, level 2 the
 * cities of the chosen province, and level 3 the districts of the chosen city. Each screen reads
 * its level, parent adcode and accumulated name prefix from the intent, then fetches its list
 * through AreaRequest. A pick at level 1 or 2 launches a new instance one level deeper and
 * finishes the current one. A pick at level 3 saves that district's adcode on the user profile
 * and, on success, opens the personal center.
 */
package com.ralrovo.withpath.activities.area;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.MenuSlide.PersonalCenterActivity;
import com.ralrovo.withpath.adapters.AreaLevelAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.AreaItem;
import com.ralrovo.withpath.data.AreaItemWrapper;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.AreaRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaListActivity extends WithPathActivity {


    /**
     * Request code used by every level's launch, since each level starts the next one through
     * launch().
     */
    public static final int REQUEST_FROM_PERSON_CENTER = 614;

    RecyclerView mRecyclerView;
    AreaLevelAdapter mAreaAdapter;

    public int mLevel = 1; //省，1  市，2  区，3

    List<AreaItem> mAreaItems = new ArrayList<>();
    AreaRequest mAreaRequest = new AreaRequest();

    String mAreaName;
    /**
     * Names of the areas picked so far, joined with no separator; each pick appends its own name
     * before passing the prefix on, so a province pick then a city pick gives provinceName +
     * cityName at the district level.
     */
    String mPrefix;
    String mAdcode;  //从上级获取的adcode


    UserRequest mUserRequest4 = new UserRequest();


    /**
     * Packs the four values under the keys that initWidget reads back, then starts the screen for
     * a result.
     */
    public static void launch(int level, String areaName, String adcode, String prefix, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        bundle.putString("areaName", areaName);
        bundle.putString("adcode", adcode);
        bundle.putString("prefix", prefix);
        ActivityHelper.changeActivityForResult(activity, bundle, AreaListActivity.class, REQUEST_FROM_PERSON_CENTER);
    }

    @Override
    public void initWidget() {
        // Defaults to the province level when no level extra is present; a value outside 1–3
        // leaves the title unset, requests nothing and ignores picks.
        mLevel = getIntent().getIntExtra("level", 1);
        mAreaName = getIntent().getStringExtra("areaName");
        mPrefix = getIntent().getStringExtra("prefix");
        mAdcode = getIntent().getStringExtra("adcode");

        if (mLevel == 1) {
            setTitle("选择省");
        } else if (mLevel == 2) {
            setTitle("选择市");
        } else if (mLevel == 3) {
            setTitle("选择区县");
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mAreaAdapter = new AreaLevelAdapter(mAreaItems, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAreaAdapter);
        mAreaAdapter.setOnAreaSelectItemListener(new AreaLevelAdapter.OnAreaSelectItemListener() {
            @Override
            public void onAreaSelect(int position, AreaItem areaItem) {
                if (mLevel == 1 || mLevel == 2) {
                    // The deeper screen gets the extended prefix and the picked area's adcode as
                    // its parent; finishing here keeps only one level of this screen open at a
                    // time.
                    mPrefix += areaItem.getName();
                    launch(mLevel + 1, areaItem.getName(), areaItem.getAdcode(), mPrefix, AreaListActivity.this);
                    finish();
                } else if (mLevel == 3) {
                    mPrefix += areaItem.getName();
                    // At the district level the parent adcode is overwritten with the chosen
                    // district's own adcode, which updateUser sends.
                    mAdcode = areaItem.getAdcode();
                    updateUser();
                }
            }
        });

        refreshArea();
    }

    /**
     * Sends only the adCode field. The screen closes and the personal center opens only on
     * SUCCESS, so a failed update leaves the district list on screen for another try.
     */
    public void updateUser() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adCode", mAdcode);
        mUserRequest4.updateUserBaseInfo(map, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int type, BaseData2 data, List<BaseData2> list, String status, String msg, int errCode) {
                if (type == SUCCESS) {
                    PersonalCenterActivity.launch(AreaListActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Chooses the query by level: provinces need no parent, while cities and districts are
     * filtered by the parent adcode taken from the intent.
     */
    public void refreshArea() {
        if (mLevel == 1) {
            mAreaRequest.getProvinceByCountry(new AreaResponse());
        } else if (mLevel == 2) {
            mAreaRequest.getCityByProvince(mAdcode, new AreaResponse());
        } else if (mLevel == 3) {
            mAreaRequest.getDistrictByCity(mAdcode, new AreaResponse());
        }
    }


    /**
     * Refills the same list object that was handed to the adapter, in place, then notifies it; any
     * response other than SUCCESS leaves the current list unchanged.
     */
    public class AreaResponse implements OnResponseListener<AreaItemWrapper> {

        @Override
        public void onResponse(int type, AreaItemWrapper data, List<AreaItemWrapper> list, String status, String msg, int errCode) {
            if (type == SUCCESS) {
                mAreaItems.clear();
                mAreaItems.addAll(data.getRet());
                mAreaAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_area_list;
    }
}
