/*
 * Shows a ranking screen whose mode comes from the integer "type" extra, which decides the title,
 * the adapter, the request sent and which fields fill the header. refresh() asks RoadRequest for
 * the matching ranking. OnGroupRankResponse then refills the shared mGroupRanks list in place and
 * stores the current user's own entry in mGroupRank. One of the set* methods then copies that
 * entry into the header views and notifies the adapter. The adapter must be attached before
 * refresh runs, because every success path calls notifyDataSetChanged on it.
 */
package com.ralrovo.withpath.activities.rank;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.GlideHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.RankAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.GroupRank;
import com.ralrovo.withpath.data.GroupRankWrapper;
import com.ralrovo.withpath.data.RankItem;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for ranking types 0 to 5; the header shows the viewer's own entry and the recycler shows
 * the full list.
 */
public class RankActivity extends WithPathActivity {
    TextView mLikedView;
    TextView mLikedLabelView;
    TextView mRankingView;
    TextView mRoadView;
    ImageView mPhotoImage;
    RecyclerView mRecyclerView;
    RankAdapter mRankAdapter;
    RankAdapter mRoadAdapter;
    int mPage = 1;
    int mSize = 99;
    /**
     * One request object serves every refresh, whatever the type.
     */
    RoadRequest mRoadRequest3 = new RoadRequest();
    /**
     * Ranking mode from 0 to 5, read once in onCreate and checked again in refresh and in the
     * response listener.
     */
    int mType;
    /**
     * Backing list for the type 0 adapter only.
     */
    ArrayList<RankItem> mRankItems = new ArrayList<>();
    /**
     * Own entry that setLikesRank shows; nothing in this class assigns it.
     */
    RankItem mRankItem;
    /**
     * Current user's own entry from the latest response; the set* methods read it to fill the
     * header.
     */
    GroupRank mGroupRank;
    /**
     * The adapter keeps this same list instance, so responses clear and refill it rather than
     * replacing it.
     */
    List<GroupRank> mGroupRanks = new ArrayList<>();
    /**
     * Group id sent to compareRoadFund and compareUserFund; the talk ranking does not use it.
     */
    String mGroupId;

    /**
     * Same as the three-argument launch with an empty group id.
     */
    public static void launch(int type, Context context) {
        launch(type, "", context);
    }

