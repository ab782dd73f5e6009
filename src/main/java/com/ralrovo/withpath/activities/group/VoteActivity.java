/*
 * Shows one vote's details, fetched by id with RoadRequest.queryVoteDetails, and submits the
 * user's choice from the action-bar menu. The adapter is created in setData only after the
 * response arrives, using the vote type and whether the user has already voted. The menu click
 * then hands the vote id to that adapter's submit.
 */
package com.ralrovo.withpath.activities.group;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.VoteAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Vote;
import com.ralrovo.withpath.data.VoteOptions;
import com.ralrovo.withpath.data.VoteWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票
 */

public class VoteActivity extends MyActivity implements ActionBarLayout.OnClickMenuListener {
    RecyclerView mRecyclerView;
    TextView mTitleView,mTimeView,mTotalView;
    VoteAdapter mVoteAdapter;
    String mId;
    RoadRequest mRoadRequest3=new RoadRequest();
    /**
     * Refilled on each response and passed to a newly created adapter.
     */
    ArrayList<VoteOptions> mVoteOptions=new ArrayList<>();
    ActionBarLayout mActionBarLayout;

    public static void launch(String id, Context context){
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        ActivityHelper.changeActivity(context,bundle,VoteActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        mId=getIntent().getExtras().getString("id");
        mActionBarLayout=new ActionBarLayout(this,"投票");
        mActionBarLayout.setMenuText("确定");
        mActionBarLayout.setClickMenuListener(this);
        mRecyclerView=findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTitleView=findViewById(R.id.titleVote);
        mTimeView=findViewById(R.id.time);
        mTotalView=findViewById(R.id.total);
        refresh();
    }

    public void refresh(){
        mRoadRequest3.queryVoteDetails(mId, new OnResponseListener<VoteWrapper>() {
            @Override
            public void onResponse(int code, VoteWrapper data, List<VoteWrapper> datas, String msg, String response, int state) {
                if(code==SUCCESS){
                    Vote vote=data.getRet();
                    setData(vote);
                }
            }
        });
    }

    /**
     * The vote type and voted flag go only to the adapter's constructor, so each call builds a new
     * adapter rather than notifying the old one.
     */
    public void setData(Vote vote){
        mVoteOptions.clear();
        mVoteOptions.addAll(vote.getVoteOptions());
        mVoteAdapter=new VoteAdapter(mVoteOptions,this,vote.getVoteType(),vote.getIsVote());
        mRecyclerView.setAdapter(mVoteAdapter);
        mTitleView.setText(vote.getVoteContent());
        // createTime is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException here.
        mTimeView.setText(DateHelper.longToString(Long.valueOf(vote.getCreateTime()),"yyyy-MM-dd HH:mm"));
        mTotalView.setText(vote.getVoteCount()+"人已投");
        // Only the menu text is blanked; the click listener stays registered.
        if(vote.getIsVote()==1){
            //已投票
            mActionBarLayout.setMenuText("");
        }
    }

    @Override
    public void onClickMenu() {
        // the adapter only exists once the vote details have loaded
        if (mVoteAdapter != null) {
            mVoteAdapter.submit(mId);
        }
    }
}
