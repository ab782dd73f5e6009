/*
 * Provides the same two-mode friend screen, extended so that several group members can be
 * mentioned at once. Selecting or deselecting a row, reported through MyOnSelectFriendListener,
 * adds or removes that FriendExtra in mSelectHeadList. A seven-column grid above the list shows
 * that selection, and tapping a head in the grid undoes it through MyOnSelectHeadListener. After
 * each change, checkAllSelect syncs the select-all image and changeHeadRecyclerHeight resizes the
 * grid. In mention mode, submitting sends the selected data and finishes, while tapping the all
 * area sends a mention-all event instead.
 */
package com.ralrovo.withpath.activities.friends;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.wave.PinnedHeaderDecoration;
import cc.solart.wave.WaveSideBarView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.FriendAdapter;
import com.ralrovo.withpath.adapters.brvah.GroupAtMembersAdapter;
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

public class FriendListActivity2 extends WithPathActivity implements
		ActionBarLayout.OnClickMenuListener, TextWatcher, TextView.OnEditorActionListener,
		View.OnClickListener {

	WaveSideBarView mSideBarView;

	RecyclerView mRecyclerView;

	/**
	 * A grid showing the heads of the currently selected rows above the main list.
	 */
	RecyclerView mHeadRecycler;

	FriendAdapter mFriendAdapter;

	ArrayList<FriendExtra> mFriendExtras = new ArrayList<>();
	ArrayList<FriendExtra> mCacheAllFriends = new ArrayList<>();

	FriendRequest mFriendRequest2 = new FriendRequest();

	String[] mLetterArray;

	LinearLayoutManager mLinearLayoutManager;

	EditText mSearchEdit;

	int mType;

	public static final int sADD_GROUP_MEMBERS = 3;/*邀请成员*/
	public static final int sAT_GROUP_MEMBERS = 4;/*@群成员*/

	ImageView mAllImage;

	RelativeLayout mAllLayout;

	List<GroupOrRoadMembers> mMembersList;

	String mGroupId;

	RoadRequest mRoadRequest3 = new RoadRequest();

	FriendListHelper mFriendListHelper = new FriendListHelper();

	/**
	 * Backing list of mAtMembersAdapter. It is changed only through that adapter's addData, remove
	 * and select methods, so the grid redraws with every change.
	 */
	ArrayList<FriendExtra> mSelectHeadList = new ArrayList<>();

	GroupAtMembersAdapter mAtMembersAdapter;

	/**
	 * Kept so that height changes can be compared and applied without reading the params again.
	 */
	RelativeLayout.LayoutParams mHeadRecyclerParams;

	public static void launch(int type, String groupId, Context context) {
		// Passes a null member list, so invite mode has no existing members to mark as not
		// addable.
		launch(type, null, groupId, context);
	}

	public static void launch(int type, List<GroupOrRoadMembers> membersList,
			String groupId, Context context) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("groupId", groupId);
		bundle.putSerializable("groupMembers", (Serializable) membersList);
		ActivityHelper.changeActivity(context, bundle,
				FriendListActivity2.class);
	}

	/**
	 * 初始化控件事件
	 */
	@Override
	public void initWidget() {
		mType = getIntent().getExtras().getInt("type");
		mMembersList = (List<GroupOrRoadMembers>) getIntent().getSerializableExtra("groupMembers");
		mGroupId = getIntent().getExtras().getString("groupId");

		mFriendAdapter = new FriendAdapter(mFriendExtras, this);

		if (mType == sADD_GROUP_MEMBERS) {
			setTitle("邀请成员");
		} else if (mType == sAT_GROUP_MEMBERS) {
			setTitle("伴录");
			// Only mention mode switches the adapter into its mention behaviour.
			mFriendAdapter.setAtMembers(true);
		}

		mActionBarLayout.setMenuText("提交");
		mActionBarLayout.setClickMenuListener(this);

		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mSideBarView = (WaveSideBarView) findViewById(R.id.sideBar);

		mHeadRecycler = (RecyclerView) findViewById(R.id.headRecycler);
		// Seven columns per row; this matches the threshold of 7 in changeHeadRecyclerHeight.
		mHeadRecycler.setLayoutManager(new GridLayoutManager(this, 7));
		mAllImage = (ImageView) findViewById(R.id.tipAll);
		mAllImage.setOnClickListener(this);

		mAllLayout = (RelativeLayout) findViewById(R.id.allLayout);
		mAllLayout.setOnClickListener(this);

		mLetterArray = getResources().getStringArray(R.array.Letters);
		mLinearLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);

		mAtMembersAdapter = new GroupAtMembersAdapter(R.layout.item_friend_list_select_head, mSelectHeadList);
		mHeadRecycler.setAdapter(mAtMembersAdapter);
		mAtMembersAdapter.setOnItemClickListener(new MyOnSelectHeadListener());
		// The cast assumes the grid sits directly inside a RelativeLayout in the layout.
		mHeadRecyclerParams = (RelativeLayout.LayoutParams) mHeadRecycler.getLayoutParams();

		mFriendAdapter.setOnSelectFriendItemListener(new MyOnSelectFriendListener());

		PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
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
		refresh();
	}

	/**
	 * 点击事件分发
	 *
	 * @param view
	 *            点击的View
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both the image and its surrounding layout lead to the same mention-all action.
		case R.id.tipAll:
		case R.id.allLayout:
			atAll();
			break;
		}
	}

	/**
	 * @全体成员
	 */
	public void atAll() {
		// Sends GROUP_AT_ALL with no payload and closes the screen, so any individual selection is
		// discarded.
		mAllImage.setActivated(true);
		sendEventBus(EventMessage.GROUP_AT_ALL, null);
		finish();
	}

	/**
	 * 切换全选状态
	 */
	public void clickAllTip() {
		// Flips the selection state of both adapters based on the image's current state. When
		// selecting, it passes mFriendExtras, so a search in progress limits which rows the grid
		// receives. The grid height is recalculated before the image state is flipped.
		boolean b = mAllImage.isActivated();
		if(b){
			mFriendAdapter.setUnSelect();
			mFriendAdapter.notifyDataSetChanged();
			mAtMembersAdapter.setUnSelect();
		}else{
			mFriendAdapter.setAllSelect();
			mFriendAdapter.notifyDataSetChanged();
			mAtMembersAdapter.setAllSelect(mFriendExtras);
		}
		changeHeadRecyclerHeight();
		mAllImage.setActivated(!b);
	}

	/**
	 * 检查是否全选UI变化，给用户提示
	 */
	public void checkAllSelect(){
		// Only rows whose view type is 1 are checked. An empty list, or one with no such rows,
		// therefore counts as fully selected and activates the image.
		boolean checkAll = true;
		for (FriendExtra extra : mFriendExtras) {
			if(extra.getViewType() == 1 && !extra.getFriendItem().isSelect()){
				checkAll = false;
				break;
			}
		}
		mAllImage.setActivated(checkAll);
	}

	/**
	 * 改变头像列表高度，支持滚动
	 */
	public void changeHeadRecyclerHeight() {
		// For example, 7 selections fit in one grid row and the grid wraps its content. An 8th
		// selection needs a second row, so the height is fixed at 100dp and the grid scrolls.
		if(ListHelper.isValidCollection(mSelectHeadList)){
			mHeadRecycler.setVisibility(View.VISIBLE);
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if(mSelectHeadList.size() > 7){
				/*超过一行时固定高度为100dp*/
				height = MeasureHelper.dip2px(100);
			}
			// Params are reassigned only on a real change, because setLayoutParams requests a new
			// layout pass.
			if(mHeadRecyclerParams.height != height){
				mHeadRecyclerParams.height = height;
				mHeadRecycler.setLayoutParams(mHeadRecyclerParams);
			}
		}else{
			mHeadRecycler.setVisibility(View.GONE);
		}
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
							if (taskID == SUCCESS) {
								ArrayList<FriendItem> friendItems = friendItemWrapper
										.getRet();
								getFriendExtras(friendItems);
							}
						}
					});
		} else if (mType == sAT_GROUP_MEMBERS) {
			mFriendAdapter.setShowCircle(true);
			// Fetches all members in one page, as in invite mode, using Integer.MAX_VALUE as the
			// page size.
			mRoadRequest3.queryGroupMembersOutMe(mGroupId, null, Integer.MAX_VALUE,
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

								ArrayList<FriendItem> friendItems = new ArrayList<>();
								for (GroupOrRoadMembers roadMember : mMembersList) {
									FriendItem item = new FriendItem();
									item.setHead(roadMember.getHead());
									item.setId(roadMember.getId());
									item.setNickName(roadMember.getNickName());
									item.setSignature(roadMember.getSignature());
									friendItems.add(item);
								}
								// Goes through getFriendExtras, which clears the visible rows
								// first; the canAdd marking is skipped there because the type is
								// mention.
								getFriendExtras(friendItems);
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
		mFriendExtras.clear();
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
				FriendListActivity2.this, friendItems));
		// The cache is appended to, not cleared, so it grows with each load.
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
						int position = mFriendAdapter.getLetterPosition(letter);
						mRecyclerView.scrollToPosition(position);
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

		if (TextUtils.isEmpty(inputStr)) {
			mFriendExtras.addAll(mCacheAllFriends);
		} else {
			List<FriendItem> friendItems = new ArrayList<>();
			for (FriendExtra extra : mCacheAllFriends) {
				FriendItem friendItem = extra.getFriendItem();
				if (friendItem != null
						&& friendItem.getNickName().contains(inputStr)) {
					friendItems.add(friendItem);
				}
			}
			mFriendExtras.addAll(mFriendListHelper.getCustomFriend(
					FriendListActivity2.this, friendItems));
		}

		mFriendAdapter.notifyDataSetChanged();
		mRecyclerView.scrollToPosition(0);
	}

	/**
	 * 右上方菜单监听
	 */
	@Override
	public void onClickMenu() {
		if (mType == sADD_GROUP_MEMBERS) {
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
			// Sends the whole getFriendData collection and finishes. An empty collection sends
			// nothing and keeps the screen open.
			if (ListHelper.isValidCollection(mFriendAdapter.getFriendData())) {
				sendEventBus(EventMessage.GROUP_AT_MEMBERS,
						mFriendAdapter.getFriendData());
				finish();
			}
		}
	}

	/**
	 * 输入框监听
	 */
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) { }

	/**
	 * 输入框监听
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) { }

	/**
	 * 输入框监听，实时筛选
	 */
	@Override
	public void afterTextChanged(Editable text) {
		// Unlike the single-select screen, live filtering runs in both modes.
		if (mType == sADD_GROUP_MEMBERS || mType == sAT_GROUP_MEMBERS) {
			search(mSearchEdit.getText().toString());
		}
	}

	/**
	 * 输入法搜索键监听，筛选
	 */
	@Override
	public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
		if (i == EditorInfo.IME_ACTION_SEARCH) {
			if (mType == sADD_GROUP_MEMBERS || mType == sAT_GROUP_MEMBERS) {
				search(mSearchEdit.getText().toString());
			}
		}
		// Consumes every editor action, not only search.
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_friend_list;
	}

	/**
	 * 好友选择或取消选择监听
	 */
	public class MyOnSelectFriendListener implements FriendAdapter.OnSelectFriendItemListener {
		@Override
		public void onSelectFriendItem(int position, boolean isSelect, FriendExtra extra) {
			// Deselection removes the first grid entry equal to extra by index, through the
			// adapter, so the grid redraws. If no entry matches, nothing is removed.
			if(!isSelect) {
				/*反选*/
				for(int i = 0; i < mSelectHeadList.size(); i ++) {
					if(mSelectHeadList.get(i).equals(extra)) {
						mAtMembersAdapter.remove(i);
						break;
					}
				}
			} else {
				// A new selection is appended, so the grid lists heads in the order they were
				// picked.
				mAtMembersAdapter.addData(extra);
			}
			// Syncs the select-all image first, then resizes the grid for the new selection count.
			checkAllSelect();
			changeHeadRecyclerHeight();
		}
	}

	/**
	 * 点击头像内item监听，取消选择
	 */
	public class MyOnSelectHeadListener implements BaseQuickAdapter.OnItemClickListener {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
			// The entry is read before remove, because removal shifts the later indices down.
			FriendExtra extra = mSelectHeadList.get(position);
			mAtMembersAdapter.remove(position);
			// Clears the flag on the removed entry itself, so the row shows as unselected even
			// when the search filter hides it.
			extra.getFriendItem().setSelect(false);
			// indexOf searches the visible list, so an entry hidden by the current filter is
			// redrawn only when the filter clears.
			int realPosition = mFriendExtras.indexOf(extra);
			// indexOf returns -1 when the row is filtered out; the guard skips the notify so no
			// invalid position reaches the adapter.
			if(realPosition >= 0) {
				mFriendExtras.get(realPosition).getFriendItem().setSelect(false);
				mFriendAdapter.notifyItemChanged(realPosition);
			}
			checkAllSelect();
			changeHeadRecyclerHeight();
		}
	}
}
