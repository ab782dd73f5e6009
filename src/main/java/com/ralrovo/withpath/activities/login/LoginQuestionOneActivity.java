/*
 * Intro screen for one of three questions, chosen by the "question" extra: the matching circle
 * pulses, a label and a passage are shown, and the arrow bobs up and down. Tapping the arrow or
 * swiping up more than 100 pixels opens LoginAnswerOneActivity with the same type. A type other
 * than 1, 2 or 3 leaves the screen unlabelled, and both actions then do nothing.
 */
package com.ralrovo.withpath.activities.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;

@Deprecated
public class LoginQuestionOneActivity extends MyActivity implements View.OnClickListener {

    ImageView mCircleImage;
    ImageView mCircleImage2;
    ImageView mCircleImage3;
    ImageView mArrowImage;

    TextView mLabelView;
    TextView mContentView;

    int mQuestionType;

    private AnimatorSet mZoomAnimator;
    private ObjectAnimator mArrowAnimator;

    public static void launch(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("question", type);
        ActivityHelper.changeActivity(context, bundle, LoginQuestionOneActivity.class);
    }

    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_question_one);
        // getInt yields 0 when the key is absent, and 0 matches none of the branches below.
        mQuestionType = getIntent().getExtras().getInt("question");
        mCircleImage = (ImageView) findViewById(R.id.circle);
        mArrowImage = (ImageView) findViewById(R.id.arrow);
        mLabelView = (TextView) findViewById(R.id.label);
        mContentView = (TextView) findViewById(R.id.content);

        mArrowImage.setOnClickListener(this);

        mCircleImage2 = (ImageView) findViewById(R.id.circle2);
        mCircleImage3 = (ImageView) findViewById(R.id.circle3);

        if (mQuestionType == 1) {
            zoom(mCircleImage);
            mLabelView.setText("问题一");
            mContentView.setText("生活的道路需要做出很多选择，进亦忧退亦忧，唯有面对。从你点开的那一刻，我们的故事已经开始了。");
        } else if (mQuestionType == 2) {
            zoom(mCircleImage2);
            mLabelView.setText("问题二");
            mContentView.setText("世纪最初有许多神兽，或灵或迂，从开始到结束，从微弱的晨光到阴郁的暗夜，无论如何，有我们陪伴你");
        } else if (mQuestionType == 3) {
            zoom(mCircleImage3);
            mLabelView.setText("问题三");
            mContentView.setText("天空看起来变幻莫测，层层云朵望不到边际，九重天每一重都存在惊喜。霄殿门后出现的景色是否与你的期望相同，期待你的选择。希望你能在此度过有意义的时光，我们一直都在");
        }
        translation();
    }

    /**
     * Scales the image from 1 to 4 and back within each 1500 ms cycle, since the set's duration is
     * applied to both animators. Because the values are symmetric, the REVERSE repeats look the
     * same as restarts.
     */
    public void zoom(final ImageView imageView) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 4, 1);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);


        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 4, 1);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        animatorSet.play(animatorY).with(animatorX);
        animatorSet.start();
        mZoomAnimator = animatorSet;
    }

    /**
     * Moves the arrow between 100 px above and 50 px below its laid-out position, 800 ms each way,
     * repeating forever.
     */
    public void translation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mArrowImage, View.TRANSLATION_Y, -100, 50);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(800);
        animator.start();
        mArrowAnimator = animator;
    }

    @Override
    protected void onDestroy() {
        if (mZoomAnimator != null) {
            mZoomAnimator.cancel();
        }
        if (mArrowAnimator != null) {
            mArrowAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Passes the current type through unchanged; any other type ignores the tap.
        if (view.getId() == R.id.arrow) {
            if (mQuestionType == 1) {
                LoginAnswerOneActivity.launch(this, 1);
            } else if (mQuestionType == 2){
                LoginAnswerOneActivity.launch(this, 2);
            } else if(mQuestionType == 3) {
                LoginAnswerOneActivity.launch(this, 3);
            }
        }
    }

    /**
     * Only receives touches that no child view consumed. Y grows downward, so an upward swipe
     * gives y1 - y2 > 0: pressing at 900 and lifting at 750 gives 150, which passes the 100
     * threshold.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //当手指按下的时候
            y1 = event.getY();
        }

        if(event.getAction() == MotionEvent.ACTION_UP) {
            //当手指离开的时候
            y2 = event.getY();

            //向上滑动超过100时进入答题页
            if(y1 - y2 > 100) {
                if (mQuestionType == 1) {
                    LoginAnswerOneActivity.launch(this, 1);
                } else if (mQuestionType == 2){
                    LoginAnswerOneActivity.launch(this, 2);
                } else if(mQuestionType == 3) {
                    LoginAnswerOneActivity.launch(this, 3);
                }
            }
        }
        // The swipe is acted on without consuming the event; the default result is returned.
        return super.onTouchEvent(event);
    }
}
