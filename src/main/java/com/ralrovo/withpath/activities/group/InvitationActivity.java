/*
 * Shows the user's own invitation code, copies it with TextHelper.clip when tapped, and opens
 * AffiliationCodeActivity so a code can be entered. refresh runs once from onCreate and stores the
 * fetched code in mInvitationCode, which the copy handler reads later.
 */
package com.ralrovo.withpath.activities.group;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.user.AffiliationCodeActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.InvitationWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.List;

/**
 * 邀请码
 */

public class InvitationActivity extends MyActivity implements View.OnClickListener {
    TextView mCodeView, mInputCodeView;
    ImageView mBackImage;
    UserRequest mUserRequest4 = new UserRequest();
    /**
     * Null until queryOwnInvitation answers with code 3, so a tap before that has no code to copy.
     */
    String mInvitationCode;

    public static void launch(Context context) {
        ActivityHelper.changeActivity(context, null, InvitationActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);

        mBackImage = findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mCodeView = findViewById(R.id.code);
        mCodeView.setOnClickListener(this);
        mInputCodeView = findViewById(R.id.inputCode);
        mInputCodeView.setOnClickListener(this);
        refresh();
    }

    public void refresh() {
        mUserRequest4.queryOwnInvitation(new OnResponseListener<InvitationWrapper>() {
            @Override
            public void onResponse(int code, InvitationWrapper data, List<InvitationWrapper> datas, String msg, String response, int state) {
                // Only a code-3 response fills the field and the view; any other code leaves both
                // untouched.
                if (code == SUCCESS) {
                    mInvitationCode = data.getRet().getInvitation();
                    mCodeView.setText(mInvitationCode);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:finish();
                break;
            case R.id.inputCode:
                AffiliationCodeActivity.launch(this);
                break;
            case R.id.code:
                // The confirmation toast appears only when clip returns non-empty text.
                String text =TextHelper.clip(mInvitationCode);
                if(!TextUtils.isEmpty(text)){
                    ToastHelper.showToast("复制成功");
                }
                break;
        }
    }
}
