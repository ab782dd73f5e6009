/*
 * Lets the user choose talking-point labels for a group, and also decides whether that step is
 * needed before opening the group's rooms. ifNeedQueryMyRoomLabel checks a locally persisted flag
 * and, failing that, asks the server whether labels were already chosen. It then opens
 * RoomsActivity or this screen. Here refresh loads every label for the group into mRoomLabels,
 * which the adapter shares. submit sends the selection, persists the flag and moves on to
 * RoomsActivity. The counter text is recomputed from the adapter after every load and every
 * selection change.
 */
package com.ralrovo.withpath.activities.room;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.RoomLabelAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.RoomLabel;
import com.ralrovo.withpath.data.RoomLabelWrapper;
import com.ralrovo.withpath.data.persist.RoomLabelPersistHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomLabelActivity extends WithPathActivity implements View.OnClickListener{
    RecyclerView mRecyclerView;
    String mGroupId;
    RoadRequest mRoadRequest3 = new RoadRequest();
    RoomLabelAdapter mRoomLabelAdapter;
    List<RoomLabel> mRoomLabels = new ArrayList<>();
    TextView mLabelView;
    TextView mSubmitView;

    /**
     * The launch starts from the application context rather than an activity, so no result comes
     * back to the caller.
     */
    public static void launch(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, RoomLabelActivity.class);
    }

    @Override
    public void initWidget() {
        mGroupId = getIntent().getStringExtra("groupId");

        setTitle("谈资");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mSubmitView = (TextView) findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
        // The grid is four labels wide. mRoomLabels is handed to the adapter by reference and
        // refreshed in place.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRoomLabelAdapter = new RoomLabelAdapter(mRoomLabels, this);
        mRoomLabelAdapter.setOnSelectLabelListener(new SelectLabelListener());
        mRecyclerView.setAdapter(mRoomLabelAdapter);
        mLabelView = (TextView) findViewById(R.id.label);
        // Starts the counter at 0 before any data has loaded; refresh and SelectLabelListener
        // rewrite it later.
        mLabelView.setText("选择至少3个你感兴趣的谈资："+ 0 + "/15");

        refresh();
    }

    /**
     * Defaults the road type to 1.
     */
    public static void ifNeedQueryMyRoomLabel(String groupId){
        ifNeedQueryMyRoomLabel(groupId, 1);
    }

    public static void ifNeedQueryMyRoomLabel(String groupId,int roadType){
        // Rapid repeated taps are dropped before any request is sent.
        if (AppConfigHelper.isFastDoubleClick()){//防快速重复点击
            return;
        }
        if (! RoomLabelPersistHelper.isSelect(groupId)){//如果没有选择过则进入谈资也没界面
            new RoadRequest().querySelectedRoomLableByUidAndBelongId(groupId, new OnResponseListener<RoomLabelWrapper>() {
                @Override
                public void onResponse(int responseCode, RoomLabelWrapper objectData, List<RoomLabelWrapper> listData, String result, String httpResponse, int requestCode) {
                    if (responseCode ==SUCCESS){
                        // If the server already has labels for this user, the local flag is
                        // persisted so later calls skip the request. With no labels, the picker
                        // screen opens instead. Response codes other than 3 open nothing.
                        if (ListHelper.isValidCollection(objectData.getRet())){
                            RoomsActivity.launch(groupId,roadType);
                            RoomLabelPersistHelper.saveLabel(groupId);
                        }else {
                            RoomLabelActivity.launch(groupId);
                        }
                    }
                }

            });
        }else {
            RoomsActivity.launch(groupId,roadType);
        }
    }

    public void refresh() {
        mRoadRequest3.queryRoomLableByBelongId(mGroupId, new OnResponseListener<RoomLabelWrapper>() {
            @Override
            public void onResponse(int responseCode, RoomLabelWrapper objectData, List<RoomLabelWrapper> listData, String result, String httpResponse, int requestCode) {
                if (responseCode ==SUCCESS){
                    mRoomLabels.clear();
                    mRoomLabels.addAll(objectData.getRet());
                    mRoomLabelAdapter.notifyDataSetChanged();
                    // Recounts after loading, because the adapter's selection may be derived from
                    // the new data.
                    mLabelView.setText("选择至少3个你感兴趣的谈资："+mRoomLabelAdapter.getSelectLabel().size() + "/15");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Fewer than 3 selected shows a toast and sends nothing. The "/15" in the counter is only
     * display text; no upper limit is checked here.
     */
    public void submit() {
        List<RoomLabel> selectLabelList = mRoomLabelAdapter.getSelectLabel();
        if (selectLabelList.size() < 3) {
            ToastHelper.showToast("至少选择3个标签");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (RoomLabel label:selectLabelList) {
            // Each label id maps to its name, so two selected labels with the same id would send
            // only one entry.
            params.put(label.getId(), label.getName());
        }
        mRoadRequest3.selectRoomLable(mGroupId, params, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int responseCode, BaseData2 objectData, List<BaseData2> listData, String result, String httpResponse, int requestCode) {
                if (responseCode ==SUCCESS){
                    RoomLabelPersistHelper.saveLabel(mGroupId);
                    // The one-argument launch sends no force-entry room and road type 1. finish
                    // then removes this screen from the back stack.
                    RoomsActivity.launch(mGroupId);
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_label;
    }

    public class SelectLabelListener implements OnSelectLabelListener {
        @Override
        public void onSelectLabel(int pos, String label) {
            mLabelView.setText("选择至少3个你感兴趣的谈资："+mRoomLabelAdapter.getSelectLabel().size() + "/15");
        }
    }
}
