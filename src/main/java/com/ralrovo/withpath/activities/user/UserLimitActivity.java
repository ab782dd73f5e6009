/*
 * Lets the user change three per-friend flags (othersnot, inotsee, blacklist) and toggle following
 * that friend. Everything starts from the FUser extra. The flags become the selected state of
 * three LimitAdapter rows, and the relationship sets the follow button's label. Submitting from
 * the action bar reads the rows back through getLimit and sends them with updateFriendsInfo. The
 * follow button goes through FriendPersistHelper, after a confirmation when it would cancel an
 * existing follow.
 */
package com.ralrovo.withpath.activities.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.DialogHelper;
import cn.ralrovo.helpers.MaskViewHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.LimitAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FUser;
import com.ralrovo.withpath.data.extra.Menu;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserLimitActivity extends MyActivity implements ActionBarLayout.OnClickMenuListener, View.OnClickListener {
    public static final int REQUEST_LIMIT = 149;

    ActionBarLayout mActionBarLayout;
    RecyclerView mRecyclerView;
    MaskViewHelper mMaskViewHelper;

    ArrayList<Menu> mMenuArrayList = new ArrayList<>();
    LimitAdapter mLimitAdapter;

    FUser mFUser;
    String mFid;

    TextView mFollowstate;

    //关系
    int mRelationship;
    String name;

    /**
     * These defaults hold only until onCreate overwrites all three from the FUser. Each is an int
     * flag compared with 0 or 1.
     */
    int mBlacklist = 0;
    int mInotsee = 1;
    int mOthersnot = 1;

    FriendRequest mFriendRequest = new FriendRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fUser extra is required: the id, nickname, flags and relationship are all read from
        // it, before any view is bound.
        mFUser = (FUser) getIntent().getSerializableExtra("fUser");
        mFid = mFUser.getId();
        name = mFUser.getNickName();
        setContentView(R.layout.activity_limit);

        mActionBarLayout = new ActionBarLayout(this, "权限设置");
        mActionBarLayout.setMenuText("提交");
        mActionBarLayout.setClickMenuListener(this);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMaskViewHelper = new MaskViewHelper(findViewById(R.id.default_loading_handle));
        mOthersnot = mFUser.getOthersnot();
        mInotsee = mFUser.getInotsee();
        mBlacklist = mFUser.getBlacklist();
        mFollowstate = findViewById(R.id.follow_state);
        mFollowstate.setOnClickListener(this);
        mRelationship = mFUser.getRelationship();
        // Must run after mFollowstate is bound, because it writes that view's text.
        setFollowStatus();

        mMenuArrayList.clear();
        mMenuArrayList.addAll(Menu.getLimitList());
        // Rows 0, 1 and 2 follow the order of Menu.getLimitList. They are selected when othersnot
        // is 0, inotsee is 0 and blacklist is 1 respectively, so the first two rows read inverted.
        // For example, inotsee of 1 leaves row 1 unselected.
        boolean blackList = mBlacklist == 1;
        boolean seeMe = mInotsee == 0;
        boolean didNotSeeMe = mOthersnot == 0;
        mMenuArrayList.get(0).setSelect(didNotSeeMe);
        mMenuArrayList.get(1).setSelect(seeMe);
        mMenuArrayList.get(2).setSelect(blackList);
        mLimitAdapter = new LimitAdapter(mMenuArrayList, this);
        mRecyclerView.setAdapter(mLimitAdapter);
    }

    public static void launch(FUser fUser) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("fUser", fUser);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, UserLimitActivity.class);
    }

    @Override
    public void onClickMenu() {
        // The indices of getLimit are taken in row order: 0 becomes othersnot, 1 becomes inotsee
        // and 2 becomes blacklist. The fields are overwritten before the request has returned.
        int[] limit = mLimitAdapter.getLimit();
        mOthersnot = limit[0];
        mInotsee = limit[1];
        mBlacklist = limit[2];

        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("othersnot", mOthersnot);
        stringObjectHashMap.put("inotsee", mInotsee);
        stringObjectHashMap.put("blacklist", mBlacklist);

        mFriendRequest.updateFriendsInfo(mFid, stringObjectHashMap, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int errorCode, BaseData2 baseData2, List<BaseData2> list, String s, String msg, int i) {
                // Only errorCode 6 closes the screen; with any other code it stays open and the
                // rows keep their current choices.
                if (errorCode == COMPLETE) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.follow_state) {
            follow();
        }
    }

    public void follow() {
        // A relationship of 1 or 2 counts as following, and cancelling it needs the dialog to be
        // confirmed first. Any other value follows at once with no prompt. The second dialog
        // button only dismisses the dialog.
        if (mRelationship == 1 || mRelationship == 2) {
            DialogHelper.showDialog(this, "如果取消跟随，您与" + name + "的相识度将清零，同时会清除聊天记录，是否确认取消？",
                    "确认取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            followComplete();
                        }
                    }, "放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } else {
            followComplete();
        }
    }

    public void followComplete() {
        // Passes the current relationship to the helper. On success the returned value replaces
        // mRelationship, so the label and the next tap reflect the new state. On failure the
        // helper's message is toasted and nothing changes.
        FriendPersistHelper.followOrCancel(mFid, mRelationship, new FriendPersistHelper.OnUpdateFriendPersistListener() {
            @Override
            public void onUpdateCache(boolean isSuccess, String errMsg, int relationship) {
                if (isSuccess) {
                    mRelationship = relationship;
                    setFollowStatus();
                } else {
                    ToastHelper.showToast(errMsg);
                }
            }
        });
    }

    public void setFollowStatus() {
        // Uses the same 1-or-2 test as follow, so the label always matches what the next tap will
        // do.
        if (mRelationship == 1 || mRelationship == 2) {
            mFollowstate.setText("取消跟随");
        } else {
            mFollowstate.setText("跟随");
        }
    }

}
