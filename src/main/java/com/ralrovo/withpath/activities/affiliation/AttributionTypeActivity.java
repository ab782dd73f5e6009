/*
 * Shows a list of belong-road types to choose from. The type string passed to launch is read back
 * from the extras in onCreate and handed to the adapter, which is bound to the RecyclerView before
 * the single request in netType runs. The adapter shares mBelongRoad with the activity, so the
 * response only appends to that list and notifies the adapter instead of building a new one.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.AttributionTypeAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class AttributionTypeActivity extends MyActivity {
    private RecyclerView rvAttribution;//选择归属路类型列表
    private AttributionTypeAdapter attributionTypeAdapter;
    AffiliationRequest affiliationRequest = new AffiliationRequest();
    private String attributionType;//类型
    List<BelongRoad> mBelongRoad = new ArrayList<>();

    /**
     * Stores the type under the "attributionType" key, which onCreate reads back, so both sides
     * must use the same key.
     */
    public static void launch(Context context, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("attributionType", type);
        ActivityHelper.changeActivity(context, bundle, AttributionTypeActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_attributiontype);
        new ActionBarLayout(this, "选择类型");
        rvAttribution = findViewById(R.id.rv_attribution);
        Bundle extras = getIntent().getExtras();
        attributionType = (String) extras.get("attributionType");//类型


        //  查询归属路类型
        rvAttribution.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created over the still-empty mBelongRoad before the request is sent, so
        // it already exists when the callback in netType calls notifyDataSetChanged.
        attributionTypeAdapter = new AttributionTypeAdapter(this,mBelongRoad,attributionType);
        rvAttribution.setAdapter(attributionTypeAdapter);
        netType();
    }

    private void netType() {
        affiliationRequest.attributionWayType(new OnResponseListener<BelongRoadWrapper>() {

            @Override
            public void onResponse(int code, BelongRoadWrapper data, List<BelongRoadWrapper> list, String msg, String p, int totalCount) {
                // Only code 3 with a non-empty ret list changes the screen; any other code, or an
                // empty list, leaves the list as it was. netType runs once from onCreate, so the
                // appended items are the whole list.
                if (code == SUCCESS) {
                    if (data.getRet().size() != 0) {
                        mBelongRoad.addAll(data.getRet());
                        attributionTypeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

}
