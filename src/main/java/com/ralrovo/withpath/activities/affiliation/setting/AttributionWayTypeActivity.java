/*
 * Lets an owner or manager switch a belong road between public and private, set the invitation
 * code for a private road, and submit the choice. launch carries the current isPrivate and
 * invitation. onCreate uses them to mark one of two option icons, show the code box only for a
 * private road, and prefill the code. The two option rows flip mIsPrivate and the same widgets.
 * Submit checks that a private choice has a non-blank code, then initNet sends the id, mIsPrivate
 * and the trimmed code, and the screen closes on status 3.
 */
package com.ralrovo.withpath.activities.affiliation.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BelongRoadWrapper;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

/*
 *
 * 归属路类型
 */
public class AttributionWayTypeActivity extends MyActivity implements View.OnClickListener {

    private TextView tvCommit;
    private ImageView ivOpen;
    private ImageView ivClose;
    private EditText etAttributionCode;
    private LinearLayout llOpen;
    private LinearLayout llClose;
    private LinearLayout llAttributionCode;
    private String mBelongRoadId;
    /**
     * 1 means public and 0 private; any other value is shown as public in onCreate, since only 0
     * takes the private branch.
     */
    private int mIsPrivate;
    /**
     * May be null or empty; it is used only to prefill the code box.
     */
    private String invitation;

    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    public static void launch(String mBelongRoadId,int isPrivate,String invitation) {
        Bundle bundle =new Bundle();
        bundle.putString("mBelongRoadId", mBelongRoadId);
        bundle.putInt("isPrivate", isPrivate);
        bundle.putString("invitation", invitation);
        ActivityHelper.changeActivity(MyApplication.getContext(),bundle,AttributionWayTypeActivity.class);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attributionwaytype);
        new ActionBarLayout(this,"归属路类型");
        mBelongRoadId = (String) getIntent().getExtras().get("mBelongRoadId");
        mIsPrivate = (int) getIntent().getExtras().get("isPrivate");  //是否公开 1.公开 0 不公开
        invitation = (String) getIntent().getExtras().get("invitation");  //归属路邀请码

        tvCommit = findViewById(R.id.tv_commit);  //提交
        llOpen = findViewById(R.id.ll_open);   //公开选项
        ivOpen = findViewById(R.id.iv_open);   //公开选项图标
        llClose = findViewById(R.id.ll_close);   //不公开选项
        ivClose = findViewById(R.id.iv_close);   //不公开选项图标
        etAttributionCode = findViewById(R.id.et_attribution_code);  //验证码输入框
        llAttributionCode = findViewById(R.id.ll_attribution_code);  //归属路验证码UI

        tvCommit.setOnClickListener(this);
        llClose.setOnClickListener(this);
        llOpen.setOnClickListener(this);

        // xuanze1 always goes on the chosen option and xuanze2 on the other, both here and in
        // onClick.
        if (mIsPrivate == 0) {
            ivOpen.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze2));
            ivClose.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze1));
            llAttributionCode.setVisibility(View.VISIBLE);
        } else {
            ivOpen.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze1));
            ivClose.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze2));
            llAttributionCode.setVisibility(View.GONE);
        }
        // The code is prefilled even when the box is hidden for a public road, so switching to
        // private shows the existing code; the cursor is then moved to its end.
        etAttributionCode.setText(invitation);
        TextHelper.setSelectionInLast(etAttributionCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                // Applies the same widget state as onCreate's private branch; tapping the option
                // that is already chosen just applies the same state again.
                ivOpen.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze2));
                ivClose.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze1));
                mIsPrivate = 0; //0 不公开
                llAttributionCode.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_open:
                ivOpen.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze1));
                ivClose.setImageDrawable(getDrawable(R.drawable.b_guishulu_xuanze2));
                mIsPrivate = 1;  //1 公开
                llAttributionCode.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:   //提交
                // Only a private choice needs a code: public with an empty box submits, while
                // private with "  " is refused with a toast.
                if (mIsPrivate == 0 && etAttributionCode.getText().toString().trim().equals("")) {
                    ToastHelper.showToast("请输入归属路专属验证码");
                } else {
                    initNet();
                }
                break;
        }
    }

    //归属路类型设置
    private void initNet() {
        // The trimmed box text is sent even for a public choice, because the hidden box keeps
        // whatever code it holds.
        mAffiliationRequest.querySettingBelongRoad(mBelongRoadId, mIsPrivate, etAttributionCode.getText().toString().trim(), new OnResponseListener<BelongRoadWrapper>() {

            @Override
            public void onResponse(int status, BelongRoadWrapper baseData, List<BelongRoadWrapper> baseDataList, String msg, String resultType, int code) {
                // Other statuses leave the screen open, so the user can change the choice and
                // submit again.
                if (status == SUCCESS) {
                    ToastHelper.showToast("提交成功");
                    finish();
                }
            }
        });
    }
}
