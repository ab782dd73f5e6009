/*
 * Shows three privacy switches, for the mobile, name and contacts rows, plus a row that opens
 * BlackListActivity. The switches are filled first from the cached AppConfig.sUserData and then
 * again after CacheDataHelper.queryUser reloads it. On destroy, submitPrivacy folds them into two
 * values, searchStatus and isSearchByBook, and posts them with UserRequest.updateUserBaseInfo.
 * mSettingData marks the switch changes made by setData itself, so onCheckedChanged records only
 * user toggles in mUserChanged. Once mUserChanged is set, a refresh result is no longer applied.
 */
package com.ralrovo.withpath.activities.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.friends.BlackListActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.HashMap;
import java.util.List;

public class PrivacyActivity extends WithPathActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    RelativeLayout mMobileLayout;
    RelativeLayout mContactsLayout;
    RelativeLayout mNameLayout;
    RelativeLayout mBlacklist;

    TextView mMobileView;
    TextView mContactsView;
    TextView mNameView;

    SwitchCompat mMobileSwitch;
    SwitchCompat mContactsSwitch;
    SwitchCompat mNameSwitch;

    /**
     * The map is reused across calls, and submitPrivacy clears it before putting in the two keys.
     */
    HashMap<String, Object> mMap = new HashMap<>();

    /**
     * True only while setData runs, which lets the listener tell its own setChecked calls from the
     * user's.
     */
    boolean mSettingData;
    /**
     * Nothing resets it, so after the first user toggle no later refresh overwrites the switches.
     */
    boolean mUserChanged;

    UserRequest mUserRequest4 = new UserRequest();
    CacheDataHelper mCacheDataHelper = new CacheDataHelper();

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, PrivacyActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initWidget() {
        setTitle("\u9690\u79c1");
        mMobileLayout = (RelativeLayout) findViewById(R.id.mobile);
        mNameLayout = (RelativeLayout) findViewById(R.id.name);
        mContactsLayout = (RelativeLayout) findViewById(R.id.contacts);
        mBlacklist = (RelativeLayout) findViewById(R.id.blacklist);

        mBlacklist.setOnClickListener(this);

        mMobileView = (TextView) mMobileLayout.findViewById(R.id.label);
        mMobileView.setText("\u624b\u673a\u53f7");

        mNameView = (TextView) mNameLayout.findViewById(R.id.label);
        mNameView.setText("\u5185\u4e48");

        mContactsView = (TextView) mContactsLayout.findViewById(R.id.label);
        mContactsView.setText("\u901a\u8baf\u5f55");

        mMobileSwitch = (SwitchCompat) mMobileLayout.findViewById(R.id.switchView);
        mNameSwitch = (SwitchCompat) mNameLayout.findViewById(R.id.switchView);
        mContactsSwitch = (SwitchCompat) mContactsLayout.findViewById(R.id.switchView);


        mMobileSwitch.setOnCheckedChangeListener(this);
        mNameSwitch.setOnCheckedChangeListener(this);
        mContactsSwitch.setOnCheckedChangeListener(this);
        // Cached user data is shown first. refresh() then reloads the user and shows the result
        // once it arrives, unless a switch has already been toggled.
        setData();
        refresh();

        setPublicFriendColor();
    }

    public void refresh() {
        mCacheDataHelper.queryUser(new CacheDataHelper.OnUpdateCacheListener() {
            @Override
            public void onUpdateCache(boolean success, String msg) {
                // On failure the switches keep the cached values setData showed, and msg is shown
                // as a toast.
                if (success) {
                    if (!mUserChanged) {
                        setData();
                    }
                } else {
                    ToastHelper.showToast(msg);
                }
            }
        });
    }

    /**
     * Reads AppConfig.sUserData, which must be non-null when initWidget runs.
     */
    public void setData() {
        User user = AppConfig.sUserData;
        int searchStatus = user.getSearchStatus();
        int isSearchByBook = user.getIsSearchByBook();

        mSettingData = true;
        // All three switches are reset first, so each call starts from off and not from the
        // previous state.
        mMobileSwitch.setChecked(false);
        mNameSwitch.setChecked(false);
        mContactsSwitch.setChecked(false);

        // searchStatus 0 turns on mobile and name, 1 turns on mobile only, and 2 turns on name
        // only. Any other value, such as 3, leaves both off from the reset above.
        if (searchStatus == 0) {
            mMobileSwitch.setChecked(true);
            mNameSwitch.setChecked(true);
        } else if (searchStatus == 1) {
            mMobileSwitch.setChecked(true);
        } else if (searchStatus == 2) {
            mNameSwitch.setChecked(true);
        }
        if (isSearchByBook == 0) {
            mContactsSwitch.setChecked(false);
        } else if (isSearchByBook == 1) {
            mContactsSwitch.setChecked(true);
        }
        mSettingData = false;

    }

    /**
     * This reverses setData's mapping. Mobile on and name off gives searchStatus 1, and both on
     * gives 0. Both off matches no branch, so searchStatus stays at -1. A checked contacts switch
     * gives isSearchByBook 1, and an unchecked one gives 0.
     */
    public void submitPrivacy() {

        boolean checked = mMobileSwitch.isChecked();
        boolean checked1 = mNameSwitch.isChecked();
        boolean checked2 = mContactsSwitch.isChecked();
        int isContactSearch = 0;

        mMap.clear();

        int searchStatus = -1;
        if (checked && checked1) {
            searchStatus = 0;
        } else if (checked && !checked1) {
            searchStatus = 1;
        } else if (!checked && checked1) {
            searchStatus = 2;
        }
        if (checked2) {
            isContactSearch = 1;
        }
        mMap.put("searchStatus", searchStatus);
        mMap.put("isSearchByBook", isContactSearch);
        mUserRequest4.updateUserBaseInfo(mMap, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int what, BaseData2 t, List<BaseData2> ts, String type, String ming, int resultCode) {
                // Only a response with what == COMPLETE calls finish().
                if (what == COMPLETE) {
                    finish();
                }
            }
        });
    }

    private void setPublicFriendColor() {
        // The checked state set comes first because ColorStateList uses the first state set that
        // matches, and the empty set then covers every other state. Thumbs get the same color in
        // both states, and only the track color changes when checked.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int[] thumbColor = new int[]{
                0xFFF1F1F1,
                0xFFF1F1F1
        };
        int[] trackColor = new int[]{
                0xFFD19C51,
                0xFFF1F1F1,
        };
        ColorStateList thumbList = new ColorStateList(states, thumbColor);
        ColorStateList trackList = new ColorStateList(states, trackColor);
        DrawableCompat.setTintList(mMobileSwitch.getThumbDrawable(), thumbList);
        DrawableCompat.setTintList(mMobileSwitch.getTrackDrawable(), trackList);
        DrawableCompat.setTintList(mNameSwitch.getThumbDrawable(), thumbList);
        DrawableCompat.setTintList(mNameSwitch.getTrackDrawable(), trackList);
        DrawableCompat.setTintList(mContactsSwitch.getThumbDrawable(), thumbList);
        DrawableCompat.setTintList(mContactsSwitch.getTrackDrawable(), trackList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every exit from the screen, whether or not a switch was toggled.
        submitPrivacy();
    }

    /**
     * Toggles are read only in submitPrivacy(); here a toggle by the user is only noted.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked calls this only when the value changes, and changes made while setData runs
        // are ignored.
        if (!mSettingData) {
            mUserChanged = true;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the blacklist row is given this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.blacklist:
                BlackListActivity.launch(PrivacyActivity.this);
                break;
        }
    }
}
