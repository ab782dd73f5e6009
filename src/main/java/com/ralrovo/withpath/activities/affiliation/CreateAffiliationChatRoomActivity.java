/*
 * Creates a chat room attached to a belong road. The belong-road id from launch is kept in
 * mBelongRoadId, and two text watchers keep the submit button enabled only while both name and
 * announcement are non-empty. submit checks the lengths, builds the request map with the current
 * user as the only member, and closes the screen when the create call returns code 3.
 */
package com.ralrovo.withpath.activities.affiliation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.AffiliationRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class CreateAffiliationChatRoomActivity extends WithPathActivity implements View.OnClickListener {
    TextView mSubmitView;
    EditText mNameEdit;
    EditText mBlurbEdit;
    String mBelongRoadId;
    AffiliationRequest mAffiliationRequest = new AffiliationRequest();

    /**
     * Stores the id under "belongRoadId", the key initWidget reads back.
     */
    public static void launch(String id) {
        Bundle extras = new Bundle();
        extras.putString("belongRoadId", id);
        ActivityHelper.changeActivity(MyApplication.getContext(), extras,
                CreateAffiliationChatRoomActivity.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            submit();
        }
    }

    @Override
    public void initWidget() {
        mBelongRoadId = getIntent().getStringExtra("belongRoadId");
        setTitle("创建聊天室");

        mSubmitView = (TextView) findViewById(R.id.submit);
        mNameEdit = (EditText) findViewById(R.id.name);
        mBlurbEdit = (EditText) findViewById(R.id.blurb);

        // Disabled at start because both fields are empty; the watchers enable it once both have
        // text.
        mSubmitView.setEnabled(false);
        mSubmitView.setOnClickListener(this);
        mNameEdit.addTextChangedListener(new MyTextWatcher(0));
        mBlurbEdit.addTextChangedListener(new MyTextWatcher(1));
    }

    public void submit() {
        String name = mNameEdit.getText().toString();
        String blurb = mBlurbEdit.getText().toString();

        // The name must be 2 to 12 characters inclusive, so "ab" passes and a 13-character name is
        // rejected; an announcement of exactly 120 characters passes, 121 is rejected.
        if (name.length() < 2 || name.length() > 12) {
            ToastUtils.show("名称长度不符合要求");
        } else if (blurb.length() > 120) {
            ToastUtils.show("公告过长");
        } else {
            // Keys are the field names the create call receives; members holds only the current
            // user's id.
            HashMap<String, Object> map = new HashMap<>();
            map.put("groupType", "belongRoad");
            map.put("groupName", name);
            map.put("groupAnnouncement", blurb);
            map.put("belongRoadId", mBelongRoadId);
            map.put("members", AppGlobalHelper.getInstance().getUserId());

            mAffiliationRequest.createGroup(map, new OnResponseListener<BaseData2>() {
                @Override
                public void onResponse(int code, BaseData2 data, List<BaseData2> list, String msg, String p,
                                       int totalCount) {
                    // Only code 3 shows the toast and finishes; on any other code the screen stays
                    // open with the entered text.
                    if (code == SUCCESS) {
                        ToastUtils.show("创建成功");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Each instance checks both fields after any change, so editing either one updates the button
     * for both.
     */
    public class MyTextWatcher implements TextWatcher {
        int mType;

        public MyTextWatcher(int type) {
            mType = type;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(mNameEdit.getText()) || TextUtils.isEmpty(mBlurbEdit.getText())) {
                mSubmitView.setEnabled(false);
            } else {
                mSubmitView.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_affiliation_chat_room;
    }
}
