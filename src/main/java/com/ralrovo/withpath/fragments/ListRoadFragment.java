/*
 * Shows the main road's group ranking in a list. In onViewCreated a RankAdapter is attached over
 * mGroupRanks before the request is sent. The request is RoadRequest.compareRoadFund, called with
 * WPHelper.getMainRoadId() and the tag "mainRoad". On success the list is refilled in place and
 * the adapter is notified. The group id from the constructor or arguments is used only when the
 * "more" view opens RankActivity.
 */
package com.ralrovo.withpath.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.rank.RankActivity;
import com.ralrovo.withpath.adapters.RankAdapter;
import com.ralrovo.withpath.data.GroupRank;
import com.ralrovo.withpath.data.GroupRankWrapper;
import com.ralrovo.withpath.helper.WPHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

/*排行榜*/
@SuppressLint("ValidFragment")
public class ListRoadFragment extends Fragment implements View.OnClickListener {


    /**
     * Passed to RankAdapter and to RankActivity and not interpreted here.
     */
    private int type;
    private String mGroupId;
    /**
     * Replaced on each success with the entry that getMyGroup() returns.
     */
    GroupRank mGroupRank;

    public ListRoadFragment() {
    }

    /**
     * The values also go into the arguments, so a fragment the system recreates gets them back in
     * onCreate.
     */
    public ListRoadFragment(int type,String groupId) {
        this.type = type;
        this.mGroupId=groupId;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("groupId", groupId);
        setArguments(args);
    }

    /**
     * Created once with the fragment and reused each time the view is rebuilt.
     */
    RoadRequest mRoadRequest3 = new RoadRequest();
    /**
     * RankAdapter is built over this list object, so the response must clear and refill it in
     * place rather than assign a new list; otherwise notifyDataSetChanged would redraw stale data.
     */
    List<GroupRank> mGroupRanks = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation through the no-argument constructor, these arguments are the only
        // source of type and mGroupId; without them, type stays 0 and mGroupId stays null.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            mGroupId = args.getString("groupId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_road, container,false);
    }

    private RecyclerView mRecyclerView;
    RankAdapter mRoadAdapter;
    private TextView tvMore;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recycler);
        tvMore = view.findViewById(R.id.tv_more);

        tvMore.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is attached before the request, so the list shows empty until the first
        // response arrives.
        mRoadAdapter = new RankAdapter(mGroupRanks, getActivity(), type);
        mRecyclerView.setAdapter(mRoadAdapter);

        // The request uses the main road id, not mGroupId, so every instance loads the same
        // ranking.
        mRoadRequest3.compareRoadFund(WPHelper.getMainRoadId(), "mainRoad", new OnGroupRankResponse());
    }

    //查看主吧排行榜对应
    public class OnGroupRankResponse implements OnResponseListener<GroupRankWrapper> {
        @Override
        public void onResponse(int responseCode, GroupRankWrapper queryData, List<GroupRankWrapper> responseList, String msg, String tag, int weight) {
            switch (responseCode) {

                case SUCCESS: // success
                    // Skips the update if the fragment was detached or the activity destroyed
                    // while the request was in flight.
                    if (getActivity() == null || getActivity().isDestroyed()) return;
                    mGroupRank = queryData.getRet().getMyGroup();
                    mGroupRanks.clear();
                    mGroupRanks.addAll(queryData.getRet().getGroup());
                    // A full redraw, because the list contents may be entirely different after
                    // clear and addAll.
                    mRoadAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_more:
                RankActivity.launch(type,mGroupId,getActivity());
                break;
        }
    }

}
