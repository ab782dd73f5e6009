/*
 * Lets the user pick an emotion from a three-column grid and one of three visibility levels, then
 * saves both through UserRequest.updateUserDetailInfo. The current emotion and visibility passed
 * to the constructor preselect the grid item and the matching image. The three images act as a
 * single-choice group: each tap clears all of them and activates one. Only after the server
 * reports SUCCESS is OnSubmitListener called with the chosen values and the dialog dismissed.
 */
package com.ralrovo.withpath.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.interfaces.OnSubmitListener;
import cn.ralrovo.widget.BaseDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.EmotionAdapter;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.extra.Hobby;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.UserRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmotionPublicDialog extends BaseDialog implements View.OnClickListener {

    RecyclerView mRecyclerView;
    ImageView mAllImage;
    ImageView mSomeImage;
    ImageView mNoImage;
    TextView mSubmitView;
    UserRequest mUserRequest4 = new UserRequest();
    /**
     * The Hobby list from getEmotions(). init() flags the entry whose title equals the current
     * emotion so the adapter shows it as selected.
     */
    ArrayList<Hobby> mEmotions = Hobby.getEmotions();
    EmotionAdapter mEmotionAdapter;
    OnSubmitListener mOnSubmitListener;
    String mEmotion;
    /**
     * Holds one of three fixed visibility strings, each tied to one of the three images. It is
     * both the initial value and the value sent on submit.
     */
    String mEmotionPublic;

    public EmotionPublicDialog(Context context, String emotion, String emotionPublic) {
        super(context);
        mEmotion = emotion;
        mEmotionPublic = emotionPublic;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_emotion_public;
    }

    @Override
    public void init() {
        super.init();
        mAllImage = (ImageView) mView.findViewById(R.id.allImage);
        mAllImage.setOnClickListener(this);
        mSomeImage = (ImageView) mView.findViewById(R.id.someImage);
        mSomeImage.setOnClickListener(this);
        mNoImage = (ImageView) mView.findViewById(R.id.noImage);
        mNoImage.setOnClickListener(this);
        mSubmitView = (TextView) mView.findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler);

        // Matching is by exact title, so a null or unknown emotion leaves every entry unselected.
        for (Hobby hobby : mEmotions) {
            if (hobby.getTitle().equals(mEmotion)) {
                hobby.setSelect(true);
            }
        }
        mEmotionAdapter = new EmotionAdapter(mEmotions, mContext);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mEmotionAdapter);

        // An empty value, or any value other than the three known strings, leaves all three images
        // inactive. mEmotionPublic keeps that value until an image is tapped.
        if (!TextUtils.isEmpty(mEmotionPublic)) {
            if (mEmotionPublic.equals("完全公开")) {
                mAllImage.setActivated(true);
            } else if (mEmotionPublic.equals("路友可见")) {
                mSomeImage.setActivated(true);
            } else if (mEmotionPublic.equals("完全保密")) {
                mNoImage.setActivated(true);
            }
        }
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allImage:
                // initPublic() first clears all three images, so exactly one stays activated after
                // each tap.
                initPublic();
                mAllImage.setActivated(true);
                mEmotionPublic = "完全公开";
                break;
            case R.id.someImage:
                initPublic();
                mSomeImage.setActivated(true);
                mEmotionPublic = "路友可见";
                break;
            case R.id.noImage:
                initPublic();
                mNoImage.setActivated(true);
                mEmotionPublic = "完全保密";
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.mOnSubmitListener = onSubmitListener;
    }

    public void initPublic() {
        mAllImage.setActivated(false);
        mSomeImage.setActivated(false);
        mNoImage.setActivated(false);
    }

    public void submit() {
        HashMap<String, Object> params = new HashMap<>();
        // The selection is read from the adapter at submit time, not from mEmotion, so it reflects
        // taps made in the grid.
        params.put("emotion", mEmotionAdapter.getSelect());
        params.put("emotionPublic", mEmotionPublic);
        mUserRequest4.updateUserDetailInfo(params, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int count, BaseData2 data, List<BaseData2> list, String message, String label, int page) {
                // Results other than SUCCESS are ignored and leave the dialog open. On success,
                // dismiss() is reached only when a listener is set.
                if (count == SUCCESS) {
                    if (mOnSubmitListener != null) {
                        mOnSubmitListener.onSubmit(mEmotionAdapter.getSelect(), mEmotionPublic);
                        dismiss();
                    }
                }
            }
        });
    }
}
