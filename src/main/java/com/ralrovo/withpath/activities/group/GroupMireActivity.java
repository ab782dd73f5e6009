/*
 * Collects an item count, an amount and an optional message for a group 麻袋, sends them with
 * MoneyRequest.sendRedForGroup, and returns the new id and the message to the caller as the
 * activity result. clickChange flips isRandom, and both the live preview in afterTextChanged and
 * submitMire read that flag, so the entered amount means a total in one mode and a per-item value
 * in the other.
 */
package com.ralrovo.withpath.activities.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.widget.ActionBarLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.RetIdWrapper;
import com.ralrovo.withpath.request.MoneyRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

/**
 * 可群发麻袋
 */

public class GroupMireActivity extends MyActivity implements View.OnClickListener, TextWatcher {
    TextView mInfoView, mInfoChangeView, mMireLabelView, mSubmitView, mMoneyView;
    EditText mNumberEdit, mTotalEdit, mContentEdit;
    int mRequestCode,mChatType;
    String mTargetId;
    /**
     * True is the random mode: request type 2, and the amount field holds the total. False is the
     * fixed mode: request type 1, and the amount field holds a per-item value.
     */
    boolean isRandom = true;
    MoneyRequest mMoneyRequest = new MoneyRequest();

    public static final int REQUEST_AFFILIATION = 214;
    public static final int REQUEST_PRIVATE_GROUP = 0x404;

    /**
     * Starts this screen for a result under the given code. Only this overload puts chatType in
     * the extras; the Fragment overload leaves it out, so onCreate falls back to 0.
     */
    public static void launch(Activity context, int code, String groupId,int chatType) {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", groupId);
        bundle.putInt("code", code);
        bundle.putInt("chatType", chatType);
        ActivityHelper.changeActivityForResult(context, bundle, GroupMireActivity.class, code);
    }

    public static void launch(Fragment fragment, int code, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", groupId);
        bundle.putInt("code", code);
        ActivityHelper.changeActivityForResult(fragment, bundle, GroupMireActivity.class, code);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submitMire();
                break;
            case R.id.infoChange:
                clickChange();
                break;
        }
    }

    /**
     * Only emptiness is checked before the two fields are parsed.
     */
    public void submitMire() {
        String numberStr = mNumberEdit.getText().toString();
        if (TextUtils.isEmpty(numberStr)) {
            ToastHelper.showToast("请输入麻袋个数");
            return;
        }
        String totalStr = mTotalEdit.getText().toString();
        if (TextUtils.isEmpty(totalStr)) {
            ToastHelper.showToast("请输入泥数");
            return;
        }
        String content =mContentEdit.getText().toString();
        // An empty message falls back to "恭喜发财". The callback captures the same final text, so the
        // result carries exactly what was sent.
        final String finalContent = TextUtils.isEmpty(content) ? "恭喜发财" : content;

        // In fixed mode the sent total is the per-item value times the count: 5 items at 20 send a
        // total of 100 with type 1. Random mode sends the typed total unchanged with type 2.
        int type = 2;
        if (!isRandom) {
            type = 1;
            int t = Integer.parseInt(totalStr);
            int n = Integer.parseInt(numberStr);
            totalStr = String.valueOf(t * n);
        }

        mMoneyRequest.sendRedForGroup(type, mTargetId, Integer.parseInt(numberStr), Integer.parseInt(totalStr), finalContent,mChatType, new OnResponseListener<RetIdWrapper>() {
            @Override
            public void onResponse(int code, RetIdWrapper data, List<RetIdWrapper> datas, String msg, String response, int state) {
                // Only code 3 sets RESULT_OK with the returned id and the message and then
                // finishes. Any other code leaves the screen open.
                if (code == SUCCESS) {
                    String id=data.getRet().getId();
                    Intent intent = new Intent();
                    intent.putExtra("content", finalContent);
                    intent.putExtra("id", id);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Picks the new mode from the link text rather than from isRandom, so the two must stay in
     * step. Both inputs and the preview are cleared because a typed amount means something
     * different in the other mode.
     */
    public void clickChange() {
        String changeText = mInfoChangeView.getText().toString();
        if (changeText.equals("普通麻袋")) {
            mInfoView.setText("当前为普通麻袋，点击此处变更为");
            mInfoChangeView.setText("拼手气麻袋");
            mMireLabelView.setText("平均泥数");
            isRandom = false;
        } else {
            mInfoView.setText("当前为拼手气麻袋，点击此处变更为");
            mInfoChangeView.setText("普通麻袋");
            mMireLabelView.setText("总泥数");
            isRandom = true;
        }
        mNumberEdit.setText("");
        mTotalEdit.setText("");
        mMoneyView.setText("0g");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_mire);
        new ActionBarLayout(this, "发送麻袋");
        mTargetId = getIntent().getExtras().getString("targetId");
        mRequestCode = getIntent().getExtras().getInt("code");
        mChatType=getIntent().getIntExtra("chatType",0);
        mInfoView = findViewById(R.id.info);
        mInfoChangeView = findViewById(R.id.infoChange);
        mInfoChangeView.setOnClickListener(this);
        mMireLabelView = findViewById(R.id.mireLabel);
        mSubmitView=findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
        mNumberEdit = findViewById(R.id.count);
        mTotalEdit = findViewById(R.id.count2);
        mContentEdit=findViewById(R.id.content);
        mMoneyView = findViewById(R.id.resultMoney);
        // Both inputs share this watcher, so editing either one recomputes the preview.
        mNumberEdit.addTextChangedListener(this);
        mTotalEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void afterTextChanged(Editable editable) {
        String total = mTotalEdit.getText().toString();
        if (isRandom) {
            if (TextUtils.isEmpty(total)) {
                mMoneyView.setText("0g");
            } else {
                mMoneyView.setText(total + "g");
            }
        } else {
            String numStr = mNumberEdit.getText().toString();
            if (TextUtils.isEmpty(numStr) || TextUtils.isEmpty(total)) {
                mMoneyView.setText("0g");
                return;
            }
            int n = Integer.parseInt(numStr);
            int t = Integer.parseInt(total);
            int r = n * t;
            mMoneyView.setText(r + "g");
        }
    }
}
