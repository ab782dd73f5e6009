package com.ralrovo.withpath.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.MessageAdapter;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.LookRelated;
import com.ralrovo.withpath.data.LookRelatedWrapper;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Built through a constructor with arguments, so the system cannot recreate it with its tab after
 * a restore; the lint warning is silenced here.
 */
@SuppressLint("ValidFragment")
public class RemindFragment extends MyFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    LinearLayout mTab1Layout;
    LinearLayout mTab2Layout;
    LinearLayout mTab3Layout;

    ActionBarLayout mActionBarLayout;

    SwipeToLoadLayout mSwipeToLoadLayout;
    RecyclerView mRecyclerView;

    RelativeLayout mMaskView;

    MessageAdapter mMessageAdapter;
    /**
     * A single request object serves all three tabs; each tab calls a different query on it.
     */
    LookRequest mLookRequest3 = new LookRequest();
    int mSize = 10;
    String mCurrentId = null;
    /**
     * Backing list shared with the adapter; it is cleared and filled in place, never replaced, so
     * the adapter keeps seeing the same instance.
     */
    List<LookRelated> mLookRelatedList = new ArrayList<>();

    /**
     * Selected tab: 0 for mentions, 1 for comments, 2 for likes. Any other value falls back to the
     * comments tab in onResume.
     */
    int mPosition = 1;
    int mCurrentPage = 1;

    TextView mTab1CountView;
    TextView mTab2CountView;
    TextView mTab3CountView;

    View mTab1Line;
    View mTab2Line;
    View mTab3Line;

    private TextView tvNull;

    public RemindFragment() {
    }

    @SuppressLint("ValidFragment")
    public RemindFragment(Context context, int position) {
        // The context argument is not kept; only the starting tab is stored, in the arguments too,
        // so a fragment the system recreates gets it back in onCreate.
        this.mPosition = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPosition = args.getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remind, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTab1Layout = (LinearLayout) view.findViewById(R.id.tab1Layout);
        // The layout id for the second tab is spelled tab12ayout and must match the layout file
        // and the switch in onClick.
        mTab2Layout = (LinearLayout) view.findViewById(R.id.tab12ayout);
        mTab3Layout = (LinearLayout) view.findViewById(R.id.tab3Layout);
        mTab1Layout.setOnClickListener(this);
        mTab2Layout.setOnClickListener(this);
        mTab3Layout.setOnClickListener(this);

        mTab1CountView = (TextView) view.findViewById(R.id.tab1Count);
        mTab2CountView = (TextView) view.findViewById(R.id.tab2Count);
        mTab3CountView = (TextView) view.findViewById(R.id.tab3Count);

        mTab1Line = view.findViewById(R.id.tab1Line);
        mTab2Line = view.findViewById(R.id.tab2Line);
        mTab3Line = view.findViewById(R.id.tab3Line);

        tvNull = (TextView) view.findViewById(R.id.tv_null);

        mSwipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);

        mMessageAdapter = new MessageAdapter(mLookRelatedList, getActivity(), mPosition);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mMessageAdapter);

        mMaskView = (RelativeLayout) view.findViewById(R.id.maskLayout);
        initWidget();
    }

    /**
     * Counts are redrawn and the current tab reloaded on every resume, and selecting a tab clears
     * its unread count, so badges only reflect what arrived while away.
     */
    @Override
    public void onResume() {
        super.onResume();
        initWidget();
        // 根据mPosition选中对应的标签页
        if (mPosition == 0) {
            clickTab1();
        } else if (mPosition == 1) {
            clickTab2();
        } else if (mPosition == 2) {
            clickTab3();
        } else {
            clickTab2();
        }
    }

    /**
     * Hides every underline and badge first, then shows a badge only for counts above zero;
     * callers set the underline for the chosen tab afterwards.
     */
    public void initWidget() {
        mTab1Line.setVisibility(View.GONE);
        mTab2Line.setVisibility(View.GONE);
        mTab3Line.setVisibility(View.GONE);

        mTab1CountView.setVisibility(View.GONE);
        mTab2CountView.setVisibility(View.GONE);
        mTab3CountView.setVisibility(View.GONE);

        ConfigData configData = ConfigData.findConfigData();
        if (configData.getAt() > 0) {
            mTab1CountView.setText(TextHelper.getTipCount(configData.getAt()));
            mTab1CountView.setVisibility(View.VISIBLE);
        }
        if (configData.getComment() > 0) {
            mTab2CountView.setText(TextHelper.getTipCount(configData.getComment()));
            mTab2CountView.setVisibility(View.VISIBLE);
        }
        if (configData.getLike() > 0) {
            mTab3CountView.setText(TextHelper.getTipCount(configData.getLike()));
            mTab3CountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A refresh clears the cursor and page so the server starts over; load more sends the id of
     * the last row and the next page.
     */
    public void refresh(int position, boolean isRefresh) {
        mPosition = position;
        if (isRefresh) {
            mCurrentId = null;
            mCurrentPage = 1;
        }
        if (mPosition == 0) {
            mLookRequest3.queryAt(mCurrentId, mSize, mCurrentPage, new OnResponseListener<LookRelatedWrapper>() {
                @Override
                public void onResponse(int status, LookRelatedWrapper object, List<LookRelatedWrapper> array, String errorTag, String errorMsg, int code) {
                    if (status == SUCCESS) {
                        // An empty last id marks the first page, the only time the shared list is
                        // cleared, so a refresh drops the old rows once new data arrives.
                        if (TextUtils.isEmpty(mCurrentId)) {
                            mLookRelatedList.clear();
                        }
                        // The next page follows the page number the server reports, not a local
                        // count; for example, a reply for page 2 makes the next request page 3.
                        mCurrentPage = object.getCurrentPage() + 1;
                        List<LookRelated> lookRelatedModels = object.getRet();
                        if (ListHelper.isValidList(lookRelatedModels)) {
                            mCurrentId = lookRelatedModels.get(lookRelatedModels.size() - 1).getId();
                            mLookRelatedList.addAll(lookRelatedModels);
                        }
                        mMessageAdapter.notifyChangeData(mPosition);
                        // When nothing has been loaded, the swipe layout is hidden and a message
                        // for the current tab shown instead, which also hides the pull-to-refresh
                        // gesture.
                        if (!ListHelper.isValidCollection(mLookRelatedList)) {
                            if (mPosition == 0) {
                                tvNull.setText("---  暂无@哦，快去结交新的路友吧！ ---");
                            } else if (mPosition == 1) {
                                tvNull.setText("---  很抱歉，目前还没有用户评论呢！ ---");
                            } else if (mPosition == 2) {
                                tvNull.setText("---  很抱歉，目前还没有用户点赞呢！ ---");
                            }
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                        }

                    } else if (status == COMPLETE) {
                        completeRefresh();
                    }
                }
            });
        } else if (mPosition == 1) {
            mLookRequest3.queryComment(mCurrentId, mSize, mCurrentPage, new OnResponseListener<LookRelatedWrapper>() {
                @Override
                public void onResponse(int status, LookRelatedWrapper object, List<LookRelatedWrapper> array, String errorTag, String errorMsg, int code) {
                    if (status == SUCCESS) {
                        if (TextUtils.isEmpty(mCurrentId)) {
                            mLookRelatedList.clear();
                        }
                        mCurrentPage = object.getCurrentPage() + 1;
                        List<LookRelated> lookRelatedModels = object.getRet();
                        if (ListHelper.isValidList(lookRelatedModels)) {
                            mCurrentId = lookRelatedModels.get(lookRelatedModels.size() - 1).getId();
                            mLookRelatedList.addAll(lookRelatedModels);
                        }
                        mMessageAdapter.notifyChangeData(mPosition);
                        if (!ListHelper.isValidCollection(mLookRelatedList)) {
                            if (mPosition == 0) {
                                tvNull.setText("---  暂无@哦，快去结交新的路友吧！ ---");
                            } else if (mPosition == 1) {
                                tvNull.setText("---  很抱歉，目前还没有用户评论呢！ ---");
                            } else if (mPosition == 2) {
                                tvNull.setText("---  很抱歉，目前还没有用户点赞呢！ ---");
                            }
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                        }

                    } else if (status == COMPLETE) {
                        completeRefresh();
                    }
                }
            });
        } else if (mPosition == 2) {
            mLookRequest3.queryLiked(mCurrentId, mSize, mCurrentPage, new OnResponseListener<LookRelatedWrapper>() {
                @Override
                public void onResponse(int status, LookRelatedWrapper object, List<LookRelatedWrapper> array, String errorTag, String errorMsg, int code) {
                    if (status == SUCCESS) {
                        if (TextUtils.isEmpty(mCurrentId)) {
                            mLookRelatedList.clear();
                        }
                        mCurrentPage = object.getCurrentPage() + 1;
                        List<LookRelated> lookRelatedModels = object.getRet();
                        if (ListHelper.isValidList(lookRelatedModels)) {
                            mCurrentId = lookRelatedModels.get(lookRelatedModels.size() - 1).getId();
                            mLookRelatedList.addAll(lookRelatedModels);
                        }
                        mMessageAdapter.notifyChangeData(mPosition);
                        if (!ListHelper.isValidCollection(mLookRelatedList)) {
                            if (mPosition == 0) {
                                tvNull.setText("---  暂无@哦，快去结交新的路友吧！ ---");
                            } else if (mPosition == 1) {
                                tvNull.setText("---  很抱歉，目前还没有用户评论呢！ ---");
                            } else if (mPosition == 2) {
                                tvNull.setText("---  很抱歉，目前还没有用户点赞呢！ ---");
                            }
                            mSwipeToLoadLayout.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                        }

                    } else if (status == COMPLETE) {
                        completeRefresh();
                    }
                }
            });
        }

    }

    /**
     * Stops both the pull-to-refresh and the load-more spinners, since this handler does not track
     * which one started the request.
     */
    public void completeRefresh() {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        mMaskView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab1Layout:
                clickTab1();
                break;
            case R.id.tab12ayout:
                clickTab2();
                break;
            case R.id.tab3Layout:
                clickTab3();
                break;
        }
    }

    /**
     * Shows the mask, clears the stored like count and saves it before initWidget, so the badge
     * for this tab is already gone when redrawn.
     */
    public void clickTab3() {
        mMaskView.setVisibility(View.VISIBLE);
        mPosition = 2;
        ConfigData configData = ConfigData.findConfigData();
        configData.setLike(0);
        configData.save();
        initWidget();
        mTab3Line.setVisibility(View.VISIBLE);
        refresh(mPosition, true);
    }

    /**
     * Here mPosition is set after initWidget rather than before; initWidget does not read it, so
     * the order does not change the result.
     */
    public void clickTab2() {
        mMaskView.setVisibility(View.VISIBLE);
        ConfigData configData = ConfigData.findConfigData();
        configData.setComment(0);
        configData.save();
        initWidget();
        mTab2Line.setVisibility(View.VISIBLE);
        mPosition = 1;
        refresh(mPosition, true);
    }

    public void clickTab1() {
        mMaskView.setVisibility(View.VISIBLE);
        mPosition = 0;
        ConfigData configData = ConfigData.findConfigData();
        configData.setAt(0);
        configData.save();
        initWidget();
        mTab1Line.setVisibility(View.VISIBLE);
        refresh(mPosition, true);
    }

    @Override
    public void onLoadMore() {
        refresh(mPosition, false);
    }

    @Override
    public void onRefresh() {
        refresh(mPosition, true);
    }
}
