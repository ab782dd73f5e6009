/*
 * Lists a group's members with RoadRequest.queryGroupMembers and lets the owner select members and
 * kick them with masterToKickMember. The launch flags decide which buttons show: delete only for
 * the owner, add for the owner or when showAddBtn is set. The delete button toggles the adapter's
 * selection mode and the action-bar submit menu together, and that menu kicks the selected
 * members. mGroupMembers backs the adapter, is reloaded on every onResume, and is handed to
 * FriendListActivity when adding.
 */
package com.ralrovo.withpath.activities.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.FriendListActivity;
import com.ralrovo.withpath.adapters.GroupMembersAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.GroupOrRoadMembers;
import com.ralrovo.withpath.data.GroupOrRoadMembersWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

public class PrivateGroupMembersActivity extends WithPathActivity implements View.OnClickListener, ActionBarLayout.OnClickMenuListener {
    RecyclerView mRecyclerView;
    TextView mDeleteView,mAddView;
    GroupMembersAdapter mMembersAdapter;
    String mGroupId, mId;
    RoadRequest mRoadRequest3 = new RoadRequest();
    /**
     * The adapter holds this same list, so every change to it has to be followed by a notify call
     * on the adapter.
     */
    List<GroupOrRoadMembers> mGroupMembers = new ArrayList<>();
    boolean isOwner,isShowAddBtn;

    public static void launch(Context context, String groupId, boolean isManager,boolean isShowAddBtn) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putBoolean("isOwner", isManager);
        bundle.putBoolean("showAddBtn", isShowAddBtn);
        ActivityHelper.changeActivity(context, bundle, PrivateGroupMembersActivity.class);
    }

    @Override
    public void initWidget() {
        mGroupId = getIntent().getExtras().getString("groupId");
        isOwner=getIntent().getExtras().getBoolean("isOwner");
        // showAddBtn defaults to false when absent. groupId and isOwner are read through
        // getExtras, which needs the bundle to be present.
        isShowAddBtn=getIntent().getBooleanExtra("showAddBtn",false);
        setTitle("路成员");
        mActionBarLayout.setMenuText("提交");
        // The submit menu starts hidden and only appears while selection mode is on.
        mActionBarLayout.hideMenuText();
        mActionBarLayout.setClickMenuListener(this);
        mMembersAdapter = new GroupMembersAdapter(mGroupMembers, this);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMembersAdapter);
        mDeleteView = findViewById(R.id.delete);
        mDeleteView.setOnClickListener(this);
        if(!isOwner){
            mDeleteView.setVisibility(View.GONE);
        }

        mAddView=findViewById(R.id.add);
        mAddView.setOnClickListener(this);
        if(isShowAddBtn||isOwner){
            mAddView.setVisibility(View.VISIBLE);
        }else{
            mAddView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Reloading here also shows members added in FriendListActivity once the user comes back
        // to this screen.
        super.onResume();
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                delete();
                break;
            case R.id.add:
                FriendListActivity.launch(3,mGroupMembers,mGroupId,this);
                break;
        }
    }

    /**
     * Uses the adapter's current selection state as the toggle. If selection is showing, the menu
     * is hidden and selection turns off. Otherwise the menu appears and selection turns on.
     */
    public void delete() {
        boolean isClick = mMembersAdapter.isShowCircleTip();
        if (isClick) {
            mActionBarLayout.hideMenuText();
        } else {
            mActionBarLayout.showMenuText();
        }
        mMembersAdapter.notifyChangeData(!isClick);
    }

    public void refresh() {
        // The mask goes up before the query. Only code 6 hides it, and only code 3 replaces the
        // list contents.
        showMask();
        mRoadRequest3.queryGroupMembers(mGroupId, mId, Integer.MAX_VALUE, new OnResponseListener<GroupOrRoadMembersWrapper>() {
            @Override
            public void onResponse(int code, GroupOrRoadMembersWrapper data, List<GroupOrRoadMembersWrapper> datas, String msg, String response, int state) {
                if (code == SUCCESS) {
                    mGroupMembers.clear();
                    mGroupMembers.addAll(data.getRet());
                    mMembersAdapter.notifyDataSetChanged();
                } else if (code == COMPLETE) {
                    hideMask();
                }
            }
        });
    }

    @Override
    public void onClickMenu() {
        // An empty id string means nothing is selected, so no request is sent.
        String id = mMembersAdapter.getSelectMembersId();
        if (TextUtils.isEmpty(id)) {
            ToastHelper.showToast("请选择需要删除的人员");
        } else {
            showHandleMask();
            mRoadRequest3.masterToKickMember(mGroupId, id,1, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int code, BaseData2 data, List<BaseData2> datas, String msg, String response, int state) {
                    if (code == SUCCESS) {
                        // On code 3 the kicked members are removed from the local list instead of
                        // querying again.
                        mGroupMembers.removeAll(mMembersAdapter.getSelectMembers());
                        mMembersAdapter.notifyDataSetChanged();
                    } else if (code == COMPLETE) {
                        hideHandleMask();
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_group_members;
    }
}
