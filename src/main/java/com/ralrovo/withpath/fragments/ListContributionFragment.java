/*
 * Shows one group's contribution ranking in a list. When the view is created it calls
 * RoadRequest.compareUserFund with the group id. On success it copies the returned list into
 * mGroupRanksListContribution and puts a new ListContributionRankAdapter on the RecyclerView. Type
 * and group id are restored from the arguments in onCreate. The "more" view opens RankActivity
 * with the same two values.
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
import com.ralrovo.withpath.adapters.ListContributionRankAdapter;
import com.ralrovo.withpath.data.GroupRank;
import com.ralrovo.withpath.data.GroupRankWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes its arguments through the constructor, which also stores them with setArguments, so a
 * fragment the system recreates after process death gets type and group id back; the lint
 * suppression hides the warning about the non-default constructor.
 */
@SuppressLint("ValidFragment")
public class ListContributionFragment extends Fragment implements View.OnClickListener {
    /**
     * Not interpreted here; it is only passed on to the adapter and to RankActivity.
     */
    private int type;
    private String mGroupId;
    /**
     * Replaced on each successful response with the entry that getMycon() returns.
     */
    GroupRank mGroupRank;

    /**
     * The system uses this constructor when it recreates the fragment, so onCreate then fills the
     * fields from the saved arguments.
     */
    public ListContributionFragment() {
    }

    public ListContributionFragment(int type, String groupId) {
        this.type = type;
        this.mGroupId = groupId;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("groupId", groupId);
        setArguments(args);
    }

    RoadRequest mRoadRequest3 = new RoadRequest();
    /**
     * Cleared and refilled in place on each success, and the same list object goes to each new
     * adapter.
     */
    List<GroupRank> mGroupRanksListContribution = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the two-argument constructor this repeats values already set; after recreation it
        // is their only source. Without arguments, type stays 0 and mGroupId stays null.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            mGroupId = args.getString("groupId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_list_road, container,false);
    }
    private RecyclerView mRecyclerView;
   ListContributionRankAdapter mRoadAdapter;
    private TextView tvMore;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView =  view.findViewById(R.id.recycler);
        tvMore = view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A request is sent each time the view is created, so a rebuilt view fetches again. The
        // RecyclerView has no adapter until the first success arrives.
        mRoadRequest3.compareUserFund(mGroupId, new OnGroupRankResponse());
    }
    public class OnGroupRankResponse implements OnResponseListener<GroupRankWrapper> {
        @Override
        public void onResponse(int responseCode, GroupRankWrapper queryData, List<GroupRankWrapper> responseList, String msg, String tag, int weight) {
            switch (responseCode) {
                case SUCCESS: // success
                    // The callback can arrive after the user has left; returning here stops work
                    // on a destroyed activity. getActivity() returns null once the fragment is
                    // detached, and this check covers that case too.
                    if (getActivity() == null || getActivity().isDestroyed()) return;
                    mGroupRank = queryData.getRet().getMycon();

                    mGroupRanksListContribution.clear();
                    mGroupRanksListContribution.addAll(queryData.getRet().getCon());

                    // Each success builds a new adapter instead of notifying the old one, so the
                    // adapter always gets the current type and activity.
                    mRoadAdapter = new ListContributionRankAdapter(mGroupRanksListContribution, getActivity(), type);
                    mRecyclerView.setAdapter(mRoadAdapter);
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
