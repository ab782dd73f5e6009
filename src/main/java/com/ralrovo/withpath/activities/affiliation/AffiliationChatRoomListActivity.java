/*
 * Lists the chat groups of one belonging road, chosen by the id and name passed to launch. The
 * list is fetched again on every resume. Two static helpers post event-bus messages 30 and 31: 30
 * only redraws the current rows, and 31 fetches the list again.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.brvah.AffiliationChatRoomChatAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BelongRoadGroupWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class AffiliationChatRoomListActivity extends WithPathActivity{

    /**
     * Starts from the application context, so the caller needs no activity; the id and name become
     * the query key and the title.
     */
    public static void launch(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("belongRoadId", id);
        bundle.putString("name", name);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, AffiliationChatRoomListActivity.class);
    }

    // ui
    RecyclerView mRecyclerView;

    // data
    String mBelongRoadId;
    String mBelongRoadName;
    AffiliationRequest mAffiliationRequest = new AffiliationRequest();
    AffiliationChatRoomChatAdapter mChatAdapter;

    @Override
    public void initWidget() {
        mBelongRoadId = getIntent().getStringExtra("belongRoadId");
        mBelongRoadName = getIntent().getStringExtra("name");
        setTitle(mBelongRoadName);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no data and is filled later by refreshChatList.
        mChatAdapter = new AffiliationChatRoomChatAdapter(R.layout.item_affiliation_chat_room_detail, null);
        mRecyclerView.setAdapter(mChatAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 列表
        refreshChatList();
    }

    public void refreshChatList() {
        mAffiliationRequest.queryBelongRoadGroup(mBelongRoadId, new OnResponseListener<BelongRoadGroupWrapper>() {
            @Override
            public void onResponse(int type, BelongRoadGroupWrapper ret, List<BelongRoadGroupWrapper> retList, String msg, String err, int totalPage) {
                // Rows are replaced only when the response type is 3; otherwise the current rows
                // stay.
                if (type == SUCCESS) {
                    mChatAdapter.setNewData(ret.getRet());
                    // 空
                    if (!ListHelper.isValidCollection(ret.getRet())) {
                        mChatAdapter.setEmptyView(R.layout.include_affiliation_chat_empty, mRecyclerView);
                    }
                }
            }
        });
    }


    /**
     * Static so any screen can post type 30, which makes this screen redraw existing rows without
     * a network call.
     */
    public static void sendMsgChangeNotifyBus() {
        sendEventBus(EventMessage.CHAT_ROOM_MSG_NOTIFY, null);
    }

    /**
     * Posts type 31, which makes this screen run a full refreshChatList query.
     */
    public static void sendMsgChangeRefreshBus() {
        sendEventBus(EventMessage.CHAT_ROOM_MSG_REFRESH, null);
    }

    @Override
    public void onEventMessageMain(EventMessage message) {
        // The base class sees every message first; only types 30 and 31 are handled here, and all
        // others are ignored.
        super.onEventMessageMain(message);
        switch (message.getType()) {
            case EventMessage.CHAT_ROOM_MSG_NOTIFY:
                mChatAdapter.notifyDataSetChanged();
                break;
            case EventMessage.CHAT_ROOM_MSG_REFRESH:
                refreshChatList();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affiliation_chat_room_list;
    }
}
