/*
 * Shows one of three registration questions and records the chosen answer before moving on. A
 * RegisterQuestionWrapper arrives with a position. onCreate picks that question and lists its
 * options through AnswerAdapter, and initData fills the step labels. Selection lives in each
 * option's select flag, so the adapter's getSelectNum is what submit reads. Submitting at position
 * 0 or 1 stores the option's num in a static field and relaunches this activity with the next
 * position and the same wrapper. Position 2 stores the last answer and opens RoadAndVoiceActivity.
 */
package com.ralrovo.withpath.activities.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.RegisterQuestion;
import com.ralrovo.withpath.data.RegisterQuestionOptions;
import com.ralrovo.withpath.data.RegisterQuestionWrapper;

import java.util.List;

public class LoginQuestionActivity extends MyActivity implements View.OnClickListener {

    TextView mNumberView;
    TextView mTitleView;
    TextView mQuestionView;
    TextView mRemainView;
    TextView mSubmitView;
    RecyclerView mRecyclerView;

    /**
     * Index into the wrapper's question list, expected to be 0, 1 or 2; it drives both the labels
     * in initData and the branch in submit.
     */
    int mPosition;
    RegisterQuestionWrapper mRegisterQuestionWrapper;
    List<RegisterQuestion> mRegisterQuestionList;
    RegisterQuestion mRegisterQuestion;
    List<RegisterQuestionOptions> mOptionsList;
    AnswerAdapter mAnswerAdapter;

    /**
     * Answer nums shared across instances: each step writes only its own field on submit, and
     * until then a field holds 1 or the value left from an earlier pass through the steps.
     */
    public static int sAnswerNum1 = 1;
    public static int sAnswerNum2 = 1;
    public static int sAnswerNum3 = 1;

    /**
     * Puts the position and the whole wrapper in the bundle so the next instance can rebuild the
     * same question list and index into it.
     */
    public static void launch(int position, RegisterQuestionWrapper registerQuestionWrapper) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("wrapper", registerQuestionWrapper);
        ActivityHelper.changeActivity(MyApplication.getContext(), bundle, LoginQuestionActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_question);
        // A missing extra reads as 0, the first question; the wrapper's list must hold an entry at
        // this index or get throws.
        mPosition = getIntent().getIntExtra("position", 0);
        mRegisterQuestionWrapper = (RegisterQuestionWrapper) getIntent().getSerializableExtra("wrapper");
        mRegisterQuestionList = mRegisterQuestionWrapper.getRet();
        mRegisterQuestion = mRegisterQuestionList.get(mPosition);
        mOptionsList = mRegisterQuestion.getOptions();

