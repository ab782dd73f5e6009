/*
 * Shows the nearby-people list that StayActivity passes in, as a vertical RecyclerView driven by
 * StayUserAdapter.
 */
package com.ralrovo.withpath.activities.TabPopMenu;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.StayUserAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.NearPerson;

import java.io.Serializable;
import java.util.List;

public class StayUsersActivity extends WithPathActivity {

    public static void launch(List<NearPerson> listData, Context context) {
        Bundle bundle = new Bundle();
        // The list travels in the bundle under "list", and the cast requires the caller's list to
        // be Serializable.
        bundle.putSerializable("list", (Serializable) listData);
        ActivityHelper.changeActivity(context, bundle, StayUsersActivity.class);

    }

    // ui
    RecyclerView mRecyclerView;

    // data
    List<NearPerson> mNearPeople;
    StayUserAdapter mUserAdapter;

    @Override
    public void initWidget() {
        // Reads back the list that launch stored under "list"; the intent must carry extras, or
        // getExtras() returns null here.
        mNearPeople = (List<NearPerson>) getIntent().getExtras().getSerializable("list");

        setTitle("留步");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mUserAdapter = new StayUserAdapter(mNearPeople, this);
        mRecyclerView.setAdapter(mUserAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stay_users;
    }
}
