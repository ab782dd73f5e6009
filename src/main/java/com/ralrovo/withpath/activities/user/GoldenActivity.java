/*
 * Collects a "golden words" entry for a friend in three validated text fields and passes them on
 * to GoldPictureActivity. The friend id and FUser arrive as intent extras from launch. initWidget
 * binds the inputs and the label grid, then starts two independent requests. One fills the
 * question text and the picture question, and the other fills the label list shown by
 * GoldenTagAdapter. Tapping a label copies it into the tag field, and the next button runs submit.
 */
package com.ralrovo.withpath.activities.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;
import cn.ralrovo.interfaces.OnSelectLabelListener;
import cn.ralrovo.widget.ActionBarLayout;
import cn.ralrovo.widget.LimitNumberEdit;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.GoldenTagAdapter;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.FUser;
import com.ralrovo.withpath.data.GoldQuestion;
import com.ralrovo.withpath.data.GoldQuestionWrapper;
import com.ralrovo.withpath.data.GoldenType;
import com.ralrovo.withpath.request.GoldRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GoldenActivity extends WithPathActivity implements OnSelectLabelListener, ActionBarLayout.OnClickMenuListener, View.OnClickListener {
    public static final int REQUEST_ADD_GOLDEN = 221;

    /**
     * The character caps set in initWidget (10, 20, 100) are the same limits submit checks, so
     * changing one means changing the other.
     */
    LimitNumberEdit mTagEdit, mWantEdit, mQuestionEdit;
    TextView mQuestionView;
    TextView mNext;
    RecyclerView mTagRecycler;
    GoldenTagAdapter mGoldenTagAdapter;

    String mFid, mGender;
    FUser mFUser;

    List<GoldenType> mGoldenTypes = new ArrayList<>();
    GoldRequest mGoldRequest = new GoldRequest();

    String mQuestion, mPictureQuestion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_golden;
    }

    @Override
    public void initWidget() {
        setTitle("金玉良言");

        // The fUser extra must be present, because its gender is read right away. launch always
        // puts both extras under these keys.
        mFid = getIntent().getStringExtra("fid");
        mFUser = (FUser) getIntent().getSerializableExtra("fUser");

        mGender = mFUser.getGender();

        mTagEdit = (LimitNumberEdit) findViewById(R.id.tagInput);
        mTagEdit.setHint("手动添加标签");
        mTagEdit.setNumber(10);

        mNext = (TextView) findViewById(R.id.next);
        mNext.setOnClickListener(this);

        mWantEdit = (LimitNumberEdit) findViewById(R.id.wantInput);
        mWantEdit.setHint("说吧");
        mWantEdit.setNumber(20);

        mQuestionView = (TextView) findViewById(R.id.question);

        mQuestionEdit = (LimitNumberEdit) findViewById(R.id.questionInput);
        mQuestionEdit.setHint("添加答案");
        mQuestionEdit.setNumber(100);

        mTagRecycler = (RecyclerView) findViewById(R.id.tagRecycler);
        mTagRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mGoldenTagAdapter = new GoldenTagAdapter(mGoldenTypes, this);
        mGoldenTagAdapter.setOnSelectLabelListener(this);
        mTagRecycler.setAdapter(mGoldenTagAdapter);

        // Both requests are asynchronous and the form is usable before they return, so
        // mPictureQuestion can still be null when submit runs.
        refreshQuestion();

        refreshGoldType();
    }

    public void refreshQuestion() {
        mGoldRequest.queryGoldSayQuestionByUid(mFid, new OnResponseListener<GoldQuestionWrapper>() {
            @Override
            public void onResponse(int errorCode, GoldQuestionWrapper goldQuestionWrapper, List<GoldQuestionWrapper> list, String s, String msg, int i) {
                // Only errorCode 3 updates the question text and mPictureQuestion; any other code
                // leaves the earlier values in place.
                if (errorCode == SUCCESS) {
                    GoldQuestion goldQuestion = goldQuestionWrapper.getRet();
                    mQuestionView.setText(goldQuestion.getQuestion());
                    mPictureQuestion = goldQuestion.getPicQuestion();
                }
            }
        });
    }

    public void refreshGoldType() {
        mGoldRequest.queryChooseGoldSayLabel(6, mFid, new OnResponseListener() {
            @Override
            public void onResponse(int errorCode, Object o, List list, String s, String msg, int i) {
                if (errorCode == 3) {
                    // The list is cleared and refilled in place because the adapter was built with
                    // this same instance; assigning a new list to mGoldenTypes would leave the
                    // adapter drawing the old one.
                    mGoldenTypes.clear();
                    mGoldenTypes.addAll(mGoldRequest.getGoldenTypes(s));
                    mGoldenTagAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Packs the friend id and the serialized FUser under the keys initWidget reads, then starts
     * the screen from the application context.
     */
    public static void launch(String fid, FUser fUser) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putSerializable("fUser", fUser);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, GoldenActivity.class);
    }

    @Override
    public void onSelectLabel(int position, String label) {
        // A tapped label replaces whatever is in the tag field, and the user can still edit it
        // before submitting.
        mTagEdit.setText(label);
    }

    @Override
    public void onClickMenu() {

    }

    /**
     * Checks tag, then want, then answer, and stops at the first failure with a toast. For
     * example, a 12-character tag fails the length check at the tag step, and the other two fields
     * are never examined. Only when all three pass are the values and mPictureQuestion handed to
     * GoldPictureActivity.
     */
    public void submit() {
        String tag = mTagEdit.getText();
        if (TextUtils.isEmpty(tag)) {
            ToastHelper.showToast("标签不能为空");
            return;
        }
        if (tag.length() > 10) {
            ToastHelper.showToast("请检查标签长度");
            return;
        }

        String want = mWantEdit.getText();
        if (TextUtils.isEmpty(want)) {
            ToastHelper.showToast("想说的话不能为空");
            return;
        }
        if (want.length() > 20) {
            ToastHelper.showToast("请检查想说的话的长度");
            return;
        }

        String answer = mQuestionEdit.getText();
        if (TextUtils.isEmpty(answer)) {
            ToastHelper.showToast("答案不能为空");
            return;
        }
        if (answer.length() > 100) {
            ToastHelper.showToast("请检查答案的长度");
            return;
        }

        GoldPictureActivity.launch(mFid, answer, want, tag, mPictureQuestion);
    }

    @Override
    public void onClick(View v) {
        // Only the next button is registered with this listener.
        switch (v.getId()) {
            case R.id.next:
                submit();
                break;
        }
    }
}
