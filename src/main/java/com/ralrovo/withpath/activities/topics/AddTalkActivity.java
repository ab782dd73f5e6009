/*
 * Lets the user type a talk label for one road and submit it through
 * TopicRequest.createBelongRoadLabel. The road id arrives in the launch bundle. Cancel closes the
 * screen; confirm sends the trimmed text and closes only after a code 3 reply, once a toast has
 * been shown.
 */
package com.ralrovo.withpath.activities.topics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.TopicWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.TopicRequest;

import java.util.List;

public class AddTalkActivity extends MyActivity implements View.OnClickListener {
    private EditText etSearch;
    private TextView tvCancel;
    private TextView tvSure;
    private String mRoadId;
    TopicRequest topicRequest=new TopicRequest();

    /**
     * The bundle key written here must equal the one onCreate reads, or mRoadId ends up null.
     */
    public static void launch(String mRoadId) {
        Bundle bundle = new Bundle();
        bundle.putString("mRoadId",mRoadId);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, AddTalkActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtalk);
        // Reads the id written by launch; getExtras() is dereferenced directly, so the activity
        // expects to be started with a bundle.
        mRoadId = (String) getIntent().getExtras().get("mRoadId");
        initView();
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        etSearch = findViewById(R.id.et_search);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                initNet();
                break;
        }
    }

    private void initNet() {
        // Leading and trailing spaces are trimmed before the text is sent.
        topicRequest.createBelongRoadLabel(mRoadId, etSearch.getText().toString().trim(), new OnResponseListener<TopicWrapper>() {
            @Override
            public void onResponse(int code, TopicWrapper value, List<TopicWrapper> list, String errorMessage, String errorDetail, int size) {
                // Any other code leaves the screen open with the typed text kept.
                if (code==SUCCESS){
                    ToastHelper.showToast("已提交审核，请等待~");
                    finish();
                }
            }
        });
    }
}
