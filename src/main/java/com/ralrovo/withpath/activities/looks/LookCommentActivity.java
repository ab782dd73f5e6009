/*
 * Shows the comments of one look as a list with pull-to-refresh and load-more. Both gestures go
 * through refresh, which picks the page number and asks CommentRequest for that page of comments
 * tied to mLookId. It then replaces or extends mComment2List, the list shared with CommentAdapter.
 * The swipe layout's spinners stop only when the request reports that it has finished.
 */
package com.ralrovo.withpath.activities.looks;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.CommentAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.Comment;
import com.ralrovo.withpath.data.CommentWrapper;
import com.ralrovo.withpath.request.CommentRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class LookCommentActivity extends WithPathActivity implements ActionBarLayout.OnClickMenuListener,OnRefreshListener,OnLoadMoreListener{


    ActionBarLayout mActionBarLayout;

    SwipeToLoadLayout mSwipeToLoadLayout;
    RecyclerView mCommentRecycler;

    String mUid;
    String mLookId;

    int mPageSize=20;
    int mPage=1;
    List<Comment> mComment2List=new ArrayList<>();
    CommentAdapter mCommentAdapter;
    CommentRequest mCommentRequest=new CommentRequest();

    /**
     * Both ids travel as Bundle extras that initWidget reads back by the same keys. initWidget
     * calls getExtras without a check, so the screen expects to be opened through this method.
     */
    public static void launch(String lookId,String uid,Context context){
        Bundle bundle=new Bundle();
        bundle.putString("lookId",lookId);
        bundle.putString("uid",uid);
        ActivityHelper.changeActivity(context,bundle,LookCommentActivity.class);
    }

    @Override
    public int getLayoutId() {
       return R.layout.activity_look_comment;
    }

    @Override
    public void initWidget() {
        setTitle("评论");
        mUid=getIntent().getExtras().getString("uid");
        mLookId=getIntent().getExtras().getString("lookId");
        mActionBarLayout=new ActionBarLayout(this,"评论");

        mSwipeToLoadLayout=(SwipeToLoadLayout)findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mCommentAdapter=new CommentAdapter(mComment2List,this,false,-1);
        mCommentRecycler=(RecyclerView)findViewById(R.id.swipe_target);
        mCommentRecycler.setLayoutManager(new LinearLayoutManager(this));
        mCommentRecycler.setAdapter(mCommentAdapter);
        // Puts the layout into its refreshing state; refreshComplete clears it once the request
        // reports that it has finished.
        mSwipeToLoadLayout.setRefreshing(true);
    }

    /**
     * Pages start at 1. A refresh resets to page 1 and load-more moves on by one, so after the
     * first load a load-more asks for page 2 with up to mPageSize comments.
     */
    public void refresh(final boolean refresh){
        final int page;
        if(refresh){
            page=1;
        }else {
            page=mPage+1;
        }

        mCommentRequest.queryCommentByFkId(mPageSize, page, mLookId,0, new OnResponseListener<CommentWrapper>() {
            @Override
            public void onResponse(int state, CommentWrapper result, List<CommentWrapper> results
                    , String message, String action, int errorCode) {
                // 3: success, 6: request finished
                if(state==SUCCESS){
                    mPage=page;
                    if(refresh){
                        // The old list is dropped only once a refresh succeeds, so a failed
                        // refresh keeps the comments already shown.
                        mComment2List.clear();
                    }

                    List<Comment> temp=result.getRet();
                    if(ListHelper.isValidList(temp)){
                        mComment2List.addAll(temp);
                    }else {
                        // An empty page on load-more tells the user there is nothing more; an
                        // empty refresh just leaves the list empty.
                        if(!refresh){
                            ToastHelper.showNoData();
                        }
                    }
                    mCommentAdapter.notifyDataSetChanged();
                }else if(state==COMPLETE){
                   // Both spinners are stopped whatever the outcome, because either gesture may
                   // have started this request.
                   refreshComplete();
                }
            }
        });
    }

    public void refreshComplete(){
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onClickMenu() {

    }

    @Override
    public void onLoadMore() {
        refresh(false);
    }

    @Override
    public void onRefresh() {
        refresh(true);
    }
}
