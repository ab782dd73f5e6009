/*
 * Shows the detail of one topic label: a header describing the topic and its road, and below it a
 * list of looks tagged with that topic, sorted by likes and loaded page by page. initWidget reads
 * the topic name and label id from the intent, wires the adapter and the AppBarLayout listener,
 * and then fires two independent requests: refreshTopic fills the header through setTopicWidget,
 * and refreshLook fills the list. The adapter's load-more callback reuses refreshLook with refresh
 * set to false. Collapsing the app bar fades in the toolbar title, which starts fully transparent.
 */
package com.ralrovo.withpath.activities.topics;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.look.LookAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.data.Topic;
import com.ralrovo.withpath.data.TopicItemWrapper;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.TopicRequest;

import java.util.List;

public class TopicDetailActivity extends WithPathActivity implements BaseQuickAdapter.RequestLoadMoreListener, AppBarLayout.OnOffsetChangedListener {
    String mTopic;
    String mLabelId;

    TextView mLabelView;
    TextView mNameView;
    TextView mCountView;
    TextView mHotView;
    ImageView mHeadImage;

    LookAdapter mLookAdapter;
    RecyclerView mRecyclerView;
    View mEmptyView;

    int mCurrentPage = 1;
    int mPageSize = 10;

    TopicRequest mTopicRequest = new TopicRequest();
    LookRequest mLookRequest = new LookRequest();

    AppBarLayout mAppBarLayout;
    /**
     * Scroll distance in pixels over which the title fades from transparent to opaque; it is
     * derived from 100dp so the fade covers the same physical distance at any screen density.
     */
    int distance = MeasureHelper.dip2px(100f);

    public static void launch(String topic, String labelId) {
        Bundle bundle = new Bundle();
        bundle.putString("topic", topic);
        bundle.putString("labelId", labelId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, TopicDetailActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_topic_detail;
    }

    @Override
    public void initWidget() {
        mTopic = getIntent().getStringExtra("topic");
        mLabelId = getIntent().getStringExtra("labelId");

        mLabelView = (TextView) findViewById(R.id.label);
        mNameView = (TextView) findViewById(R.id.name);
        mCountView = (TextView) findViewById(R.id.count);
        mHotView = (TextView) findViewById(R.id.hot);
        mHeadImage = (ImageView) findViewById(R.id.head);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Inflated without a parent so it can later be handed to the adapter as its empty view
        // when the first page comes back empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.include_affiliation_empty, null);
        TextView emptyText = (TextView) mEmptyView.findViewById(R.id.emptyText);
        emptyText.setText("暂无内容");

        setTitle(mTopic);

        // The title text is set but hidden; onOffsetChanged makes it visible as the header scrolls
        // away.
        mActionBarLayout.mTitleView.setAlpha(0f);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLookAdapter = new LookAdapter(null);
        mLookAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mLookAdapter);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        mAppBarLayout.addOnOffsetChangedListener(this);

        refreshTopic();
        refreshLook(true);
    }

    public void refreshTopic() {
        mTopicRequest.queryLabelByName(mTopic, mLabelId, new OnResponseListener<TopicItemWrapper>() {
            @Override
            public void onResponse(int code, TopicItemWrapper tData, List<TopicItemWrapper> list, String message, String tag, int requestCode) {
                if (code == SUCCESS) {
                    Topic topic = tData.getRet();
                    setTopicWidget(topic);
                }
            }
        });
    }

    public void refreshLook(boolean refresh) {
        if (refresh) {
            mCurrentPage = 1;
        }

        // The list is queried by topic name, not by label id; mLabelId is used only for the header
        // query.
        mLookRequest.queryLookByLabelSortLikes(mCurrentPage, mTopic, mPageSize, new OnResponseListener<LookWrapper>() {
            @Override
            public void onResponse(int code, LookWrapper tData, List<LookWrapper> list, String message, String tag, int requestCode) {
                if (code == SUCCESS) {
                    // The page for the next request is the one after the page the server last
                    // reported, so load-more asks for the following page.
                    mCurrentPage = tData.getCurrentPage() + 1;
                    List<Look> looks = tData.getRet();
                    // Refresh replaces the adapter's data or, when the page is empty, shows
                    // mEmptyView. Load-more appends and marks loading complete, or on an empty
                    // page calls loadMoreEnd so the adapter stops asking for more.
                    if (refresh) {
                        if (ListHelper.isValidCollection(looks)) {
                            mLookAdapter.setNewData(looks);
                        } else {
                            mLookAdapter.setEmptyView(mEmptyView);
                        }
                    } else {
                        if (ListHelper.isValidCollection(looks)) {
                            mLookAdapter.addData(looks);
                            mLookAdapter.loadMoreComplete();
                        } else {
                            mLookAdapter.loadMoreEnd();
                        }
                    }
                } else if (code == ERROR_NET) {
                    mLookAdapter.loadMoreFail();
                }
            }
        });
    }

    public void setTopicWidget(Topic topic) {
        // The header reply can arrive after the screen has closed; returning early keeps Glide and
        // the views from being used on a destroyed activity.
        if (isDestroyed()) {
            return;
        }

        mLabelView.setText("#" + topic.getLabel() + "#");

        Glide.with(this)
                .load(topic.getRoadHead())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(MeasureHelper.dip2px(4f))))
                .into(mHeadImage);

        mNameView.setText(topic.getRoadName());
        mHotView.setText("" + topic.getHot());
        mCountView.setText(topic.getViews() + "人参与");
    }

    @Override
    public void onLoadMoreRequested() {
        refreshLook(false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses,
        // so its absolute value measures how far it has scrolled.
        int abs = Math.abs(verticalOffset);

        // Alpha rises linearly with that distance: on a screen where 100dp is 300px, an offset of
        // -150 gives 0.5 and -300 gives 1. The 1f forces float division; integer division would
        // jump straight from 0 to 1.
        mActionBarLayout.mTitleView.setAlpha(abs * 1f / distance);
    }
}
