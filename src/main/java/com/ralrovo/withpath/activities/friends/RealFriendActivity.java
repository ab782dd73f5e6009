/*
 * Shows the user's followed friends in an alphabetic, sidebar-indexed list and builds a group from
 * at least two of them. initWidget wires the views and calls refresh, which reloads the list;
 * notifyChangeRecycler then redraws it and hooks the letter sidebar. Tapping the action-bar menu
 * runs onClickMenu, which queues avatar URLs in mHasAssembleFriends. addDrawable then loads those
 * URLs one at a time into mAvatarView through AddDrawableListener. When the queue is empty, it
 * renders mAvatarLayout to a bitmap, uploads it, and creates the group with the uploaded result.
 */
package com.ralrovo.withpath.activities.friends;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cc.solart.wave.PinnedHeaderDecoration;
import cc.solart.wave.WaveSideBarView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.FileHelper;
import cn.ralrovo.helpers.ImageHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;
import cn.yiiguxing.compositionavatar.CompositionAvatarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.FriendAdapter;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FriendItem;
import com.ralrovo.withpath.data.FriendItemWrapper;
import com.ralrovo.withpath.data.extra.FriendExtra;
import com.ralrovo.withpath.helper.FriendListHelper;
import com.ralrovo.withpath.helper.QiNiuHelper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealFriendActivity extends WithPathActivity implements ActionBarLayout.OnClickMenuListener {
    ArrayList<FriendExtra> mFriendExtras = new ArrayList<>();
    String[] mLetterArray;
    RecyclerView mRecyclerView;
    WaveSideBarView mSideBarView;
    FriendAdapter mFriendAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Entries taken from the adapter on submit; their first two or three heads feed the avatar,
     * and all of their ids go into the group request.
     */
    List<FriendExtra> mNeedAssembleFriends = new ArrayList<>();
    /**
     * Queue of head URLs consumed front-first by addDrawable and AddDrawableListener; the avatar
     * is complete once it is empty.
     */
    List<String> mHasAssembleFriends = new ArrayList<>();
    String mLastPhoto = "mLastPhoto";

    FriendRequest mFriendRequest = new FriendRequest();
    RoadRequest mRoadRequest = new RoadRequest();
    FriendListHelper mFriendListHelper = new FriendListHelper();
    View mAvatarLayout;
    CompositionAvatarView mAvatarView;
    int mRelationship;

    /**
     * The relationship value travels under the "relationship" key, which initWidget reads back
     * from the intent extras.
     */
    public static void launch(Context context, int relationship) {
        Bundle bundle = new Bundle();
        bundle.putInt("relationship", relationship);

        ActivityHelper.changeActivity(context, bundle, RealFriendActivity.class);
    }

    @Override
    public void initWidget() {
        mRelationship = getIntent().getExtras().getInt("relationship");
        mLetterArray = getResources().getStringArray(R.array.Letters);

        setTitle("伴录");
        mActionBarLayout.setMenuText("提交");
        mActionBarLayout.setClickMenuListener(this);

        // Inflated with no parent and never added to the screen; it exists only so its composed
        // avatar can be drawn to a bitmap before upload.
        mAvatarLayout = LayoutInflater.from(this).inflate(R.layout.include_group_avatar, null);

        mAvatarView = (CompositionAvatarView) mAvatarLayout.findViewById(R.id.avatar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);

        mSideBarView = (WaveSideBarView) findViewById(R.id.sideBar);
        mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.LettersBar)));

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // View type 0 gets a pinned header, and the creator returning true means every such item
        // qualifies.
        decoration.registerTypePinnedHeader(0, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);

        // mFriendExtras is later refilled in place by refresh, so the list object passed here must
        // never be reassigned.
        mFriendAdapter = new FriendAdapter(mFriendExtras, this);
        mFriendAdapter.setShowCircle(true);
        mRecyclerView.setAdapter(mFriendAdapter);

        refresh();
    }

    public void refresh() {
        showMask();
        mFriendRequest.queryMyFollow(new OnResponseListener<FriendItemWrapper>() {
            @Override
            public void onResponse(int state, FriendItemWrapper t, List<FriendItemWrapper> list, String s, String s1, int page) {
                // In the state 3 branch, the list is cleared and refilled with the entries
                // getCustomFriend builds from the response, keeping the same list object the
                // adapter got. The mask shown above is hidden only in the state 6 branch.
                if (state == SUCCESS) {
                    ArrayList<FriendItem> ret = t.getRet();
                    mFriendExtras.clear();
                    mFriendExtras.addAll(mFriendListHelper.getCustomFriend(RealFriendActivity.this, ret));
                    notifyChangeRecycler();
                } else if (state == COMPLETE) {
                    hideMask();
                }
            }
        });
    }

    public void notifyChangeRecycler() {
        mFriendAdapter.notifyDataSetChanged();
        // The listener is set again on every refresh; each new one replaces the last and reads the
        // adapter's current letter positions.
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                int position = mFriendAdapter.getLetterPosition(letter);
                mSideBarView.performHapticFeedback(0);
                mRecyclerView.scrollToPosition(position);
                // scrollToPosition alone may leave the target anywhere on screen; the offset call
                // of 0 puts the letter's first item at the top.
                mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_friend;
    }

    @Override
    public void onClickMenu() {
        mNeedAssembleFriends = mFriendAdapter.getFriendData();

        // Fewer than two entries shows a toast and queues nothing. With two, the queue holds the
        // user's head plus two friend heads; with three or more, it holds four heads, because only
        // the third friend is added.
        if (ListHelper.isValidList(mNeedAssembleFriends) && mNeedAssembleFriends.size() >= 2) {
            if (ListHelper.isValidList(mHasAssembleFriends))
                return;
            mAvatarView.clearDrawable();
            mHasAssembleFriends.add(AppConfig.sUserData.getHead());
            mHasAssembleFriends.add(mNeedAssembleFriends.get(0).getFriendItem().getHead());
            mHasAssembleFriends.add(mNeedAssembleFriends.get(1).getFriendItem().getHead());

            if (mNeedAssembleFriends.size() >= 3)
                mHasAssembleFriends.add(mNeedAssembleFriends.get(2).getFriendItem().getHead());
            addDrawable();
        } else
            ToastHelper.showToast("请至少选择两名好友才可以建路哦 ：(");
    }

    /**
     * Recursive step: while heads remain, it loads the first one circle-cropped, and the listener
     * calls back here after removing it. The chain advances from onResourceReady and from
     * onLoadFailed, so the upload branch runs once every queued head has loaded or failed.
     */
    public void addDrawable() {
        showMask();
        if (ListHelper.isValidList(mHasAssembleFriends)) {
            Glide.with(this).asDrawable().load(mHasAssembleFriends.get(0)).apply(RequestOptions.circleCropTransform()).into(new AddDrawableListener());
        } else {
            hideMask();
            QiNiuHelper.uploadQiNiu(FileHelper.saveBitmap(ImageHelper.convertViewToBitmapInBackground(mAvatarLayout)), this, 1, new QiNiuHelper.OnSuccessListener() {
                @Override
                public void onSuccess(String path, String result) {
                    // The ids string starts with the current user, then adds every friend entry,
                    // not just the ones shown in the avatar. For user 7 with friends 12 and 15 it
                    // builds "7,12,15,", and the substring drops the final comma to give
                    // "7,12,15".
                    String ids = AppGlobalHelper.getInstance().getUserId() + ",";
                    for (FriendExtra need : mNeedAssembleFriends)
                        ids += need.getFriendItem().getId() + ",";
                    ids = TextUtils.substring(ids, 0, ids.length() - 1);
                    mRoadRequest.createGroup(ids, result, "ordinary", AppConfig.sUserData.getNickName() + "修的一条路", new OnResponseListener<BaseData2>() {
                        @Override
                        public void onResponse(int state, BaseData2 t, List<BaseData2> list, String s, String s1, int page) {
                            if (state == SUCCESS) {
                                ToastHelper.showToast("创建路成功");
                                MainActivity.launch();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Glide target for one queued head. It adds the drawable, removes the consumed URL, and
     * restarts addDrawable, so the avatar pieces are added in the queue's order.
     */
    public class AddDrawableListener extends SimpleTarget<Drawable> {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            if (mHasAssembleFriends.size() > 0 && resource != null) {
                mAvatarView.addDrawable(resource);
                mHasAssembleFriends.remove(0);
                addDrawable();
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (mHasAssembleFriends.size() > 0) {
                mHasAssembleFriends.remove(0);
                addDrawable();
            }
        }
    }
}
