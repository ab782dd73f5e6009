/*
 * Lists every member of one group, identified by the "groupId" extra, in a vertical list.
 * initWidget reads the id and attaches the adapter to mGroupMembers; refresh then asks for all
 * members and refills that list in place.
 */
package com.ralrovo.withpath.activities.group;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.GroupMembersAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.GroupOrRoadMembers;
import com.ralrovo.withpath.data.GroupOrRoadMembersWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersActivity extends WithPathActivity {
    RecyclerView mRecyclerView;
    GroupMembersAdapter mMembersAdapter;
    List<GroupOrRoadMembers> mGroupMembers = new ArrayList<>();
    RoadRequest mRoadRequest = new RoadRequest();
    String mGroupId;

    public static void launch(String id, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", id);
        ActivityHelper.changeActivity(context, bundle, GroupMembersActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refresh reads mGroupId, which initWidget sets, so it must not run before initWidget has.
        refresh();
    }

    @Override
    public void initWidget() {
        mGroupId = getIntent().getExtras().getString("groupId");

        setTitle("路成员");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMembersAdapter = new GroupMembersAdapter(mGroupMembers, this);
        mRecyclerView.setAdapter(mMembersAdapter);
    }

    public void refresh() {
        showMask();
        // Integer.MAX_VALUE is passed where the settings preview passes 4, so this request is not
        // capped to a preview size. The mask shown above is hidden only on state 6.
        mRoadRequest.queryGroupMembers(mGroupId, null, Integer.MAX_VALUE, new OnResponseListener<GroupOrRoadMembersWrapper>() {
            @Override
            public void onResponse(int state, GroupOrRoadMembersWrapper t, List<GroupOrRoadMembersWrapper> list, String s, String s1, int page) {
                if (state == SUCCESS) {
                    // Clears and refills the list in place, since the adapter was built from this
                    // same list object.
                    mGroupMembers.clear();
                    mGroupMembers.addAll(t.getRet());
                    mMembersAdapter.notifyDataSetChanged();
                } else if (state == COMPLETE) {
                    hideMask();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_members;
    }
}