    /**
     * Both values go into the extras bundle that onCreate reads back under the keys "type" and
     * "groupId".
     */
    public static void launch(int type,String groupId,Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        ActivityHelper.changeActivity(context, bundle, RankActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the activity having been started with extras, as both launch methods do.
        mType = getIntent().getExtras().getInt("type");
        mGroupId=getIntent().getStringExtra("groupId");
        setTitle(mType);
        mPhotoImage = findViewById(R.id.photo);
        mRankingView = findViewById(R.id.ranking);
        mRoadView = findViewById(R.id.road);
        mLikedView = findViewById(R.id.liked);
        mLikedLabelView = findViewById(R.id.likedLabel);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Type 0 gets the two-list adapter in mRankAdapter, and types 1 to 5 get mRoadAdapter over
        // mGroupRanks. Any other type leaves the recycler without an adapter.
        if (mType == 0) {
            mRankAdapter = new RankAdapter(mRankItems, mGroupRanks, this, mType);
            mRecyclerView.setAdapter(mRankAdapter);
        } else if (mType == 1 || mType == 3) {
            mRoadAdapter = new RankAdapter(mGroupRanks, this, mType);
            mRecyclerView.setAdapter(mRoadAdapter);
        } else if (mType == 2 || mType == 4) {
            mRoadAdapter = new RankAdapter(mGroupRanks, this, mType);
            mRecyclerView.setAdapter(mRoadAdapter);
        } else if (mType == 5) {
            mRoadAdapter = new RankAdapter(mGroupRanks, this, mType);
            mRecyclerView.setAdapter(mRoadAdapter);
        }
        // Runs after the adapter is attached, since the success callback notifies it.
        refresh();
    }

    @Override
    public void setTitle(int type) {
        String title = "";
        if (type == 0) {
            title = "人气排行";
        } else if (type == 1) {
            title = "主路排行";
        } else if (type == 2) {
            title = "主路贡献排行";
        } else if (type == 3){
            title = "辅路排行";
        } else if (type == 4){
            title = "辅路贡献排行";
        } else if (type == 5){
            title = "话痨榜";
        }
        setTitle(title);
    }

    /**
     * Types 1 and 3 compare roads and types 2 and 4 compare user contributions, both within
     * mGroupId. Type 5 fetches the talk ranking. Any other type sends no request.
     */
    public void refresh() {
        if (mType == 1 || mType == 3) {
            // For example, type 3 sends "subRoad" and type 1 sends "mainRoad".
            String roadType=mType==3?"subRoad":"mainRoad";
            mRoadRequest3.compareRoadFund(mGroupId,roadType,new OnGroupRankResponse());
        } else if (mType == 2 || mType == 4) {
            mRoadRequest3.compareUserFund(mGroupId,new OnGroupRankResponse());
        } else if (mType == 5) {
            mRoadRequest3.queryTalkRanking(new OnGroupRankResponse());
        }
    }


    /**
     * Header for type 5: avatar, nickname, rank, and the score labelled as the talk value.
     */
    public void setRoadTalk(){
        Glide.with(this).load(mGroupRank.getHead()).apply(GlideHelper.mCircleOptions).into(mPhotoImage);
        mRoadView.setText(mGroupRank.getNickName());
        // Formats the rank as "第N名", so rank 3 shows "第3名".
        mRankingView.setText("第" + mGroupRank.getRank() + "名");
        mLikedView.setText(mGroupRank.getScore()+"");
        mLikedLabelView.setText("话痨值");
        mRoadAdapter.notifyDataSetChanged();
    }

    /**
     * Header for types 2 and 4: nickname, rank, and the contribution value labelled as such.
     */
    private void setRoadCon() {
        Glide.with(this).load(mGroupRank.getHead()).apply(GlideHelper.mCircleOptions).into(mPhotoImage);
        mRoadView.setText(mGroupRank.getNickName());
        mRankingView.setText("第" + mGroupRank.getRank() + "名");
        mLikedView.setText(mGroupRank.getContribution()+"");
        mLikedLabelView.setText("贡献值");
        mRoadAdapter.notifyDataSetChanged();
    }

    /**
     * Header for type 0, read from mRankItem. It crops the avatar with Glide's own circle
     * transform and notifies mRankAdapter instead of mRoadAdapter.
     */
    public void setLikesRank(){
        Glide.with(this).load(mRankItem.getHead()).apply(RequestOptions.circleCropTransform()).into(mPhotoImage);
        mRoadView.setText(mRankItem.getNickname());
        mRankingView.setText("第" + mRankItem.getRowno() + "名");
        mLikedView.setText(mRankItem.getLikeds()+"");
        mLikedLabelView.setText("人气值");
        mRankAdapter.notifyDataSetChanged();
    }

    /**
     * Header for types 1 and 3: road name, rank and road level.
     */
    public void setRoadRank(){
        Glide.with(this).load(mGroupRank.getHead()).apply(GlideHelper.mCircleOptions).into(mPhotoImage);
        mRoadView.setText(mGroupRank.getName());
        mRankingView.setText("第" + mGroupRank.getRank() + "名");
        mLikedView.setText(mGroupRank.getLevel()+"");
        mLikedLabelView.setText("路等级");
        mRoadAdapter.notifyDataSetChanged();
    }

    /**
     * Single listener for all request types; it branches on mType to decide which fields of the
     * returned ret to use.
     */
    public class OnGroupRankResponse implements OnResponseListener<GroupRankWrapper> {
        @Override
        public void onResponse(int code, GroupRankWrapper groupRankWrapper, List<GroupRankWrapper> list, String more, String data, int count) {
            // 1: querying, 6: dismiss, 3: success
            if (code == PREPARE) {
                showMask();
            } else if (code == COMPLETE) {
                hideMask();
            } else if (code == SUCCESS) {
                // The reply can arrive after the screen has closed; returning here avoids touching
                // views of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // Each pair of types reads its own pair of fields: getMyGroup and getGroup,
                // getMycon and getCon, or getSelf and getRankList.
                if (mType==1||mType==3) {
                    mGroupRank = groupRankWrapper.getRet().getMyGroup();
                    mGroupRanks.clear();
                    mGroupRanks.addAll(groupRankWrapper.getRet().getGroup());
                    setRoadRank();
                }else if (mType == 2 || mType == 4) {
                    mGroupRank = groupRankWrapper.getRet().getMycon();
                    mGroupRanks.clear();
                    mGroupRanks.addAll(groupRankWrapper.getRet().getCon());
                    setRoadCon();
                }else if (mType == 5) {
                    mGroupRank = groupRankWrapper.getRet().getSelf();
                    mGroupRanks.clear();
                    mGroupRanks.addAll(groupRankWrapper.getRet().getRankList());
                    setRoadTalk();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding the header views and recycler that onCreate looks up.
        return R.layout.activity_rank2;
    }

    @Override
    public void initWidget() {

    }
}
