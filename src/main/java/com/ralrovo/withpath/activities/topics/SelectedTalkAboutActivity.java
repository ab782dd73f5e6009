/*
 * Shows a paged list of topics that belong to one road, identified by the id passed through
 * launch. Pull-down refresh and pull-up load-more on the SwipeToLoadLayout both go through
 * refresh, which sets the page counter, queries TopicRequest and fills the shared talkAboutSearch
 * list that the adapter displays. An empty first page swaps the whole list for a placeholder text.
 * The refresh and load-more indicators are stopped only through refreshComplete.
 */
package com.ralrovo.withpath.activities.topics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.SelectedTalkAboutAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.Topic;
import com.ralrovo.withpath.data.TopicWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.TopicRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择谈资页
 */

public class SelectedTalkAboutActivity extends MyActivity implements OnRefreshListener,OnLoadMoreListener{
    private RecyclerView rvLabel;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private String roadId;
    private TextView tvNull;
    private SelectedTalkAboutAdapter selectedTalkAboutAdapter;

    TopicRequest topicRequest=new TopicRequest();
    /**
     * Backing list given to the adapter; responses clear or append to this same instance and then
     * notify the adapter.
     */
    ArrayList<Topic> talkAboutSearch=new ArrayList<>();

    /**
     * 1-based page number sent with each query: refresh resets it to 1 and each load-more adds
     * one, so with 10 per page the second load-more asks for page 3.
     */
    int mCurrentPage = 1;
    int mPageSize = 10;

    public static void launch(String roadId,Context context){
        Bundle bundle=new Bundle();
        bundle.putString("RoadId",roadId);
        ActivityHelper.changeActivity(context,bundle,SelectedTalkAboutActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_talkabout);
        new ActionBarLayout(this,"选择谈资").hideLine();

        // launch stores the id under the key RoadId, so any other way of starting this screen must
        // use the same key.
        roadId= (String) getIntent().getExtras().get("RoadId");

        rvLabel= (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout= (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        tvNull= (TextView) findViewById(R.id.tv_null);

        rvLabel.setLayoutManager(new LinearLayoutManager(this));
        selectedTalkAboutAdapter=new SelectedTalkAboutAdapter(this,talkAboutSearch);
        rvLabel.setAdapter(selectedTalkAboutAdapter);

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Nothing else here starts the first query, so the initial load depends on this call
        // putting the layout into its refreshing state.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    /**实现刷新接口*/
    @Override
    public void onRefresh() {
        refresh(true);
    }

    /**实现加载更多接口*/
    @Override
    public void onLoadMore() {
        refresh(false);
    }

    private void refresh(boolean refresh) {
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        topicRequest.queryBelongRoadLabel(roadId, mCurrentPage, mPageSize, new OnResponseListener<TopicWrapper>() {
            @Override
            public void onResponse(int code, TopicWrapper tData, List<TopicWrapper> list, String message, String tag, int requestCode) {
                // Code 3 is the only branch that reads tData; code 6 just stops both indicators,
                // and any other code is ignored.
                if (code== SUCCESS){
                    if (refresh){
                        talkAboutSearch.clear();
                    }

                    // An empty page is handled by mode: after load-more the current rows stay and
                    // a toast is shown, while after refresh the list has already been cleared and
                    // tvNull replaces the whole swipe layout.
                    if (tData.getRet().size()==0&&refresh==false) {
                        ToastHelper.showToast("暂无更多热门谈资");
                    }else if (tData.getRet().size()==0&&refresh==true){
                        mSwipeToLoadLayout.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    }else {
                        // A non-empty page makes the list visible again in case an earlier empty
                        // refresh had hidden it.
                        mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.GONE);
                        talkAboutSearch.addAll(tData.getRet());
                        selectedTalkAboutAdapter.notifyDataSetChanged();
                    }
                }else if (code == COMPLETE){
                    refreshComplete();
                }
            }
        });
    }

    /** 刷新完成 **/
    public void refreshComplete() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

}
