/*
 * Shows a grid of chat rooms for one group, with a "create" entry appended at the end. refresh
 * runs on every resume and every pull-to-refresh. It reloads the rooms, updates the member-count
 * badge and title, and adapts the action bar to the road type from the loaded data. An intent can
 * carry a room id to enter at once; with a lastVersion it first checks the room's version through
 * checkRoomVersion. Room entry and creation both go through SocketCmdHelper.accessRoom.
 * sGroupCountMap is static, so count deltas survive across instances of this screen.
 */
package com.ralrovo.withpath.activities.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.group.AffiliationDetailSettingActivityTemp;
import com.ralrovo.withpath.activities.im2.RoomChatActivity;
import com.ralrovo.withpath.adapters.ChatRoomAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.RoomAndGroupNameRet;
import com.ralrovo.withpath.data.RoomAndGroupNameWrapper;
import com.ralrovo.withpath.data.RoomWithName;
import com.ralrovo.withpath.data.RoomWithNameObjectWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.helper.SocketCmdHelper;
import com.ralrovo.withpath.helper.SocketHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomsActivity extends WithPathActivity implements SwipeRefreshLayout.OnRefreshListener {
    List<RoomWithName> mRooms = new ArrayList<>();
    RecyclerView mRecyclerView;
    ChatRoomAdapter mChatRoomAdapter;
    String mGroupId;
    String mForceAccessRoomId;
    RoomAndGroupNameRet mGroupData;
    TextView mCountView;
    RelativeLayout mCountLayout;
    TextView mAddCountView;
    /**
     * Remembers the last count seen for each group id, so setRoadInfo can show how many were added
     * since the previous load.
     */
    public static HashMap<String, Integer> sGroupCountMap = new HashMap<>();
    RoadRequest mRoadRequest3 = new RoadRequest();
    SwipeRefreshLayout mRefreshLayout;
    int mRoadType = 1;
    /**
     * -1 means no version check is requested; any other value makes a forced entry go through
     * checkRoomVersion.
     */
    int mLastVersion = -1;
    SocketCmdHelper mSocketCmdHelper = new SocketCmdHelper();

    public static void launch(String groupId) {
        launch(groupId, null);
    }

    /**
     * Puts no roadType, so initWidget falls back to 1 until refresh reads the real type from the
     * rooms.
     */
    public static void launchNeedCheck(String groupId, int lastVerion,String forceAccessRoomId) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("lastVersion", lastVerion);
        bundle.putString("roomId", forceAccessRoomId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, RoomsActivity.class);
    }

    public static void launch(String groupId, String forceAccessRoomId) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("roomId", forceAccessRoomId);
        bundle.putInt("roadType", 1);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, RoomsActivity.class);
    }

    public static void launch(String groupId, int roadType) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("roomId", null);
        bundle.putInt("roadType", roadType);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, RoomsActivity.class);
    }

    @Override
    public void initWidget() {
        mGroupId = getIntent().getStringExtra("groupId");
        mForceAccessRoomId = getIntent().getStringExtra("roomId");
        // The road type from the intent only decides the first menu. refresh overwrites it from
        // the server data.
        mRoadType = getIntent().getIntExtra("roadType", 1);
        mLastVersion = getIntent().getIntExtra("lastVersion", -1);
        setTitle("路段");
        mCountView = (TextView) findViewById(R.id.count);
        mAddCountView = (TextView) findViewById(R.id.addCount);
        mCountLayout = (RelativeLayout) findViewById(R.id.countLayout);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mChatRoomAdapter = new ChatRoomAdapter(mRooms, this);
        mRecyclerView.setAdapter(mChatRoomAdapter);
        mChatRoomAdapter.setOnCreateRoomListener(() -> {
           createRoom();
        });
        // No request starts here; the first load comes from onResume, which runs after initWidget.
        setActionBarMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mForceAccessRoomId = getIntent().getStringExtra("roomId");
        mLastVersion = getIntent().getIntExtra("lastVersion", -1);
    }

    /**
     * Road type 3 gets a settings menu plus a second image for labels. Every other type gets only
     * the label button and hides the second image. It runs again after each refresh, because the
     * type can change there.
     */
    public void setActionBarMenu() {
        if (mRoadType !=3) {
            mActionBarLayout.setMenuImage(R.drawable.tag_btn_tag);
            mActionBarLayout.setClickMenuListener(() -> {
                RoomLabelActivity.launch(mGroupId);
            });
            mActionBarLayout.mMenuImage2.setVisibility(View.GONE);
        }else {
            mActionBarLayout.setMenuImage(R.drawable.nav_ic_menu_black);
            mActionBarLayout.setClickMenuListener(() -> {
                AffiliationDetailSettingActivityTemp.launch(mGroupId, this);
            });
            mActionBarLayout.mMenuImage2.setImageResource(R.drawable.tag_btn_tag);
            mActionBarLayout.mMenuImage2.setVisibility(View.VISIBLE);
            mActionBarLayout.mMenuImage2.setOnClickListener(view -> {
                RoomLabelActivity.launch(mGroupId);
            });
        }
    }

    /**
     * Code 1 shows the mask and code 6 hides it. On code 3 the socket is asked to enter the new
     * room; the grid is not reloaded here.
     */
    public void createRoom() {
        mRoadRequest3.getNewRoom(mGroupId, new OnResponseListener<RoomWithNameObjectWrapper>() {
            @Override
            public void onResponse(int responseCode, RoomWithNameObjectWrapper objectData, List<RoomWithNameObjectWrapper> listData, String result, String httpResponse, int requestCode) {
                if (responseCode==PREPARE){
                    showHandleMask();
                }else if (responseCode==SUCCESS){
                    mSocketCmdHelper.accessRoom(objectData.getRet().getId());
                }else if (responseCode==COMPLETE){
                    hideHandleMask();
                }
            }
        });
    }

    public void refresh() {
        mRoadRequest3.queryRoomListRoadIdContainName(mGroupId, new OnResponseListener<RoomAndGroupNameWrapper>() {
            @Override
            public void onResponse(int responseCode, RoomAndGroupNameWrapper objectData, List<RoomAndGroupNameWrapper> listData, String result, String httpResponse, int requestCode) {
                if (responseCode==SUCCESS){//成功
                    mGroupData = objectData.getRet();
                    setRoadInfo();
                    // The list is refilled in place because ChatRoomAdapter holds this same
                    // instance.
                    mRooms.clear();
                    mRooms.addAll(mGroupData.getResult());
                    setTitle(mGroupData.getRoadName());
                    //末尾追加“创建”入口
                    RoomWithName addRoom = new RoomWithName();
                    addRoom.setType(1003);
                    addRoom.setUrl("https://images.app.example/tag_btn_add.png");
                    addRoom.setName("创建");
                    addRoom.setRoadId(mGroupId);
                    addRoom.setVersion(0L);
                    // The create entry is re-added on every refresh, always after clear, so it
                    // appears once and always last.
                    mRooms.add(addRoom);
                    mChatRoomAdapter.notifyDataSetChanged();
                    // Until the socket has logged in, the forced entry waits for the refresh that
                    // its login starts (onEventMessageMain).
                    if (!TextUtils.isEmpty(mForceAccessRoomId) && SocketHelper.getInstance().isConnect()){
                        //强制进入房间
                        // A forced entry without a version is entered directly, and this screen
                        // finishes. With a version, checkRoomVersion decides later and this screen
                        // stays open.
                        if (mLastVersion != -1){
                            checkRoomVersion(mForceAccessRoomId,mLastVersion);
                        }else {
                            mSocketCmdHelper.accessRoom(mForceAccessRoomId);
                            finish();
                        }
                        // Clearing the id makes the forced entry happen once; later resumes and
                        // pulls only reload the list.
                        mForceAccessRoomId = null;
                    }
                    // The road type comes from the server rooms only; the appended create entry
                    // carries none, so with no rooms the current menu stays.
                    if (ListHelper.isValidCollection(mGroupData.getResult())){
                        mRoadType = mGroupData.getResult().get(0).getRoadType();
                        setActionBarMenu();
                    }
                }else if (responseCode==COMPLETE){
                    // Only code 6 stops the pull-to-refresh spinner, so it keeps spinning until
                    // that callback arrives.
                    mRefreshLayout.setRefreshing(false);
                    hideHandleMask();
                }else if (responseCode==PREPARE&&!TextUtils.isEmpty(mForceAccessRoomId)){
                    showHandleMask();
                }
            }
        });

    }

    /**
     * Applies only to the "system" road type; any other type hides the count layout. The first
     * load for a group shows no delta because the map has no entry yet. Example: a stored 10 and a
     * new count of 150 give 140, shown as "+99". A stored 150 and a count of 150 hide the delta.
     */
    public void setRoadInfo() {
        if (mGroupData==null) return;
        if (TextUtils.equals(mGroupData.getRoadType(), "system")) {//系统
            mCountLayout.setVisibility(View.VISIBLE);
            int count = mGroupData.getRoadCount();
            if (sGroupCountMap.containsKey(mGroupId)) {//超过99显示+99
                int addCount = count - sGroupCountMap.get(mGroupId);
                if (addCount > 0) {
                    mAddCountView.setVisibility(View.VISIBLE);
                    addCount = addCount > 99 ? 99 : addCount;
                    mAddCountView.setText("+" + addCount);
                }else if (addCount <= 0) {
                    mAddCountView.setVisibility(View.INVISIBLE);
                }
            } else {
                mAddCountView.setVisibility(View.INVISIBLE);
            }
            // The current count is always stored, so the next load measures growth from this one.
            sGroupCountMap.put(mGroupId, count);
            mCountView.setText("" + count);
        }else {
            mCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Enters only when the server's version is exactly one above the caller's, and status is 1.
     * Example: with lastVerion 4 the room must be at version 5. On entry the room's cached chat
     * data is cleared. Any other version or status shows a toast and closes the room chat instead.
     * Codes other than 3 do nothing.
     */
    public void checkRoomVersion(String roomId,int lastVerion){
        mRoadRequest3.queryRoomInfoById(roomId, new OnResponseListener<RoomWithNameObjectWrapper>() {
            @Override
            public void onResponse(int responseCode, RoomWithNameObjectWrapper objectData, List<RoomWithNameObjectWrapper> listData, String result, String httpResponse, int requestCode) {
                if (responseCode==SUCCESS){
                    if (objectData.getRet().getVersion()==lastVerion+1&&objectData.getRet().getStatus()==1){
                        mSocketCmdHelper.accessRoom(roomId);
                        RoomChatActivity.clearChatData(roomId);
                    }else {
                        ToastHelper.showToastEvery("路段已经销毁");
                        RoomChatActivity.closeRoom();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();

    }

    @Override
    public void onEventMessageMain(EventMessage message) {
        // SocketHelper posts ROOM_RE_ENTER once the socket has logged in.
        if (message.getType() == EventMessage.ROOM_RE_ENTER && !TextUtils.isEmpty(mForceAccessRoomId)) {
            refresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rooms;
    }
}
