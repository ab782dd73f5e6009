/*
 * Lists the chat rooms of one entry, identified by belongRoadId, lets the user delete a room after
 * confirming, and opens room creation. refreshRoom runs on every onResume, so the list reloads
 * after returning from the creation screen, and it disables the create button once mMaxCount rooms
 * exist. A successful delete removes the row locally and re-enables create without refetching.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.interfaces.OnAlertSubmitListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.brvah.AffiliationChatRoomAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.BelongRoadGroup;
import com.ralrovo.withpath.data.BelongRoadGroupWrapper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.DefaultAlertDialog;

import java.util.List;

/**
 * 编辑归属路聊天室
 */
public class EditAffiliationChatRoomActivity extends WithPathActivity implements View.OnClickListener {
    /**
     * Starts from the application context. The id travels in the "belongRoadId" extra, which
     * initWidget reads back.
     */
    public static void launch(String belongRoadId) {
        Bundle bundle = new Bundle();
        bundle.putString("belongRoadId", belongRoadId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, EditAffiliationChatRoomActivity.class);
    }

    RecyclerView mRecyclerView;
    AffiliationChatRoomAdapter mRoomAdapter;

    TextView mCreateView;

    // 限制数量
    int mMaxCount = 5;
    String mBelongRoadId;
    DefaultAlertDialog mDeleteDialog;

    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    @Override
    public int getLayoutId() {
        return R.layout.activity_affiliation_chat_room;
    }

    @Override
    public void initWidget() {
        mBelongRoadId = getIntent().getStringExtra("belongRoadId");
        setTitle("聊天室");
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; refreshRoom fills it through setNewData.
        mRoomAdapter = new AffiliationChatRoomAdapter(R.layout.item_affiliation_chat_room, null);
        mRecyclerView.setAdapter(mRoomAdapter);
        mCreateView = findViewById(R.id.create);
        mCreateView.setOnClickListener(this);
        // A single dialog is reused for every delete. Its submit listener is replaced on each tap,
        // so confirming acts on the most recently tapped row.
        mDeleteDialog = new DefaultAlertDialog(this);
        mDeleteDialog.setContent("确定解散聊天室成员？解散后聊天室消息全部清零");
        mDeleteDialog.setSure("确定");
        mDeleteDialog.setCancel("取消");
        mRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.delete) {
                    // The group is captured at tap time. After the request returns, its row is
                    // looked up again by id, since the list may have changed in between.
                    final BelongRoadGroup group = (BelongRoadGroup) adapter.getItem(position);
                    mDeleteDialog.setOnAlertSubmitListener(new OnAlertSubmitListener() {
                        @Override
                        public boolean onSure() {
                            mAffiliationRequest.removeRoadGroup(group.getId(), new OnResponseListener<BaseData2>() {
                                @Override
                                public void onResponse(int state, BaseData2 data, List<BaseData2> datas, String message, String extra, int requestId) {
                                    if (state == SUCCESS) {
                                        // Removing one row leaves fewer rooms than before, which
                                        // is why create is re-enabled here without a new query.
                                        List<BelongRoadGroup> rows = mRoomAdapter.getData();
                                        for (int i = 0; i < rows.size(); i++) {
                                            if (group.getId().equals(rows.get(i).getId())) {
                                                mRoomAdapter.remove(i);
                                                break;
                                            }
                                        }
                                        mCreateView.setEnabled(true);
                                    }
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onCancel() {
                            return false;
                        }
                    });
                    mDeleteDialog.show();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshRoom();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.create) {
            CreateAffiliationChatRoomActivity.launch(mBelongRoadId);
        }
    }

    public void refreshRoom() {
        mAffiliationRequest.queryBelongRoadGroup(mBelongRoadId, new OnResponseListener<BelongRoadGroupWrapper>() {
            @Override
            public void onResponse(int state, BelongRoadGroupWrapper data, List<BelongRoadGroupWrapper> datas, String message, String extra, int requestId) {
                if (state == SUCCESS) {
                    List<BelongRoadGroup> d = data.getRet();
                    // Compares the fetched count with mMaxCount so the create button matches the
                    // server's list, whether or not a delete happened in between.
                    if (d.size() >= mMaxCount) {
                        mCreateView.setEnabled(false);
                    } else {
                        mCreateView.setEnabled(true);
                    }
                    mRoomAdapter.setNewData(d);
                }
            }
        });
    }
}
