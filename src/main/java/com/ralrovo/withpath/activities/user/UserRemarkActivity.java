/*
 * Edits a friend's remark name, label and phone. The friend's id comes from the launching extras.
 * refresh() asks the server for the friend's current info and fills the three fields when the
 * reply arrives. The submit menu sends only the non-empty fields and closes the screen on success.
 * The bottom row opens UserSubMarkActivity and hands it the last loaded FriendInfo.
 */
package com.ralrovo.withpath.activities.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.FriendInfo;
import com.ralrovo.withpath.data.FriendInfoWrapper;
import com.ralrovo.withpath.data.persist.FriendPersist;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.HashMap;
import java.util.List;

public class UserRemarkActivity extends MyActivity implements
    ActionBarLayout.OnClickMenuListener,
    View.OnClickListener {

  EditText mNameEdit, mRemarkEdit, mMobileEdit;
  RelativeLayout mBottomLayout;
  ActionBarLayout mActionBarLayout;
  /**
   * Used for both the initial query and the update, always keyed by mFid.
   */
  FriendRequest mFriendRequest2 = new FriendRequest();
  String mFid;
  /**
   * Stays null until the query in refresh() succeeds, so it can still be null when the bottom row
   * is tapped.
   */
  FriendInfo mFriendInfo;

  /**
   * Puts the id under "fid"; onCreate reads it back under that same key.
   */
  public static void launch(Context context, String fid) {
    Bundle extras = new Bundle();
    extras.putString("fid", fid);
    ActivityHelper.changeActivity(context, extras, UserRemarkActivity.class);
  }

  boolean isRefreshed = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_remark);
    // The activity depends on launch() having supplied extras; opened without them, getExtras()
    // returns null.
    mFid = getIntent().getExtras().getString("fid");
    mActionBarLayout = new ActionBarLayout(this, "备注标签");
    mActionBarLayout.setMenuText("提交");
    mActionBarLayout.setClickMenuListener(this);
    mNameEdit = (EditText) findViewById(R.id.name);
    mRemarkEdit = (EditText) findViewById(R.id.remark);
    mMobileEdit = (EditText) findViewById(R.id.mobile);
    mBottomLayout = (RelativeLayout) findViewById(R.id.bottom);
    mBottomLayout.setOnClickListener(this);
    // Runs only from onCreate, so the fields are not reloaded when the user comes back from
    // UserSubMarkActivity.
    refresh();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  public void refresh() {
    mFriendRequest2.queryFriendsInfo(mFid, new OnResponseListener<FriendInfoWrapper>() {
      @Override
      public void onResponse(int status, FriendInfoWrapper response, List<FriendInfoWrapper> responseList,
                             String target, String customerTarget, int customerStatus) {
        // Fields are filled only when the status equals 3. On any other status they stay empty and
        // mFriendInfo stays null.
        if (status == SUCCESS) {
          mFriendInfo = response.getRet();
          setRemark();
        }
      }
    });
  }

  /**
   * Runs only on a non-null mFriendInfo, which the status check in refresh() ensures. It
   * overwrites anything the user has already typed.
   */
  public void setRemark() {
    mNameEdit.setText(mFriendInfo.getRemarkName());
    mRemarkEdit.setText(mFriendInfo.getLabelling());
    mMobileEdit.setText(mFriendInfo.getPhone());
  }

  @Override
  public void onClickMenu() {
    // Each field is added only if non-empty, so blanking a field leaves it out of the request
    // instead of sending an empty value.
    final HashMap<String, Object> map = new HashMap<>();
    final String name = mNameEdit.getText().toString();
    String remark = mRemarkEdit.getText().toString();
    String mobile = mMobileEdit.getText().toString();
    if (!TextUtils.isEmpty(name)) {
      map.put("remarkName", name);
    }
    if (!TextUtils.isEmpty(remark)) {
      map.put("labelling", remark);
    }
    if (!TextUtils.isEmpty(mobile)) {
      map.put("phone", mobile);
    }
    // If all three fields are empty, a toast is shown and no request goes out.
    if (map.isEmpty()) {
      ToastHelper.showToast("您没有修改任何信息");
      return;
    }
    // name is final so the callback can read the value captured at submit time, not whatever the
    // field holds later.
    mFriendRequest2.updateFriendsInfo(mFid, map, new OnResponseListener<BaseData2>() {
      @Override
      public void onResponse(int status, BaseData2 response, List<BaseData2> responseList, String target, String customerTarget, int customerStatus) {
        if (status == SUCCESS) {
          // After a successful update, a non-empty remark name is also written into the cached
          // FriendPersist as its nick name. If there is no cache entry, nothing is written.
          if (!TextUtils.isEmpty(name)) {
            FriendPersist persist = FriendPersistHelper.findFriendCache(mFid);
            if (persist != null) {
              persist.setNickName(name);
              persist.save();
            }
          }
          // The screen closes only on status 3; otherwise it stays open with the user's input
          // intact.
          finish();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bottom:
        // Passes mFriendInfo as it is; if the query has not come back yet this is null, and
        // UserSubMarkActivity.setRemark then leaves its fields blank.
        UserSubMarkActivity.launch(this, mFriendInfo, mFid);
        break;
    }
  }
}