        mNumberView = (TextView) findViewById(R.id.number);
        mTitleView = (TextView) findViewById(R.id.title);
        mQuestionView = (TextView) findViewById(R.id.question);
        mSubmitView = (TextView) findViewById(R.id.submit);
        mSubmitView.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the question's own option list, so the flags set by taps are the ones
        // getSelectNum reads at submit.
        mAnswerAdapter = new AnswerAdapter(mOptionsList);
        mRecyclerView.setAdapter(mAnswerAdapter);
        mRemainView = (TextView) findViewById(R.id.remainStep);
        initData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            submit();
        }
    }

    public void submit() {
        // -1 is what getSelectNum returns when no option's flag is set, so the user stays on this
        // step.
        if (mAnswerAdapter.getSelectNum() == -1) {
            ToastHelper.showToast("请选择问题答案");
            return;
        }

        // Each step then chains forward: for example, position 1 stores sAnswerNum2 and launches
        // position 2; a position outside 0 to 2 does nothing.
        if (mPosition == 0) {
            sAnswerNum1 = mAnswerAdapter.getSelectNum();
            launch(1, mRegisterQuestionWrapper);
        } else if (mPosition == 1) {
            sAnswerNum2 = mAnswerAdapter.getSelectNum();
            launch(2, mRegisterQuestionWrapper);
        } else if (mPosition == 2) {
            sAnswerNum3 = mAnswerAdapter.getSelectNum();
            RoadAndVoiceActivity.launch();
        }
    }

    /**
     * Step number, title and remaining-steps text depend only on the position; outside 0 to 2 they
     * keep the layout's text, while the question text still comes from the data.
     */
    public void initData() {
        if (mPosition == 0) {
            mNumberView.setText("1");
            mTitleView.setText("Question One");
            mRemainView.setText("还剩下2步");
        } else if (mPosition == 1) {
            mNumberView.setText("2");
            mTitleView.setText("Question Two");
            mRemainView.setText("还剩下最后1步");
        } else if (mPosition == 2) {
            mNumberView.setText("3");
            mTitleView.setText("Question Three");
            mRemainView.setText("最后1步");
        }

        mQuestionView.setText(mRegisterQuestion.getQuestion());
    }

    /**
     * Single-choice list over the options: a click on an unselected row clears every flag, sets
     * one, and redraws the whole list from those flags.
     */
    public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerHolder> {

        List<RegisterQuestionOptions> mList;

        public AnswerAdapter(List<RegisterQuestionOptions> list) {
            mList = list;
        }

        @Override
        @NonNull
        public AnswerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(LoginQuestionActivity.this).inflate(R.layout.item_answer, viewGroup, false);
            return new AnswerHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AnswerHolder answerHolder, int i) {
            final RegisterQuestionOptions q = mList.get(i);
            // isSelect is captured at bind time; notifyDataSetChanged after each click rebinds
            // every row, so the captured value stays current.
            final boolean isSelect = q.isSelect();
            answerHolder.mAnswerLayout.setActivated(isSelect);

            if (isSelect) {
                answerHolder.mLeftView.setBackgroundResource(R.drawable.shape_white_round);
                answerHolder.mRightView.setBackgroundResource(R.drawable.shape_white_round);
                answerHolder.mCircleImage.setVisibility(View.VISIBLE);
            } else {
                answerHolder.mLeftView.setBackgroundResource(R.drawable.shape_yellow_round);
                answerHolder.mRightView.setBackgroundResource(R.drawable.shape_yellow_round);
                answerHolder.mCircleImage.setVisibility(View.GONE);
            }

            answerHolder.mAnswerView.setText(q.getOption());
            answerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already selected does nothing, so a selection can be
                    // changed but never cleared.
                    if (!isSelect) {
                        setAllUnSelect();
                        q.setSelect(!isSelect);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        public void setAllUnSelect() {
            for (RegisterQuestionOptions q: mList) {
                q.setSelect(false);
            }
        }

        /**
         * Throws on an empty list, because it sets index 0 directly.
         */
        public void setFirstSelect() {
            for (RegisterQuestionOptions q: mList) {
                q.setSelect(false);
            }
            mList.get(0).setSelect(true);
            notifyDataSetChanged();
        }

        /**
         * Returns the option's num field, not its row index, for the first option found selected.
         */
        public int getSelectNum() {
            for (RegisterQuestionOptions q: mList) {
                if (q.isSelect()) {
                    return q.getNum();
                }
            }

            return -1;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class AnswerHolder extends RecyclerView.ViewHolder {

            RelativeLayout mAnswerLayout;
            TextView mAnswerView;
            ImageView mCircleImage;
            View mLeftView;
            View mRightView;

            public AnswerHolder(View itemView) {
                super(itemView);
                mAnswerLayout = (RelativeLayout) itemView.findViewById(R.id.answerLayout);
                mAnswerView = (TextView) itemView.findViewById(R.id.answer);
                mCircleImage = (ImageView) itemView.findViewById(R.id.circle);
                mLeftView = itemView.findViewById(R.id.left);
                mRightView = itemView.findViewById(R.id.right);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 答题过程中屏蔽返回键
    }

}
