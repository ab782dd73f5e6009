/*
 * Shows the user's road affiliations under three tabs. The "all" tab shows a six-slot pinned grid
 * above a grid of every affiliation, while the created and joined tabs page their lists into that
 * same content grid. Tapping a tab calls refreshContent, which chooses the query. Tapping a
 * content item either pins it through addOrChangeSort, when the pinned grid is showing, or opens
 * its detail page. The pinned list lives in mSortHeadAdapter and is edited in place by taps and
 * drags, and each edit sends the whole order to the server, while loading masks are shown on the
 * host activity captured in onAttach.
 */
package com.ralrovo.withpath.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.ListHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.activities.affiliation.MyAffiliationActivity;
import com.ralrovo.withpath.adapters.brvah.AffiliationHeadAdapter;
import com.ralrovo.withpath.adapters.brvah.AffiliationHeadCanDeleteAdapter;
import com.ralrovo.withpath.adapters.brvah.AffiliationTitleAdapter;
import com.ralrovo.withpath.base.LazyLoadFragment;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.BelongRoad;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.data.RoadClassify;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class MyAffiliationFragment extends LazyLoadFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Set only when the host is a MyAffiliationActivity, otherwise it stays null;
     * prepareAndComplete skips the mask in that case.
     */
    MyAffiliationActivity mMyAffiliationActivity;

    AffiliationTitleAdapter mAffiliationTitleAdapter;
    /**
     * One content grid is shared by refreshAll, refreshCreate and refreshJoin, each of which
     * replaces or appends its data, so whichever response arrives last is what the grid shows.
     */
    AffiliationHeadAdapter mContentHeadAdapter;
    /**
     * Holds the pinned slots. addOrChangeSort and the drag listener read indexes up to five, so
     * its list needs at least six entries, which refreshMyChoose supplies by padding.
     */
    AffiliationHeadCanDeleteAdapter mSortHeadAdapter;

    //  view
    TextView mLabelView; //マイホームに固定する路从
    TextView mSlideView;
    View mLineView;

    //回收起始坐标、结束坐标
    int mDragStartPos;
    /**
     * Compared with mDragStartPos when a drag ends, and only a changed position triggers a save.
     */
    int mDragEndPos;

    RecyclerView mTitleRecycler;  // 标题列表
    RecyclerView mContentRecycler;
    RecyclerView mSortRecycler;

    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    public static final String ID_ALL = "ID_ALL";
    public static final String ID_CREATE = "ID_CREATE";
    public static final String ID_JOIN = "ID_JOIN";

    /**
     * Paging state for the joined and created tabs. Pages start at 1 and each request asks for
     * mLimit items, sending along the id of the last item received; a refresh resets the page and
     * the id.
     */
    int mJoinPage = 1;
    int mLimit = 30;
    int mCreatePage = 1;

    String mCreateCurrentId;
    String mJoinCurrentId;

    public static MyAffiliationFragment newInstance() {
        Bundle args = new Bundle();
        MyAffiliationFragment fragment = new MyAffiliationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MyAffiliationActivity) {
            mMyAffiliationActivity = (MyAffiliationActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_afffiliation, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleRecycler = view.findViewById(R.id.titleRecycler);  // 标题列表
        mAffiliationTitleAdapter =
            new AffiliationTitleAdapter(R.layout.item_fragment_recomment_title, getTitleList());
        mTitleRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));  // 垂直列表显示
        mTitleRecycler.setAdapter(mAffiliationTitleAdapter);
        mAffiliationTitleAdapter.setOnItemClickListener(this);

        mLabelView = view.findViewById(R.id.affiliationLabel);
        mSlideView = view.findViewById(R.id.slideLabel);
        mLineView = view.findViewById(R.id.line);

        mContentRecycler = view.findViewById(R.id.joinRecycler);
        mSortRecycler = view.findViewById(R.id.myRecycler);

        // 第一部分
        mContentRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mContentHeadAdapter = new AffiliationHeadAdapter(R.layout.item_affiliation_head, null);
        mContentHeadAdapter.setOnItemClickListener(this);
        mContentRecycler.setAdapter(mContentHeadAdapter);

        // 第二部分
        mSortRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mSortHeadAdapter = new AffiliationHeadCanDeleteAdapter(R.layout.item_affiliation_head, null);
        mSortRecycler.setAdapter(mSortHeadAdapter);

        // 拖动排序
        // 开启拖动
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mSortHeadAdapter);
        // Dragging is attached only to the pinned grid, so only pinned slots can be reordered, and
        // a drag starts from the view with id myHead.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mSortRecycler);
        mSortHeadAdapter.enableDragItem(itemTouchHelper, R.id.myHead, true);
        mSortHeadAdapter.setOnItemDragListener(new MyItemDragListener());
    }

    /**
     * Builds the three tabs with ids ID_ALL, ID_CREATE and ID_JOIN, matching the checks in
     * onItemClick and refreshContent. Only the first starts selected, which matches onLazyLoad
     * loading the all-tab data.
     */
    public List<RoadClassify> getTitleList() {
        List<RoadClassify> list = new ArrayList<>();
        RoadClassify classify = new RoadClassify();
        classify.setSelect(true);
        classify.setId(ID_ALL);
        classify.setName("全部");
        list.add(classify);

        classify = new RoadClassify();
        classify.setId(ID_CREATE);
        classify.setName("我创建的");
        list.add(classify);

        classify = new RoadClassify();
        classify.setId(ID_JOIN);
        classify.setName("我加入的");
        list.add(classify);

        return list;
    }

    /**
     * Runs the same two queries as selecting the all tab, so the first view matches the
     * preselected tab.
     */
    @Override
    protected void onLazyLoad() {
        refreshMyChoose();
        refreshAll();
    }

    /**
     * A title tap selects that tab, shows the pinned section only for the all tab, then reloads
     * the content grid. A content tap pins the item while the pinned grid is visible, which is
     * true only on the all tab. On other tabs it opens the detail page, and only for items whose
     * approve flag equals 1.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof AffiliationTitleAdapter) {
            RoadClassify bean = (RoadClassify) adapter.getData().get(position);
            mAffiliationTitleAdapter.setOnlySelect(position);
            if (bean.getId().equals(ID_ALL)) {
                showLabel();
            }  else {
                hideLabel();
            }
            refreshContent(bean.getId());
        }  else if (adapter instanceof AffiliationHeadAdapter) {
            BelongRoad bean = (BelongRoad) adapter.getData().get(position);
            if (mSortRecycler.getVisibility() == View.VISIBLE) {  // 显示
                // 添加到固定
                addOrChangeSort((BelongRoad) adapter.getData().get(position));
            } else if (bean.getIsApprove() == 1) {
                AffiliationDetailActivity.launch(2,
                    bean.getId());
            }
        }
    }

    /**
     * Moves an already pinned road to the front, or pins a new one in front by dropping the sixth
     * slot. With a null argument it only saves the current order, which is what the drag listener
     * uses. Example: pinned [A,B,C,D,E,F]; tapping C gives [C,A,B,D,E,F], and tapping G asks the
     * server to unpin F and gives [G,A,B,C,D,E]. Membership is decided by the list's contains
     * check on BelongRoad.
     */
    public void  addOrChangeSort(BelongRoad roadBean) {
        final List<BelongRoad> roads = mSortHeadAdapter.getData();
        if (roadBean != null) {
            if (roads.contains(roadBean)) {  // 移动
                roads.remove(roadBean);
            } else {  // 替换
                // Index 5 is the last of the six slots. A slot with a null or empty id there is
                // dropped locally without a server call.
                String removeId = roads.get(5).getId();
                roads.remove(5);
                if (!TextUtils.isEmpty(removeId)) {  // 如果不为空
                    mAffiliationRequest.removeHomeShowRoad(removeId, null);//通知后台删除
                }
            }
            roads.add(0, roadBean);
            mSortHeadAdapter.notifyDataSetChanged();
        }

        // The view is redrawn right after the local change, and the adapter is set again on
        // success (type 3) with the same list instance that was mutated above. Types 1 and 6
        // toggle the activity's mask.
        mAffiliationRequest.chooseHomeShowRoad(roads, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int type, BaseData2 dataWrapper, List<BaseData2> dataWrapperList
                , String result, String error, int request) {
                if (type == SUCCESS) {
                    mSortHeadAdapter.setNewData(roads);
                } else if (type == PREPARE) {
                    prepareAndComplete(type);
                } else if (type == COMPLETE) {
                    prepareAndComplete(type);
                }
            }
        });
    }

    /**
     * Hides the line, both labels and the pinned grid. onItemClick reads the grid's visibility to
     * choose between pinning and opening details, so the grid's visibility must follow the
     * selected tab.
     */
    public void hideLabel() {
        mLineView.setVisibility(View.GONE);
        mLabelView.setVisibility(View.GONE);
        mSlideView.setVisibility(View.GONE);
        mSortRecycler.setVisibility(View.GONE);
    }

    /**
     * Reverse of hideLabel, used when the all tab is selected.
     */
    public void showLabel() {
        mLineView.setVisibility(View.VISIBLE);
        mLabelView.setVisibility(View.VISIBLE);
        mSlideView.setVisibility(View.VISIBLE);
        mSortRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * An id other than the three tab constants does nothing. The created and joined tabs restart
     * from their first page.
     */
    public void refreshContent(String id) {
        if (id.equals(ID_ALL)) {
            refreshMyChoose();
            refreshAll();
        } else  if (id.equals(ID_CREATE)) {
            refreshCreate(true);
        } else if (id.equals(ID_JOIN)) {
            refreshJoin(true);
        }
    }

    /**
     * On success, pads the result to six entries with new BelongRoad objects, and a null result
     * becomes six of them. Example: a response with two pinned roads yields those two followed by
     * four padding entries.
     */
    public void refreshMyChoose() {
        mAffiliationRequest.queryMyChooseHomeShow(6
            , new OnResponseListener<BelongRoadWrapper>() {
            @Override
            public void onResponse(int type, BelongRoadWrapper dataWrapper
                , List<BelongRoadWrapper> dataWrapperList, String result, String error, int request) {
                if (type == SUCCESS) {
                    List<BelongRoad> roadList = dataWrapper.getRet();
                    if (roadList == null) {
                        roadList = new ArrayList<>();
                    }
                    int size = ListHelper.isValidCollection(roadList)? roadList.size(): 0;
                    // 补齐空位
                    for (int i = size; i < 6; i++) {
                        roadList.add(new BelongRoad());
                    }
                    mSortHeadAdapter.setNewData(roadList);
                } else if (type == PREPARE) {
                    mMyAffiliationActivity.showHandleMask();
                } else if (type == COMPLETE) {
                    mMyAffiliationActivity.hideHandleMask();
                }
            }
        });
    }

    public void refreshAll() {
        // Loads every affiliation into the content grid in one request, with no paging state, and
        // hands the result to the adapter as is.
        mAffiliationRequest.queryMyAllBelongRoad(999, new OnResponseListener<BelongRoadWrapper>() {
            @Override
            public void onResponse(int type, BelongRoadWrapper dataWrapper,
                List<BelongRoadWrapper> dataWrapperList, String result, String error, int request) {
                if (type == SUCCESS) {
                    final List<BelongRoad> roadList = dataWrapper.getRet();
                    mContentHeadAdapter.setNewData(roadList);
                } else if (type == PREPARE) {
                    mMyAffiliationActivity.showHandleMask();
                } else if (type == COMPLETE) {
                    mMyAffiliationActivity.hideHandleMask();
                }
            }
        });
    }

    /**
     * With refresh true, starts again at page 1 with no last id and replaces the grid, showing the
     * empty layout when nothing came back. Otherwise it appends, and an empty page marks loading
     * as ended. The page counter rises on every success, but the last id only moves when the page
     * has items. Example: a refresh returning 30 items makes the next call send page 2 with the
     * thirtieth item's id.
     */
    public void refreshJoin(final boolean refresh) {
        if (refresh) {
            mJoinCurrentId = null;
            mJoinPage = 1;
        }

        mAffiliationRequest.queryMyJoinBelongRoad(mJoinCurrentId, mJoinPage, mLimit,
                new OnResponseListener<BelongRoadWrapper>() {
            @Override
            public void onResponse(int type, BelongRoadWrapper dataWrapper,
                List<BelongRoadWrapper> dataWrapperList, String result, String error, int request) {
                if (type == SUCCESS) {
                    final List<BelongRoad> roadList = dataWrapper.getRet();
                    mJoinPage++;
                    if (ListHelper.isValidCollection(roadList)) {
                        mJoinCurrentId = roadList.get(roadList.size() - 1).getId();
                    }

                    if (refresh) {
                        mContentHeadAdapter.setNewData(roadList);
                        if (!ListHelper.isValidCollection(roadList)) {
                            mContentHeadAdapter.setEmptyView(R.layout.include_affiliation_empty, mContentRecycler);
                        }
                    } else {
                        if (ListHelper.isValidCollection(roadList)) {
                            mContentHeadAdapter.addData(roadList);
                            mContentHeadAdapter.loadMoreComplete();
                        } else {
                            mContentHeadAdapter.loadMoreEnd();
                        }

                    }
                } else if (type == PREPARE) {
                    mMyAffiliationActivity.showHandleMask();
                } else if (type == COMPLETE) {
                    mMyAffiliationActivity.hideHandleMask();
                } else if (type == ERROR_NET) {
                    // A network error marks the adapter's load-more footer as failed.
                    mContentHeadAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Same flow as refreshJoin using the created-tab paging fields, except that the mask goes
     * through prepareAndComplete.
     */
    public void refreshCreate(final boolean refresh) {
        if (refresh) {
            mCreateCurrentId = null;
            mCreatePage = 1;
        }
        mAffiliationRequest.queryMyCreateBelongRoad(mCreateCurrentId, mCreatePage, mLimit,
                new OnResponseListener<BelongRoadWrapper>() {
            @Override
            public void onResponse(int type, BelongRoadWrapper dataWrapper,
                List<BelongRoadWrapper> dataWrapperList, String result, String error, int request) {
                if (type == SUCCESS) {
                    final List<BelongRoad> roadList = dataWrapper.getRet();
                    mCreatePage++;
                    if (ListHelper.isValidCollection(roadList)) {
                        mCreateCurrentId = roadList.get(roadList.size() - 1).getId();
                    }
                    if (refresh) {
                        mContentHeadAdapter.setNewData(roadList);
                        if (!ListHelper.isValidCollection(roadList)) {
                            mContentHeadAdapter.setEmptyView(R.layout.include_affiliation_empty, mContentRecycler);
                        }
                    } else {
                        if (ListHelper.isValidCollection(roadList)) {
                            mContentHeadAdapter.addData(roadList);
                            mContentHeadAdapter.loadMoreComplete();
                        } else {
                            mContentHeadAdapter.loadMoreEnd();
                        }
                    }

                } else if (type == PREPARE) {
                    prepareAndComplete(type);
                } else if (type == COMPLETE) {
                    prepareAndComplete(type);
                } else if (type == ERROR_NET) {
                    mContentHeadAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Does nothing when the fragment is not attached to a MyAffiliationActivity or the type is any
     * value other than the two checked.
     */
    public void prepareAndComplete(int type) {
        if (mMyAffiliationActivity != null) {
            if (type == 1) {
                mMyAffiliationActivity.showHandleMask();
            } else if (type == 6) {
                mMyAffiliationActivity.hideHandleMask();
            }
        }
    }

    /**
     * After a drop, keeps pinned roads ahead of the slots with a null or empty id, and saves the
     * order when the item landed somewhere new.
     */
    public class MyItemDragListener implements OnItemDragListener {

        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            mDragStartPos = pos;
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int pos
            , RecyclerView.ViewHolder target, int pos2) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            List<BelongRoad> roadList = mSortHeadAdapter.getData();
            //将空移动到 end posion
            int headPos = 100;
            for (int i = 0; i < 6; i++) {
                if (TextUtils.isEmpty(roadList.get(i).getId())) {
                    headPos = i;
                    break;
                }
            }
            if (headPos < pos) {
                BelongRoad roadBean = roadList.get(pos);
                roadList.remove(pos);
                roadList.add(headPos, roadBean);
                mSortHeadAdapter.setNewData(roadList);
            }
            // The end position is the drop position before that shift, so a drop that gets shifted
            // back still counts as a move. The save passes null so addOrChangeSort keeps the list
            // as it is.
            mDragEndPos = pos;
            if (mDragEndPos != mDragStartPos) {
                addOrChangeSort(null);
            }
        }
    }
}
