/*
 * Shared one-field edit screen. launch passes a title, the current text and, for group fields, the
 * group id, and starts the screen for a result. The title says which field is edited: the user's
 * 名号/内么/个性签名 (base info) and 故乡 (detail info), a group's 修改路名/修改路公告 (group info) and
 * the member's own 修改路昵称/昵称 (member info); 查看路公告 only shows the text. The menu saves the
 * text to the server; on success a user field reloads AppConfig.sUserData, and the screen returns
 * RESULT_OK with the text under "content".
 */
package com.ralrovo.withpath.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.helper.CacheDataHelper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.request.UserRequest;

import java.util.HashMap;
import java.util.List;

public class BaseEditActivity extends WithPathActivity {

    EditText mEditText;
    String mTitle;
    String mGroupId;
    UserRequest mUserRequest = new UserRequest();
    RoadRequest mRoadRequest = new RoadRequest();

    public static void launch(String title, String content, Activity activity, int requestCode) {
        launch(title, content, null, activity, requestCode);
    }

    public static void launch(String title, String content, String groupId, Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("groupId", groupId);
        ActivityHelper.changeActivityForResult(activity, bundle, BaseEditActivity.class, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_edit;
    }

    @Override
    public void initWidget() {
        Bundle extras = getIntent().getExtras();
        mTitle = extras.getString("title");
        mGroupId = extras.getString("groupId");
        setTitle(mTitle);

        mEditText = (EditText) findViewById(R.id.edit);
        mEditText.setText(extras.getString("content"));

        // 只读
        if ("查看路公告".equals(mTitle)) {
            mEditText.setEnabled(false);
            return;
        }
        mEditText.setSelection(mEditText.getText().length());
        mActionBarLayout.setMenuText("保存");
        mActionBarLayout.setClickMenuListener(() -> save(mEditText.getText().toString().trim()));
    }

    /**
     * 按标题选接口和字段提交
     */
    public void save(final String content) {
        HashMap<String, Object> update = new HashMap<>();
        OnResponseListener<BaseData2> listener = new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 data, List<BaseData2> datas, String message, String action, int size) {
                if (status != SUCCESS) return;
                if (mGroupId != null) {
                    finishWith(content);
                    return;
                }
                // 刷新缓存的用户，返回后的页面从它重画
                new CacheDataHelper().queryUser((succeed, msg) -> finishWith(content));
            }
        };
        switch (mTitle) {
            case "名号":
                update.put("nickName", content);
                mUserRequest.updateUserBaseInfo(update, listener);
                break;
            case "内么":
                update.put("name", content);
                mUserRequest.updateUserBaseInfo(update, listener);
                break;
            case "个性签名":
                update.put("signature", content);
                mUserRequest.updateUserBaseInfo(update, listener);
                break;
            case "故乡":
                update.put("homeland", content);
                mUserRequest.updateUserDetailInfo(update, listener);
                break;
            case "修改路名":
                update.put("groupName", content);
                mRoadRequest.updateGroupInfo(mGroupId, update, listener);
                break;
            case "修改路公告":
                update.put("groupAnnouncement", content);
                mRoadRequest.updateGroupInfo(mGroupId, update, listener);
                break;
            default: // 修改路昵称、昵称
                update.put("groupRemarkName", content);
                mRoadRequest.updateGroupMemberInfo(mGroupId, update, listener);
                break;
        }
    }

    private void finishWith(String content) {
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
