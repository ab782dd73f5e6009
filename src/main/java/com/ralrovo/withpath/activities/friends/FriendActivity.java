/*
 * Lets the user pick from the people they follow, then acts on that choice according to the
 * request code the screen was launched with. launch packs the code, a target id and a type into
 * the extras and starts the screen for a result. onCreate reads those extras and builds a
 * letter-indexed list with a side bar, and refresh fills it from queryMyFollow. The action-bar
 * text menu submits the choice. Depending on the code, it either sends an at request for the
 * target id or returns the chosen names and ids, both as the activity result and as an EventBus
 * message.
 */
package com.ralrovo.withpath.activities.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import cc.solart.wave.PinnedHeaderDecoration;
import cc.solart.wave.WaveSideBarView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.FriendAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FriendItemWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.eventBusData.LookAtFriend;
import com.ralrovo.withpath.data.extra.FriendExtra;
import com.ralrovo.withpath.helper.FriendListHelper;
import com.ralrovo.withpath.request.CommentRequest;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendActivity extends MyActivity implements ActionBarLayout.OnClickMenuListener {

    /**
     * These codes select what onClickMenu does. REQUEST_AT_USER and REQUEST_FRIEND have no branch
     * of their own and take the default path.
     */
    public static final int REQUEST_AT_USER_COMMENT = 306;
    public static final int REQUEST_AT_USER_LOOK = 305;
    public static final int REQUEST_AT_USER = 333;
    public static final int REQUEST_FRIEND = 213;

    /**
     * Both codes require at least one selection before submitting; they differ only in the event
     * type posted, 6 for REQUEST_SEE_NO and 7 for REQUEST_SEE_YES.
     */
    public static final int REQUEST_SEE_NO = 526;
    public static final int REQUEST_SEE_YES = 527;

    ActionBarLayout mActionBarLayout;
    WaveSideBarView mSideBarView;

    RecyclerView mRecyclerView;
    FriendAdapter mFriendAdapter;

    LinearLayoutManager mLinearLayoutManager;

    FriendRequest mFriendRequest2 = new FriendRequest();
    CommentRequest mCommentRequest3 = new CommentRequest();

    ArrayList<FriendExtra> mFriendExtras = new ArrayList<>();

    FriendListHelper mFriendListHelper = new FriendListHelper();

    String[] mLetterArray;

    /**
     * Target id from the extras; it is passed to the adapter and used as the target of atUser.
     */
    String mId;

    // 请求码
    int mRequestCode;

    int mType;

    public static void launch(Activity context, int requestCode) {
        // Callers with no target get an empty id and type -1.
        launch(context, requestCode, "", -1);
    }

    public static void launch(Activity context, int requestCode, String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", requestCode);
        bundle.putString("id", id);
        bundle.putInt("type", type);
        // requestCode is both stored in the extras and used as the result request code, so the
        // caller's onActivityResult sees the same value that selects the submit behaviour.
        ActivityHelper.changeActivityForResult(context, bundle, FriendActivity.class, requestCode);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);

        // Expects the "code", "id" and "type" extras written by launch. getInt returns 0 for a
        // missing key, which matches no branch and leads to the default submit path.
        mRequestCode = getIntent().getExtras().getInt("code");
        mId = getIntent().getExtras().getString("id");
        mType = getIntent().getExtras().getInt("type");
        Log.i(TAG, "onCreate: " + mRequestCode + "   " + mId + "   " + mType);

        mLetterArray = getResources().getStringArray(R.array.Letters);

        mActionBarLayout = new ActionBarLayout(this, "伴录");
        mActionBarLayout.setMenuText("提交");
        mActionBarLayout.setClickMenuListener(this);

        mSideBarView = (WaveSideBarView) findViewById(R.id.sideBar);
        mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.LettersBar)));

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Rows of view type 0 are always pinned as sticky headers.
        decoration.registerTypePinnedHeader(0, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        // The adapter holds the current selection; getFriend and getFriendId read it when the user
        // submits.
        mFriendAdapter = new FriendAdapter(mFriendExtras, this, mId);
        mFriendAdapter.setShowCircle(true);
        mRecyclerView.setAdapter(mFriendAdapter);

        refresh();
    }

    public void refresh() {
        // Only status 3 replaces the list; any other response leaves the current rows unchanged.
        mFriendRequest2.queryMyFollow(new OnResponseListener<FriendItemWrapper>() {
            @Override
            public void onResponse(int i, FriendItemWrapper friendItemWrapper, List<FriendItemWrapper> list, String s, String s1, int i1) {
                if (i == SUCCESS) {
                    mFriendExtras.clear();
                    // Cleared and refilled in place, because the adapter holds this same list
                    // object.
                    mFriendExtras.addAll(mFriendListHelper.getCustomFriend(FriendActivity.this, friendItemWrapper.getRet()));
                    notifyChangeRecycler();
                }
            }
        });
    }

    public void notifyChangeRecycler() {
        mFriendAdapter.notifyDataSetChanged();

        // Touching a letter brings its section to the top: scrollToPositionWithOffset with offset
        // 0 aligns that row with the top edge.
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                int i = mFriendAdapter.getLetterPosition(letter);
                mSideBarView.performHapticFeedback(0);
                mRecyclerView.scrollToPosition(i);
                mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
            }
        });
    }

    @Override
    public void onClickMenu() {
        // Both at branches need a non-empty id string and send it together with mId. They differ
        // only in the third argument: 0 for REQUEST_AT_USER_LOOK and 1 for
        // REQUEST_AT_USER_COMMENT.
        if (mRequestCode == REQUEST_AT_USER_LOOK) {
            String friendIds = mFriendAdapter.getFriendId();
            if (TextUtils.isEmpty(friendIds)) {
                ToastHelper.showToast("请至少At一个用户");
                return;
            }

            mCommentRequest3.atUser(friendIds, mId, 0, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int i, BaseData2 baseData, List<BaseData2> list, String s, String s1, int i1) {
                    if (i == SUCCESS) {
                        ToastHelper.showToast("您已经at成功 ：）");
                        // The screen closes only when the request answers with status 3; otherwise
                        // it stays open with the selection intact.
                        finish();
                    }
                }
            });

        } else if (mRequestCode == REQUEST_AT_USER_COMMENT) {
            String friendIds = mFriendAdapter.getFriendId();
            if (TextUtils.isEmpty(friendIds)) {
                ToastHelper.showToast("请至少At一个用户");
                return;
            }

            mCommentRequest3.atUser(friendIds, mId, 1, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int i, BaseData2 baseData, List<BaseData2> list, String s, String s1, int i1) {
                    if (i == SUCCESS) {
                        ToastHelper.showToast("您已经at成功 ：）");
                        finish();
                    }
                }
            });

        } else if (mRequestCode == REQUEST_SEE_YES || mRequestCode == REQUEST_SEE_NO) {
            if (TextUtils.isEmpty(mFriendAdapter.getFriendId())) {
                ToastHelper.showToast("请至少选择一个用户才能提交");
                return;
            }

            // The selection is returned twice, as the activity result and as an EventBus post, so
            // listeners that did not start this screen also receive it.
            Intent intent = new Intent();
            intent.putExtra("friend", mFriendAdapter.getFriend());
            intent.putExtra("friendId", mFriendAdapter.getFriendId());
            setResult(RESULT_OK, intent);

            String lookAtFriend = mFriendAdapter.getFriend();
            String friendId = mFriendAdapter.getFriendId();
            EventBus.getDefault().post(new EventMessage(mRequestCode == REQUEST_SEE_NO ? EventMessage.LOOK_NO_SEE : EventMessage.LOOK_ONLY_SEE, new LookAtFriend(lookAtFriend, friendId)));
            finish();

        } else {
            // Default path, also taken by REQUEST_FRIEND, REQUEST_AT_USER and any unknown code.
            // Unlike the branch above, it submits even when nothing is selected, and it posts
            // event type 5.
            Intent intent = new Intent();
            intent.putExtra("friend", mFriendAdapter.getFriend());
            intent.putExtra("friendId", mFriendAdapter.getFriendId());
            setResult(RESULT_OK, intent);

            String lookAtFriend = mFriendAdapter.getFriend();
            String friendId = mFriendAdapter.getFriendId();
            EventBus.getDefault().post(new EventMessage(EventMessage.LOOK_AT_FRIEND, new LookAtFriend(lookAtFriend, friendId)));
            finish();
        }
    }
}
