/*
 * Shows a letter-indexed list that works in one of two modes, chosen by the launch type: inviting
 * friends into a group, or picking one group member to mention. launch packs the type, group id
 * and member list into a bundle, and initWidget reads them back, wires the list, side bar and
 * search box, and then calls refresh. refresh loads either the user's friends or the group's
 * members and turns them into FriendExtra rows in mFriendExtras, which the adapter displays. It
 * also copies those rows into mCacheAllFriends so that search can rebuild the visible list. The
 * menu button submits either an invite request or a mention event.
 */
package com.ralrovo.withpath.activities.friends;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.wave.PinnedHeaderDecoration;
import cc.solart.wave.WaveSideBarView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.FriendAdapter;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FriendItem;
import com.ralrovo.withpath.data.FriendItemWrapper;
import com.ralrovo.withpath.data.GroupOrRoadMembers;
import com.ralrovo.withpath.data.GroupOrRoadMembersWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.extra.FriendExtra;
import com.ralrovo.withpath.helper.FriendListHelper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendListActivity extends WithPathActivity implements
		ActionBarLayout.OnClickMenuListener, TextWatcher, TextView.OnEditorActionListener {

	WaveSideBarView mSideBarView;

	RecyclerView mRecyclerView;

	FriendAdapter mFriendAdapter;

	/**
	 * This is the same list object handed to the adapter, so loading and search change it in place
	 * and then notify, rather than replacing it.
	 */
	ArrayList<FriendExtra> mFriendExtras = new ArrayList<>();
	/**
	 * Holds every loaded row so that search can filter from it, and can restore it when the query
	 * is empty.
	 */
	ArrayList<FriendExtra> mCacheAllFriends = new ArrayList<>();

	FriendRequest mFriendRequest2 = new FriendRequest();

	String[] mLetterArray;

	LinearLayoutManager mLinearLayoutManager;

	EditText mSearchEdit;

	/**
	 * Only sADD_GROUP_MEMBERS and sAT_GROUP_MEMBERS are acted on; any other value leaves the title
	 * unset and makes refresh load nothing.
	 */
	int mType;

	public static final int sADD_GROUP_MEMBERS = 3;/*邀请成员*/
	public static final int sAT_GROUP_MEMBERS = 4;/*@群成员*/

	RelativeLayout mAllLayout;

	/**
	 * In invite mode this comes from the launcher and marks friends already in the group; in
	 * mention mode refresh replaces it with the fetched members.
	 */
	List<GroupOrRoadMembers> mMembersList;

	String mGroupId;

	RoadRequest mRoadRequest3 = new RoadRequest();

	FriendListHelper mFriendListHelper = new FriendListHelper();

	public static void launch(int type, Context context) {
		// Passes null for both the member list and the group id.
		launch(type, null, null, context);
	}

	public static void launch(int type, List<GroupOrRoadMembers> membersList,
			String groupId, Context context) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("groupId", groupId);
		// The cast requires a list type that implements Serializable, such as ArrayList, or null.
		bundle.putSerializable("groupMembers", (Serializable) membersList);
		ActivityHelper.changeActivity(context, bundle, FriendListActivity.class);
	}

	/**
	 * 初始化控件事件
	 */
	@Override
	public void initWidget() {
		// getExtras assumes the activity was started through launch, which always supplies a
		// bundle.
		mType = getIntent().getExtras().getInt("type");
		mMembersList = (List<GroupOrRoadMembers>) getIntent()
				.getSerializableExtra("groupMembers");
		mGroupId = getIntent().getExtras().getString("groupId");

		/*邀请成员时隐藏全选区域*/
		if (mType == sADD_GROUP_MEMBERS) {
			setTitle("邀请成员");
			mAllLayout = (RelativeLayout) findViewById(R.id.allLayout);
			mAllLayout.setVisibility(View.GONE);
		} else if (mType == sAT_GROUP_MEMBERS) {
			setTitle("伴录");
		}

		mActionBarLayout.setMenuText("提交");
		mActionBarLayout.setClickMenuListener(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mSideBarView = (WaveSideBarView) findViewById(R.id.sideBar);
		mLetterArray = getResources().getStringArray(R.array.Letters);
		mFriendAdapter = new FriendAdapter(mFriendExtras, this);
		mLinearLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
		// create returns true for every position, so every row of view type 0 gets a pinned
		// header.
		decoration.registerTypePinnedHeader(0,
				new PinnedHeaderDecoration.PinnedHeaderCreator() {

					@Override
					public boolean create(RecyclerView parent, int adapterPos) {
						// return true if the item at adapterPos has a pinned header
						return true;
					}
				});
		mRecyclerView.addItemDecoration(decoration);
		mRecyclerView.setAdapter(mFriendAdapter);

		mSearchEdit = (EditText) findViewById(R.id.input);
		mSearchEdit.setOnEditorActionListener(this);
		mSearchEdit.addTextChangedListener(this);
		// Loading starts only after the adapter and side bar exist, because the responses write
		// into mFriendExtras and notify the adapter.
		refresh();
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		if (mType == sADD_GROUP_MEMBERS) {
			mFriendAdapter.setShowAddCircle(true);

			mFriendRequest2.queryFriendsByRelationship(
					1,
					new OnResponseListener<FriendItemWrapper>() {
						@Override
						public void onResponse(int taskID,
								FriendItemWrapper friendItemWrapper,
								List<FriendItemWrapper> friendItemWrappers,
								String taskDescription, String status,
								int pageTotal) {
							// Only SUCCESS is handled here, so no mask is shown while friends
							// load.
							if (taskID == SUCCESS) {
								ArrayList<FriendItem> friendItems = friendItemWrapper
										.getRet();
								getFriendExtras(friendItems);
							}
						}
					});
		} else if (mType == sAT_GROUP_MEMBERS) {
			mFriendAdapter.setShowCircle(true);
			mFriendAdapter.setSingleSelect(true);
			// Passing Integer.MAX_VALUE as the page size asks for all members in a single
			// response.
			mRoadRequest3.queryGroupMembers(mGroupId, null, Integer.MAX_VALUE,
					new OnResponseListener<GroupOrRoadMembersWrapper>() {
						@Override
						public void onResponse(int taskID,
								GroupOrRoadMembersWrapper wrapper,
								List<GroupOrRoadMembersWrapper> wrappers,
								String taskDescription, String status,
								int pageTotal) {
							if (taskID == SUCCESS) {
								mMembersList = new ArrayList<>();
								mMembersList.addAll(wrapper.getRet());

								ArrayList<FriendItem> friendItems = new ArrayList<FriendItem>();
								// Each member is copied into a new FriendItem with head, id,
								// nickname and signature, so the same helper and adapter can
								// render members like friends.
								for (GroupOrRoadMembers roadMember : mMembersList) {
									FriendItem item = new FriendItem();
									item.setHead(roadMember.getHead());
									item.setId(roadMember.getId());
									item.setNickName(roadMember.getNickName());
									item.setSignature(roadMember.getSignature());
									friendItems.add(item);
								}
								// Rows are appended here directly, bypassing getFriendExtras, so
								// the invite-only canAdd marking never runs for members.
								mFriendExtras.addAll(mFriendListHelper
										.getCustomFriend(
												FriendListActivity.this,
												friendItems));
								mCacheAllFriends.addAll(mFriendExtras);
								notifyChangeRecycler();
							} else if (taskID == COMPLETE) {
								hideMask();
							} else if (taskID == PREPARE) {
								showMask();
							}
						}
					});
		}
	}

	/**
	 * 获取好友列表
	 *
	 * @param friendItems
	 *            好友列表数据
	 */
	public void getFriendExtras(ArrayList<FriendItem> friendItems) {
		// Clearing first means a repeated load replaces the visible rows instead of adding to
		// them.
		mFriendExtras.clear();
		// Marking runs only in invite mode when the launcher supplied members. For example, with
		// members {a, b} and friends {a, c}, friend a gets canAdd false and c stays addable. Every
		// member is compared with every friend.
		if (mType == sADD_GROUP_MEMBERS && ListHelper.isValidList(mMembersList)) {
			/*已在群组中的好友标记为不可添加*/
			for (GroupOrRoadMembers roadMember : mMembersList) {
				for (FriendItem item : friendItems) {
					if (roadMember.getId().equals(item.getId())) {
						item.setCanAdd(false);
					}
				}
			}
		}
		mFriendExtras.addAll(mFriendListHelper.getCustomFriend(
				FriendListActivity.this, friendItems));
		mCacheAllFriends.addAll(mFriendExtras);

		notifyChangeRecycler();
	}

	/**
	 * 通知FriendAdapter更新列表
	 */
	public void notifyChangeRecycler() {
		mFriendAdapter.notifyDataSetChanged();
		mSideBarView
				.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
					@Override
					public void onLetterChange(String letter) {
						// The position is looked up on each touch, so it always reflects the
						// adapter's current rows, including filtered ones.
						int position = mFriendAdapter.getLetterPosition(letter);
						mRecyclerView.scrollToPosition(position);
						// An offset of 0 puts the letter's row at the top edge, whereas
						// scrollToPosition alone only brings it into view.
						mLinearLayoutManager.scrollToPositionWithOffset(
								position, 0);
					}
				});
	}

	/**
	 * 根据字符串查询好友
	 *
	 * @param inputStr
	 *            搜索的字符串
	 */
	public void search(String inputStr) {
		mFriendExtras.clear();

		// An empty query restores the cached rows as they are, without rebuilding them.
		if (TextUtils.isEmpty(inputStr)) {
			mFriendExtras.addAll(mCacheAllFriends);
		} else {
			List<FriendItem> friendItems = new ArrayList<FriendItem>();
			// Rows with no FriendItem are skipped. Matching is a case-sensitive substring test on
			// the nickname, so the query "an" keeps "Dan" but not "Ann". The matches are then
			// rebuilt into rows by getCustomFriend.
			for (FriendExtra extra : mCacheAllFriends) {
				FriendItem friendItem = extra.getFriendItem();
				if (friendItem != null
						&& friendItem.getNickName().contains(inputStr)) {
					friendItems.add(friendItem);
				}
			}
			mFriendExtras.addAll(mFriendListHelper.getCustomFriend(
					FriendListActivity.this, friendItems));
		}

		mFriendAdapter.notifyDataSetChanged();
		// Returns to the top so the first match is visible after the list shrinks or grows.
		mRecyclerView.scrollToPosition(0);
	}

	/**
	 * 右上方菜单监听
	 */
	@Override
	public void onClickMenu() {
		if (mType == sADD_GROUP_MEMBERS) {
			// The screen closes only on SUCCESS; any other callback leaves it open.
			mRoadRequest3.inviteUserIntoGroup(mGroupId, mFriendAdapter.getInviteFriendId(),
					new OnResponseListener<BaseData2>() {
						@Override
						public void onResponse(int taskID, BaseData2 data, List<BaseData2> datas,
								String taskDescription, String status, int pageTotal) {
							if (taskID == SUCCESS) {
								/*邀请成员成功！*/
								finish();
							}
						}
					});
		} else if (mType == sAT_GROUP_MEMBERS) {
			// Takes the first entry returned by getFriendData and sends its nickname. Nothing is
			// sent when that collection is empty, and this branch does not finish the activity.
			FriendExtra selectAtFriendExtra = ListHelper.isValidCollection(mFriendAdapter.getFriendData()) ?
					mFriendAdapter.getFriendData().get(0) : null;
			if (selectAtFriendExtra != null) {
				sendEventBus(EventMessage.GROUP_AT_MEMBERS, selectAtFriendExtra.getFriendItem().getNickName());
			}
		}
	}

	/**
	 * 输入框监听
	 */
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	/**
	 * 输入框监听
	 */
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}

	/**
	 * 输入框监听，实时筛选
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		// Live filtering applies only in invite mode; the mention list is never filtered here.
		if (mType == sADD_GROUP_MEMBERS) {
			search(mSearchEdit.getText().toString());
		}
	}

	/**
	 * 输入法搜索键监听，筛选
	 */
	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		if (i == EditorInfo.IME_ACTION_SEARCH) {
			if (mType == sADD_GROUP_MEMBERS) {
				search(mSearchEdit.getText().toString());
			}
		}
		// Returns true for every editor action, so all of them are consumed, not just search.
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_friend_list;
	}
}
