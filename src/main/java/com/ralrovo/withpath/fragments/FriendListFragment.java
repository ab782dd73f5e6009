/*
 * Shows one list of friend entries, chosen by an integer position argument, loads it through
 * request objects and filters it locally as the user types. newInstance stores the position;
 * onViewCreated reads it, wires the RecyclerView, adapter, pinned headers and search box, then
 * calls refresh to pick the query. Response callbacks turn returned items into FriendExtra
 * entries, fill both the displayed list and a cache copy, and notify the adapter. search rebuilds
 * the displayed list from the cache without issuing any request, and the side bar scrolls to the
 * first row for a touched letter.
 */
package com.ralrovo.withpath.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cc.solart.wave.PinnedHeaderDecoration;
import cc.solart.wave.WaveSideBarView;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.FriendListAdapter;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.FriendItem;
import com.ralrovo.withpath.data.FriendItemWrapper;
import com.ralrovo.withpath.data.GroupListWrapper;
import com.ralrovo.withpath.data.extra.FriendExtra;
import com.ralrovo.withpath.helper.FriendListHelper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends MyFragment
  implements TextView.OnEditorActionListener, TextWatcher {
 public static final int sRELATIONSHIP_FRIEND = 3;
  FriendListAdapter mFriendListAdapter;
  FriendRequest mFriendRequest;
  /**
   * The same instance is passed to the adapter in onViewCreated; every update clears and refills
   * it in place and never reassigns it.
   */
  ArrayList<FriendExtra> mFriendExtras;
  FriendListHelper mFriendListHelper = new FriendListHelper();

  RoadRequest mRoadRequest3 = new RoadRequest();
  RecyclerView mRecyclerView;
  WaveSideBarView mSideBarView;
  LinearLayoutManager mLinearLayoutManager;
  EditText mSearchEdit;
  private TextView tvNull;

  String[] mLetterArray;
  int mPosition;

  /**
   * Holds the full result of the last load, so search can restore or filter it after the displayed
   * list has been narrowed.
   */
  ArrayList<FriendExtra> mCacheAllFriends = new ArrayList<FriendExtra>();
  public static FriendListFragment newInstance(int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    FriendListFragment fragment = new FriendListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
  {
    // Instance initializer runs before the constructor body, so both objects exist before
    // onViewCreated hands the list to the adapter.
    mFriendRequest = new FriendRequest();
    mFriendExtras = new ArrayList<FriendExtra>();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_friend_list, null);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Requires creation through newInstance; a fragment built without arguments gets null from
    // getArguments() and fails here.
    mPosition = getArguments().getInt("position");

    /**
     * 初始化
     */
    mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    mSideBarView = (WaveSideBarView) view.findViewById(R.id.sideBar);
    tvNull = (TextView) view.findViewById(R.id.tv_null);
    mLetterArray = getResources().getStringArray(R.array.Letters);

    mFriendListAdapter = new FriendListAdapter(mFriendExtras, getActivity(), mPosition);
    mLinearLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(mLinearLayoutManager);

    PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
    // Returning true unconditionally pins every adapter item of view type 0 as a header.
    decoration.registerTypePinnedHeader(0, new PinnedHeaderDecoration.PinnedHeaderCreator() {
      @Override
      public boolean create(RecyclerView parent, int adapterPosition) {
        /**
         * 这里可自行判断itemposition 来确定是否需要PinnedHeader
         *
         */
        return true;

      }
    });
    mRecyclerView.addItemDecoration(decoration);
    mRecyclerView.setAdapter(mFriendListAdapter);
    mSearchEdit = (EditText) view.findViewById(R.id.input);

    mSearchEdit.setOnEditorActionListener(this);
    mSearchEdit.addTextChangedListener(this);

    // Runs after the adapter is attached, because the response callbacks call notifyDataSetChanged
    // on it.
    refresh();
  }

  /**
   * Position 0 loads followed users with stars, 1 loads followers with a follow button, 2 loads
   * groups, and 4 loads the blacklist. Position 3 only sets the add-circle flag and issues no
   * request; any other value does nothing.
   */
  public void refresh() {
    if (mPosition == 0) {
      mFriendListAdapter.setShowFriendStar(true);
      queryMyFollow();
    } else if (mPosition == 1) {
      mFriendListAdapter.setShowFollowBtn(true);
      queryFollowMe();
    } else if (mPosition == 2) {
      mRoadRequest3.queryMyGroups(new GroupResponse());
    } else if (mPosition == 3) {
      mFriendListAdapter.setShowAddCircle(true);
    } else if (mPosition == 4) {
      queryBlack(); // 屏蔽
    }

  }

  public void queryMyFollow() {
    mFriendRequest.queryMyFollow(new FriendResponse());
  }

  public void queryFollowMe() {
    mFriendRequest.queryFollowMe(new FriendResponse());
  }

  public void queryBlack() {
    mFriendRequest.queryBlacklist(new FriendResponse());
  }

  /**
   * Shared by the three friend queries; a non-success code is ignored and leaves the current list
   * on screen.
   */
  public class FriendResponse implements OnResponseListener<FriendItemWrapper> {

    @Override
    public void onResponse(int code, FriendItemWrapper response,
                           List<FriendItemWrapper> responseList, String message, String from, int mFirstIndex) {
      if (code == SUCCESS) {
        getFriendExtras(response.getRet());
      }
    }
  }

  /**
   * Matching is a case-sensitive substring test on the nickname, so "an" matches "Dana" but not
   * "ANNA". Entries without a FriendItem are dropped, and matches are rebuilt through
   * getCustomFriend rather than copied. An empty query restores the whole cache.
   */
  public void search(String string) {
    mFriendExtras.clear();
    if (TextUtils.isEmpty(string)) {
      mFriendExtras.addAll(mCacheAllFriends);
    } else {
      List<FriendItem> list = new ArrayList<>();
      for (FriendExtra temp : mCacheAllFriends) {
        if (temp.getFriendItem() != null && temp.getFriendItem().getNickName().contains(string))
          list.add(temp.getFriendItem());
      }
      mFriendExtras.addAll(mFriendListHelper.getCustomFriend(getActivity(), list));
    }
    if (!ListHelper.isValidCollection(mFriendExtras)) {
      mRecyclerView.setVisibility(View.GONE);
      tvNull.setVisibility(View.VISIBLE);
    } else {
      mRecyclerView.setVisibility(View.VISIBLE);
      tvNull.setVisibility(View.GONE);
    }
    mFriendListAdapter.notifyDataSetChanged();
    // The old scroll position may lie past the end of the new, shorter list, so the view returns
    // to the top.
    mRecyclerView.scrollToPosition(0);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // afterTextChanged already searches on every edit, so the search key only repeats the same
    // filter; returning true consumes every editor action, search or not.
    if (actionId == EditorInfo.IME_ACTION_SEARCH)
      search(mSearchEdit.getText().toString());
    return true;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    search(mSearchEdit.getText().toString());
  }

  public void setGroupData(GroupListWrapper response) {
    // A response can arrive after the screen is gone; the helper needs a live activity.
    if (getActivity() == null || getActivity().isDestroyed()) return;
    mFriendExtras.clear();
    // Unlike getFriendExtras, this path does not switch between the list and the empty-state view.
    mFriendExtras.addAll(mFriendListHelper.getCustomFriendByGroup(getActivity(), response.getRet()));
    mCacheAllFriends.clear();
    mCacheAllFriends.addAll(mFriendExtras);
    notifyChangeRecycler();
  }

  public void getFriendExtras(ArrayList<FriendItem> friendItems) {
    if(getActivity() == null || getActivity().isDestroyed()) return;
    mFriendExtras.clear();
    mFriendExtras.addAll(mFriendListHelper.getCustomFriend(getActivity(), friendItems));
    mCacheAllFriends.clear();
    mCacheAllFriends.addAll(mFriendExtras);
    if (!ListHelper.isValidCollection(mFriendExtras))
    {
      mRecyclerView.setVisibility(View.GONE);
      tvNull.setVisibility(View.VISIBLE);
      // Only positions 0 and 1 get an empty message; position 4 keeps whatever text tvNull already
      // has.
      if(mPosition == 0) tvNull.setText("还不赶快去跟随你的有缘人！");
      else if(mPosition == 1) tvNull.setText("还没有跟随你的哦！");
    }
    else {
      mRecyclerView.setVisibility(View.VISIBLE);
      tvNull.setVisibility(View.GONE);
    }
    notifyChangeRecycler();
  }

  public void notifyChangeRecycler() {
    mFriendListAdapter.notifyDataSetChanged();

    // Registered again on every load, each time replacing the previous listener.
    mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {

      @Override
      public void onLetterChange(String letter) {
        mSideBarView.performHapticFeedback(0);
        mSideBarView.playSoundEffect(0);

        /**
         * 该字母首次出现的位置
         */
        int position = mFriendListAdapter.getLetterPosition(letter);
        mRecyclerView.scrollToPosition(position);
        // scrollToPosition only brings the row into view; the offset call then places its top edge
        // at the top of the list.
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
      }
    });
  }

  /**
   * Failed group loads are ignored, leaving the previous group list and cache unchanged.
   */
  public class GroupResponse implements OnResponseListener<GroupListWrapper> {

    @Override
    public void onResponse(int code, GroupListWrapper response,
                           List<GroupListWrapper> responseList, String message, String from, int mFirstIndex) {
      if(code == SUCCESS) {
        setGroupData(response);
      }
    }
  }
}
