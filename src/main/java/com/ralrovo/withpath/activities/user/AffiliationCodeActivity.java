/*
 * Lets the user enter an invite code to join a road. The action bar's menu button, set up in the
 * setTitle override, stays disabled and grey until the text watcher sees non-empty input, and both
 * that button and the keyboard's Done action call accessAffiliation. That method sends the code
 * through AffiliationRequest. On a code 3 reply it refreshes the cached system roads, posts a
 * refresh event for the affiliation view and closes the screen.
 */
package com.ralrovo.withpath.activities.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BelongRoadOnlyItemWrapper;
import com.ralrovo.withpath.fragments.ChatFragment2;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;

import java.util.List;

public class AffiliationCodeActivity extends WithPathActivity {
    EditText mEditText;
    RoadRequest mRoadRequest3 = new RoadRequest();
    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    public static void launch(Context context) {
        Bundle bundle = new Bundle();
        ActivityHelper.changeActivity(context, bundle, AffiliationCodeActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affiliation;
    }

    @Override
    public void initWidget() {
        setTitle("归属码");

        mEditText = (EditText) findViewById(R.id.input);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the Done action is consumed; returning false for other actions lets the
                // EditText handle them as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    accessAffiliation();

                    return true;
                }

                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input greys out and disables the menu button so it cannot submit, while
                // any text restores the default colour and re-enables it. The check reads the
                // field itself, which holds the same text as the Editable passed in.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    mActionBarLayout.setMenuTextColor(R.color.black_3_nav_text_or_line);
                    mActionBarLayout.mMenuTextView.setEnabled(false);
                } else {
                    mActionBarLayout.setMenuTextColor();
                    mActionBarLayout.mMenuTextView.setEnabled(true);
                }
            }
        });
    }

    /**
     * Overridden so the menu button is configured whenever the title is set. initWidget calls it
     * before the text watcher is attached, so the button starts disabled until the user types.
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);

        mActionBarLayout.setMenuText("确定");
        mActionBarLayout.setMenuTextColor(R.color.black_3_nav_text_or_line);
        mActionBarLayout.mMenuTextView.setEnabled(false);
        mActionBarLayout.setClickMenuListener(() -> accessAffiliation());
    }

    public void accessAffiliation() {
        String inviteCode = mEditText.getText().toString();
        // Stops an empty submission, such as pressing Done on a blank field, from reaching the
        // server; a toast asks for a valid code instead.
        if (TextUtils.isEmpty(inviteCode)) {
            ToastHelper.showToast("请输入正确的邀请码");

            return;
        }

        mAffiliationRequest.intoBelongRoadByInvitation(inviteCode, new OnResponseListener<BelongRoadOnlyItemWrapper>() {
            @Override
            public void onResponse(int code, BelongRoadOnlyItemWrapper tData, List<BelongRoadOnlyItemWrapper> list, String message, String tag, int requestCode) {
                if (code == SUCCESS) {
                    ToastHelper.showToast("进路成功");

                    // 刷新系统路
                    CacheDataHelper cacheDataHelper = new CacheDataHelper();
                    // The refresh is started but not awaited; finish runs right after it.
                    cacheDataHelper.querySystemRoad(null);

                    // 通知刷新归属
                    ChatFragment2.sendRefreshAffiliationBus();

                    // Other reply codes leave the screen open with no message, so the user can
                    // edit the code and try again.
                    finish();
                }
            }
        });
    }
}
