/*
 * Shows one letter post looked up by id: envelope cover, title, body with emoticons, author, time,
 * picture and attached voice recordings, plus a comment box when the post allows comments. The id
 * arrives in the intent from launch. refresh queries the server and, on code 3, stores the first
 * returned Look in mLook and calls setData to fill the views. Sending a comment posts it and, on
 * success, calls refresh again so the comment count updates. A recording panel slides sideways
 * when the arrow is tapped, and isRecordShow tracks which way it is.
 */
package com.ralrovo.withpath.activities.looks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.data.FileBean;
import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.DateHelper;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.adapters.LetterRecordAdapter;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.data.Look;
import com.ralrovo.withpath.data.LookWrapper;
import com.ralrovo.withpath.request.CommentRequest;
import com.ralrovo.withpath.request.LookRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.chat.SimpleCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LetterDetailActivity extends MyActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    String mLookId;
    Look mLook;
    RelativeLayout mRecordLayout;
    ImageView mRecordArrowImage;
    LinearLayout mCommentLayout;
    ImageView mBackImage;
    ImageView mCoverImage;
    TextView mCommentCountView;
    TextView mTitleView;
    TextView mContentView;
    TextView mPublishNameView;
    TextView mTimeView;
    ImageView mPaletteImage;
    TextView mRecordLabelView;
    RecyclerView mRecordRecycler;
    /**
     * True while the recording panel is slid out; clickRecordArrow uses it to choose which
     * animation to run.
     */
    boolean isRecordShow = false;
    /**
     * Duration in milliseconds shared by the slide animation and the arrow flip.
     */
    final int ANIMAL_DURATION = 120;
    /**
     * Backing list of mRecordAdapter. setData refills it in place, so the adapter keeps the same
     * list object.
     */
    List<FileBean> mFileRecords = new ArrayList<>();
    LetterRecordAdapter mRecordAdapter;
    EditText mCommentEdit;
    LookRequest mLookRequest3 = new LookRequest();
    CommentRequest mCommentRequest3 = new CommentRequest();

    public static void launch(Context context, String input) {
        Bundle bundle = new Bundle();
        bundle.putString("lookId", input);
        ActivityHelper.changeActivity(context, bundle, LetterDetailActivity.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires extras containing lookId, which launch always supplies.
        mLookId = getIntent().getExtras().getString("lookId");
        setContentView(R.layout.activity_letter_detail);
        mCommentLayout = findViewById(R.id.commentLayout);
        mRecordLayout = findViewById(R.id.recordLayout);
        mRecordArrowImage = findViewById(R.id.recordArrow);
        mRecordArrowImage.setOnClickListener(this);
        mBackImage = findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mCoverImage = findViewById(R.id.cover);
        mCommentCountView = findViewById(R.id.commentCount);
        mCommentCountView.setOnClickListener(this);
        mTitleView = findViewById(R.id.title);
        mContentView = findViewById(R.id.content);
        mPublishNameView = findViewById(R.id.publishName);
        mTimeView = findViewById(R.id.time);
        mPaletteImage = findViewById(R.id.image);
        mRecordLabelView = findViewById(R.id.recordLabel);
        mRecordRecycler = findViewById(R.id.recordRecycler);
        mRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecordAdapter = new LetterRecordAdapter(mFileRecords, this);
        // The recordings are only played here, so the delete buttons are hidden.
        mRecordAdapter.showDeleteBtn(false);
        mRecordRecycler.setAdapter(mRecordAdapter);
        // Starts with the label visible and the list hidden, until setData finds recordings.
        hideRecordRecycler();
        mCommentEdit = findViewById(R.id.commentEdit);
        mCommentEdit.setOnEditorActionListener(this);
        // 隐藏导航栏
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppConfigHelper.hideBottomUIMenu(LetterDetailActivity.this);
            }
        });
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void showRecordRecycler() {
        mRecordLabelView.setVisibility(View.GONE);
        mRecordRecycler.setVisibility(View.VISIBLE);
    }

    public void hideRecordRecycler() {
        mRecordLabelView.setVisibility(View.VISIBLE);
        mRecordRecycler.setVisibility(View.GONE);
    }

    public void refresh() {
        mLookRequest3.queryLookById(mLookId, new OnResponseListener<LookWrapper>() {
            @Override
            public void onResponse(int code, LookWrapper lookWrapper, List<LookWrapper> dataList, String message, String error, int oldCode) {
                if (code == SUCCESS) {
                    // Only the first element of ret is used.
                    mLook = lookWrapper.getRet().get(0);
                    setData();
                }
            }
        });

    }

    public void setData() {
        // The response can arrive after the activity is destroyed. Glide will not load into a
        // destroyed activity, so the method stops early.
        if (isDestroyed()) return;
        int whetherCommit = mLook.getWhetherComment();
        Glide.with(this).load(mLook.getEnvelopeCover()).into(mCoverImage);
        // A value of 0 hides the comment count and input, and 1 shows them. Any other value leaves
        // their visibility unchanged.
        if (whetherCommit == 0) {
            mCommentCountView.setVisibility(View.GONE);
            mCommentLayout.setVisibility(View.GONE);
        } else if (whetherCommit == 1) {
            mCommentCountView.setText("共有" + mLook.getComments() + "条评论");
            mCommentCountView.setVisibility(View.VISIBLE);
            mCommentLayout.setVisibility(View.VISIBLE);
        }
        mTitleView.setText(mLook.getTitle());
        // Removes the recording marker from the body before the emoticon spans are applied.
        SimpleCommonUtils.spannableEmoticonFilter(mContentView, mLook.getContent().replace("「录音」", ""));
        mPublishNameView.setText(mLook.getNickName());
        mTimeView.setText("时间：" + DateHelper.formatDateToHours(mLook.getUpdateTime()));
        Glide.with(this).load(mLook.getPics()).into(mPaletteImage);
        String[] recordsArray;
        String data=mLook.getVoiceUrl();
        // The recording list changes only when voiceUrl has content. Otherwise the earlier records
        // and visibility stay as they are.
        if(!TextUtils.isEmpty(data)) {
            mFileRecords.clear();
            showRecordRecycler();
            // voiceUrl holds comma-separated entries of the form url#seconds. For example,
            // "a.mp3#3.5,b.mp3#12" gives two records with lengths 3500 and 12000.
            recordsArray = TextUtils.split(data, ",");
            for (String s : recordsArray) {
                FileBean record = new FileBean();
                int statIndex = TextUtils.indexOf(s, "#");
                String url = TextUtils.substring(s, 0, statIndex);
                // The decimal seconds are multiplied by 1000 and truncated, so 2.0004 becomes
                // 2000.
                long length = (long) (Double.parseDouble(TextUtils.substring(s, statIndex + 1, s.length())) * 1000);
                record.setUrl(url);
                record.setFileLength(length);
                mFileRecords.add(record);
            }
            mRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commentCount:
                // The comment screen needs the author's uid, so it opens only after mLook has
                // loaded.
                if (mLook != null) {
                    LookCommentActivity.launch(mLookId, mLook.getUid(), this);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.recordArrow:
                clickRecordArrow();
                break;
            default:
        }
    }


    public void clickRecordArrow() {
        if (isRecordShow) {
            hideRecord();
        } else {
            showRecord();
        }
    }

    public void hideRecord() {
        isRecordShow = false;
        // Slides the panel from -200dp back to rest and turns the arrow back to 0°, reversing
        // showRecord.
        ObjectAnimator recordTranslationX = ObjectAnimator.ofFloat(mRecordLayout, View.TRANSLATION_X, -MeasureHelper.dip2px(200), 0);
        ObjectAnimator recordArrowRotationY = ObjectAnimator.ofFloat(mRecordArrowImage, View.ROTATION_Y, 180, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(recordTranslationX, recordArrowRotationY);
        animatorSet.setDuration(ANIMAL_DURATION).start();
    }

    public void showRecord() {
        isRecordShow = true;
        // Moves the panel 200dp to the left, converted to pixels, and flips the arrow 180° around
        // the Y axis.
        ObjectAnimator recordTranslationX = ObjectAnimator.ofFloat(mRecordLayout, View.TRANSLATION_X, 0, -MeasureHelper.dip2px(200));
        ObjectAnimator recordArrowRotationY = ObjectAnimator.ofFloat(mRecordArrowImage, View.ROTATION_Y, 0, 180);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(recordTranslationX, recordArrowRotationY);
        animatorSet.setDuration(ANIMAL_DURATION).start();

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Send action submits. The text is trimmed, so input made only of spaces counts
        // as empty.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String text = mCommentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastHelper.showToast("请输入搜索内容...");
                return false;
            }
            addComment(text);
        }
        // Returning false lets the system also run its default handling for the action.
        return false;
    }

    public void addComment(String text) {

        // On code 3 the box is cleared and the post is reloaded so the count includes the new
        // comment. On failure the text stays in the box for another try.
        mCommentRequest3.addComment(mLookId, 0, text, 1, null, new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int code, BaseData2 baseData, List<BaseData2> dataList, String message, String error, int oldCode) {
                if (code == SUCCESS) {
                    mCommentEdit.setText("");
                    refresh();
                    ToastHelper.showToast("评论成功");
                }
            }
        });


    }
}
