/*
 * A timed running game. A Timer fires every mRate ms and posts play() to the UI thread. Each
 * play() tick adds elapsed time and distance and moves two bars, oxygen and power, by amounts set
 * by the current state (walk, run or breathe) and the level for the elapsed time. The game ends as
 * soon as either bar goes below zero or above mProgressLength. clickPowerBtn and clickO2Btn switch
 * between states, and wolfRun starts a wolf animation once per ten-second stage that ends the game
 * if it reaches screen centre, unless the AudioRecordDemo listener reports onOver first. On first
 * play, setGuide pauses the timer at fixed times, and the highlight click handler resumes it.
 */
package com.ralrovo.withpath.game.run;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrovo.helpers.ActivityHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.AudioRecordDemo;
import cn.ralrovo.helpers.MeasureHelper;
import cn.ralrovo.helpers.WindowHelper;
import cn.ralrovo.interfaces.OnSureListener;
import cn.ralrovo.widget.AutoTranslationView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.Glide;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.rank.RunRankActivity;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.BaseData2;
import com.ralrovo.withpath.request.GameRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.widget.RunGameDialog;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RunActivity extends MyActivity implements View.OnClickListener, Runnable {

    ProgressBar mPowerProgressBar;
    ProgressBar mO2ProgressBar;
    ImageView mBackImage;
    ImageView mRunBtnImage;
    ImageView mO2BtnImage;
    ImageView mWolfImage;
    ImageView mRunnerImage;

    AutoTranslationView mAutoTranslationView;
    TextView mRankLabelView;
    TextView mTimeView;
    TextView mDistanceView;

    /**
     * Holds one of the STATUS_ constants. It changes only in clickPowerBtn, clickO2Btn, gameOver
     * and the dialog confirm, and play() reads it on every tick.
     */
    int mStatus = 1;
    ValueAnimator mWolfAnimator;

    public static final int STATUS_WAIT = 1;
    public static final int STATUS_WALK = 2;
    public static final int STATUS_RUN = 3;
    public static final int STATUS_BREATHER = 4;
    public static final int STATUS_OVER = 5;

    /**
     * Both bars use this as their maximum and start value, and play() clamps them to the range 0
     * to this value.
     */
    int mProgressLength = 10000;
    int mO2Progress = mProgressLength;
    int mPowerProgress = mProgressLength;
    int mScreenWidth = MeasureHelper.getScreenWidth();
    int mWolfWidth = MeasureHelper.dip2px(180);
    /**
     * The wolf starts fully off-screen to the left and stops with its centre at screen centre. For
     * example, with a 1080 px screen and a 540 px wolf, it ends at x = 540 - 270 = 270.
     */
    int mWolfStart = -mWolfWidth;
    int mWolfEnd = mScreenWidth/2 - mWolfWidth/2;

    /**
     * This is 10000 * 0.002 = 20 bar units per tick, before the state and level factors in the
     * speed helpers below are applied.
     */
    int mProgressSpeed = (int) (mProgressLength*0.002);
    /**
     * This is the tick period in ms. play() also adds it to mTotalTime, so mTotalTime counts game
     * milliseconds in steps of 10.
     */
    int mRate = 10;
    /**
     * These are the multipliers getLevel returns for each ten-second stage of elapsed time.
     */
    int mLevel1 = 1;
    int mLevel2 = 1;
    int mLevel3 = 2;
    int mLevel4 = 3;
    int mLevel5 = 5;
    int mLevel6 = 8;
    /**
     * Each flag lets its wolf stage start only once. clickPowerBtn sets them all true when a game
     * starts, and gameOver sets them all false so no more wolves appear.
     */
    boolean isLevel1 = true;
    boolean isLevel2 = true;
    boolean isLevel3 = true;
    boolean isLevel4 = true;
    boolean isLevel5 = true;
    int mTotalTime = 0;
    float mTotalDistance = 0F;

    Timer mTimer;
    Handler mHandler;
    GameRequest mGameRequest2 = new GameRequest();
    RunGameDialog mRunGameDialog;

    @Override
    public void run() {
    }


    String mLabelStr;
    HighlightOptions mHighlightOptions;
    Controller mController;
    static public void launch(Context context) {
        ActivityHelper.changeActivity(context, null, RunActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_game);
        WindowHelper.setFullStickyScreen(this);
        getWindow().getDecorView().setKeepScreenOn(true);

        mAutoTranslationView = findViewById(R.id.autoView);
        mRunnerImage = findViewById(R.id.runner);
        mRunBtnImage = findViewById(R.id.runBtn);
        mRunBtnImage.setOnClickListener(this);
        mO2BtnImage = findViewById(R.id.breather);
        mO2BtnImage.setOnClickListener(this);
        mPowerProgressBar = findViewById(R.id.powerProgress);
        mPowerProgressBar.setMax(mProgressLength);
        mO2ProgressBar = findViewById(R.id.heartProgress);
        mO2ProgressBar.setMax(mProgressLength);
        mTimeView = findViewById(R.id.time);
        mDistanceView = findViewById(R.id.distance);
        mTimeView.setText("0 s");
        mDistanceView.setText("0 m");
        mWolfImage = findViewById(R.id.wolf);
        // The wolf starts at its off-screen start position, matching mWolfStart.
        mWolfImage.setX(-mWolfWidth);
        mBackImage = findViewById(R.id.back);
        mBackImage.setOnClickListener(this);
        mRunGameDialog = new RunGameDialog(this);
        // Confirming the result dialog sets STATUS_OVER, so clickPowerBtn takes its reset branch
        // and returns the screen to waiting.
        mRunGameDialog.setOnSureListener(new OnSureListener() {
            @Override
            public void onSure() {
                mRunGameDialog.dismiss();
                mStatus = STATUS_OVER;
                clickPowerBtn();
            }
        });
        mRankLabelView = findViewById(R.id.rankLabel);
        mRankLabelView.setOnClickListener(this);

        // onCreate runs on the main thread, so this handler posts to the UI. Both the audio
        // callback and the delayed result dialog use it.
        mHandler = new Handler(Looper.myLooper());

        if (!AppGlobalHelper.getInstance().hasRunGame()) {
            mHighlightOptions = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mLabelStr names the guide page showing now. run1 starts the game from
                    // waiting, because the timer has not run yet. The later pages follow a
                    // setGuide call that cancelled the timer, so they call startGame again after
                    // the step: run2 switches run to walk, run3 switches walk to breathe, and run4
                    // switches breathe back to walk.
                    if(mLabelStr.equals("run1")) {
                        clickPowerBtn();
                    }
                    else if(mLabelStr.equals("run2")) {
                        clickPowerBtn();
                        startGame();
                    }
                    else if(mLabelStr.equals("run3")) {
                        clickO2Btn();
                        startGame();
                    }
                    else if(mLabelStr.equals("run4")) {
                        clickPowerBtn();
                        startGame();
                    }

                    // This closes the guide overlay so the game can be touched again.
                    if(mController != null) {
                        mController.remove();
                        mController = null;
                    }
                }
            }).build();

            // The first page only highlights the run button. No timer exists yet, so there is
            // nothing to cancel.
            setGuide("run1", R.layout.include_game_run_1, mRunBtnImage, null, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.runBtn:   clickPowerBtn(); break;
            case R.id.breather: clickO2Btn(); break;
            case R.id.back:     finish(); break;
            case R.id.rankLabel: RunRankActivity.launch(this); break;
        }
    }

    public void clickO2Btn() {
        // Breathing can start only from walking. In any other state the press is ignored.
        if (mStatus == STATUS_WALK){
            mStatus = STATUS_BREATHER;
            Glide.with(this).asGif().load(R.drawable.run_game_breathe).into(mRunnerImage);
            mRunBtnImage.setImageResource(R.drawable.run_game_walk_btn);
            mO2BtnImage.setImageResource(R.drawable.run_game_breather_btn);
        }
    }

    public void clickPowerBtn() {
        // From waiting, this starts the background scroll and the timer and enters running. The
        // first play() runs later on the UI thread, by which time mStatus is already STATUS_RUN.
        if(mStatus == STATUS_WAIT)  {
            mAutoTranslationView.startPlay();
            mRankLabelView.setVisibility(View.GONE);
            // This re-arms every wolf stage for the new game.
            isLevel1 = isLevel2 = isLevel3 = isLevel4 = isLevel5 = true;
            startGame();
            mStatus = STATUS_RUN;
            Glide.with(this).asGif().load(R.drawable.run_game_run).into(mRunnerImage);
            mRunBtnImage.setImageResource(R.drawable.run_game_walk_btn);
            mO2BtnImage.setImageResource(R.drawable.run_game_breather_disable_btn);
        }
        else if (mStatus == STATUS_WALK){
            mStatus = STATUS_RUN;
            Glide.with(MyApplication.getContext()).asGif().load(R.drawable.run_game_run).into(mRunnerImage);
            mRunBtnImage.setImageResource(R.drawable.run_game_walk_btn);
            mO2BtnImage.setImageResource(R.drawable.run_game_breather_disable_btn);
        }
        else if(mStatus == STATUS_RUN)   {
            mStatus = STATUS_WALK;
            Glide.with(MyApplication.getContext()).asGif().load(R.drawable.run_game_walk).into(mRunnerImage);
            mRunBtnImage.setImageResource(R.drawable.run_game_run_btn);
            mO2BtnImage.setImageResource(R.drawable.run_game_breather_enable_btn);
        }
        else if(mStatus == STATUS_BREATHER) {
            mStatus = STATUS_WALK;
            Glide.with(this).asGif().load(R.drawable.run_game_walk).into(mRunnerImage);
            mRunBtnImage.setImageResource(R.drawable.run_game_walk_btn);
            mO2BtnImage.setImageResource(R.drawable.run_game_breather_btn);
        }
        else if(mStatus == STATUS_OVER)   {
            mStatus = STATUS_WAIT;
            mRunBtnImage.setImageResource(R.drawable.run_game_run_btn);
            mO2BtnImage.setImageResource(R.drawable.run_game_breather_disable_btn);
            mRunnerImage.setImageResource(R.drawable.run_game_runner);
            mO2Progress = mPowerProgress = mProgressLength;
            mO2ProgressBar.setProgress(mO2Progress);
            mPowerProgressBar.setProgress(mPowerProgress);
            mWolfImage.setX(-mWolfWidth);
            mTotalTime = 0;
            mTotalDistance = 0F;
            mTimeView.setText(mTotalTime + " s");
            mDistanceView.setText("0 m");
        }
    }

    /**
     * This maps elapsed ms to a speed multiplier. Each upper bound is inclusive, so 10000 gives
     * mLevel1 and 25000 gives mLevel3 = 2.
     */
    public int getLevel() {
        if(mTotalTime <= 10000) {
            return mLevel1;
        }
        else if(mTotalTime > 10000 && mTotalTime <= 20000) {    // 10秒
            return mLevel2;
        }
        else if(mTotalTime > 20000 && mTotalTime <= 30000) {  // 20秒
            return mLevel3;
        }
        else if(mTotalTime > 30000 && mTotalTime <= 40000) {  // 30秒
            return mLevel4;
        }
        else if(mTotalTime > 40000 && mTotalTime <= 50000) {  // 40秒
            return mLevel5;
        }
        else if(mTotalTime > 50000) {  // 50秒
            return mLevel6;
        }
        else {
            return mLevel1;
        }
    }

    /**
     * The speed helpers return per-tick bar changes, and the int cast truncates. At level 2,
     * running takes 40 from oxygen and 20*1.5*2 = 60 from power. At level 1, walking moves each
     * bar by 10.
     */
    public int getBreatherO2Speed(int level) {
        return mProgressSpeed*(level);
    }

    public int getBreatherPowerSpeed(int level) {
        return (int) (mProgressSpeed*0.5*(level));
    }

    public int getWalkO2Speed(int level) {
        return (int) (mProgressSpeed*(level)*0.5);
    }

    public int getWalkPowerSpeed(int level) {
        return (int) (mProgressSpeed*(level)*0.5);
    }

    public int getRunO2Speed(int level) {
        return mProgressSpeed*(level);
    }

    public int getRunPowerSpeed(int level) {
        return (int) (mProgressSpeed*1.5*(level));
    }

    /**
     * Only one timer may tick at a time, so any earlier one is cancelled. A new Timer is built
     * each time because a cancelled Timer cannot be scheduled again. Ticks start at once, repeat
     * every mRate ms, and go through runOnUiThread so play() can touch views.
     */
    public void startGame() {
        if(mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            }
        }, 0, mRate);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * play() calls this on every tick while the guide is unfinished, so the player can act only
     * through the highlighted targets.
     */
    public void disableBtn() {
        mRunBtnImage.setEnabled(false);
        mO2BtnImage.setEnabled(false);
    }

    public void enableBtn() {
        mRunBtnImage.setEnabled(true);
        mO2BtnImage.setEnabled(true);
    }

    /**
     * These are guide checkpoints in game ms. play() compares them with ==, so they must be
     * multiples of mRate to match mTotalTime exactly.
     */
    int TIME_1 = 3200;
    int TIME_2 = 6500;
    int TIME_3 = 9600;
    int TIME_4 = 11400;
    /**
     * When isTimerCancel is true, the game freezes while the page is shown, and the buttons that
     * play() disabled are enabled again. pushLayout gets mHighlightOptions, so tapping it runs the
     * step handler set up in onCreate. circleLayout is only outlined.
     */
    public void setGuide(String label, int layoutID, View pushLayout, View circleLayout, boolean isTimerCancel) {
        if(isTimerCancel) {
            enableBtn();
            if(mTimer != null) {
                mTimer.cancel();
            }
        }
        mLabelStr = label;
        GuidePage guidePage = GuidePage.newInstance();
        guidePage.setEverywhereCancelable(false);
        guidePage.setLayoutRes(layoutID);
        if(pushLayout != null) {
            guidePage.addHighLightWithOptions(pushLayout, HighLight.Shape.CIRCLE, mHighlightOptions);
        }
        if(circleLayout != null) {
            guidePage.addHighLight(circleLayout, HighLight.Shape.ROUND_RECTANGLE, MeasureHelper.dip2px(10));
        }
        mController = NewbieGuide.with(this).setLabel(mLabelStr)
                .alwaysShow(true)
                .addGuidePage(guidePage)
                .show();
        // The last page pauses the wolf in place and marks the guide as seen, so later ticks skip
        // the guide checks.
        if(mLabelStr.equals("run5") && mWolfAnimator != null) {
            mWolfAnimator.pause();
            AppGlobalHelper.getInstance().saveHasRunGame();
        }
    }

    /**
     * The guide check runs before time advances. The tick that calls setGuide still finishes its
     * update, because cancelling the timer only stops later ticks.
     */
    public void play() {
        if(!AppGlobalHelper.getInstance().hasRunGame()) {
            disableBtn();
            if(mTotalTime == TIME_1) {
                setGuide("run2", R.layout.include_game_run_2, mRunBtnImage, mPowerProgressBar, true);
            }
            else if(mTotalTime == TIME_2) {
                setGuide("run3", R.layout.include_game_run_3, mO2BtnImage, mO2ProgressBar, true);
            }
            else if(mTotalTime == TIME_3) {
                setGuide("run4", R.layout.include_game_run_4, mRunBtnImage, null, true);
            }
            else if(mTotalTime == TIME_4) {
                setGuide("run5", R.layout.include_game_run_5, mWolfImage, null, true);
            }
        }

        // For example, 3210 ms is shown as "3.21 s".
        mTotalTime += mRate;
        mTimeView.setText(mTotalTime/1000F + " s");

        if (mStatus == STATUS_WALK){
            mTotalDistance += getLevel();
            mO2Progress -= getWalkO2Speed(getLevel());
            mPowerProgress += getWalkPowerSpeed(getLevel());
        }
        else if(mStatus == STATUS_RUN) {
            // Running covers twice the distance of walking or breathing at the same level.
            mTotalDistance += getLevel()*2;
            mO2Progress -= getRunO2Speed(getLevel());
            mPowerProgress -= getRunPowerSpeed(getLevel());
        }
        else if(mStatus == STATUS_BREATHER) {
            mTotalDistance += getLevel();
            mO2Progress += getBreatherO2Speed(getLevel());
            mPowerProgress += getBreatherPowerSpeed(getLevel());
        }
        // Distance is stored in tenths. One second of running at level 1 is 100 ticks * 2 = 200,
        // shown as "20.0 m".
        mDistanceView.setText(mTotalDistance/10 + " m");

        // Each bar is clamped before display, so the bar shows its end value. Going over the
        // maximum ends the game just like going under zero does, so both walking and breathing,
        // which raise power, have a limit too.
        if(mPowerProgress > mProgressLength) {
            mPowerProgress = mProgressLength;
            gameOver();
        }
        if(mPowerProgress < 0) {
            mPowerProgress = 0;
            gameOver();
        }
        if(mO2Progress > mProgressLength) {
            mO2Progress = mProgressLength;
            gameOver();
        }
        if(mO2Progress < 0) {
            mO2Progress = 0;
            gameOver();
        }
        mO2ProgressBar.setProgress(mO2Progress);
        mPowerProgressBar.setProgress(mPowerProgress);

       // This is checked on every tick, and the stage flags keep each wolf from starting twice.
       wolfRun();
    }

    /**
     * delay is the animation length in ms, so a shorter value means a faster wolf. Each stage
     * replaces mWolfAnimator. The listener ends the game once the wolf is within 0.1 px of
     * mWolfEnd.
     */
    public void wolfRun(int delay) {
        mWolfAnimator = ValueAnimator.ofFloat(mWolfStart, mWolfEnd);
        mWolfAnimator.setDuration(delay);
        mWolfAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                mWolfImage.setX(cVal);
                if(cVal + 0.1 > mWolfEnd) {
                    gameOver();
                }
            }
        });
        mWolfAnimator.start();

        // While the wolf approaches, the AudioRecordDemo callback can drive it back.
        AudioRecordDemo audioRecordDemo = new AudioRecordDemo();
        audioRecordDemo.getNoiseLevel();
        audioRecordDemo.setOnOverMaxListener(new AudioRecordDemo.OnOverMaxListener() {
            @Override
            public void onOver(double level) {
                // The response runs through the main-looper handler, so it can change views.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This slides the wolf off-screen over 300 ms and cancels the stage
                        // animator so it can no longer call gameOver. It also closes any guide
                        // overlay, which covers the run5 page, and marks the guide as seen.
                        // clickPowerBtn then switches state: running becomes walking, and walking
                        // or breathing becomes running. startGame restarts the timer in case
                        // setGuide had cancelled it.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mWolfImage, "translationX", mWolfImage.getX(), -mWolfWidth);
                        objectAnimator.setDuration(300);
                        objectAnimator.start();
                        mWolfAnimator.cancel();
                        if(mController != null) {
                            mController.remove();
                            mController = null;
                        }
                        AppGlobalHelper.getInstance().saveHasRunGame();
                        enableBtn();
                        clickPowerBtn();
                        startGame();
                    }
                });
            }
        });
    }

    /**
     * There is one stage per ten seconds: the first starts at the first tick after 10000 ms, which
     * is 10010, and lasts 4000 ms. Later stages use shorter durations, ending at 1500 ms after
     * 50000.
     */
    public void wolfRun() {
        if(mTotalTime > 10000 && mTotalTime <= 20000 && isLevel1) {
            Glide.with(this).asGif().load(R.drawable.wolf1).into(mWolfImage);
            isLevel1 = false;
            wolfRun(4000);
        }
        else if(mTotalTime > 20000 && mTotalTime <= 30000 && isLevel2) { // 20,000 - 30,000
            isLevel2 = false;
            Glide.with(this).asGif().load(R.drawable.wolf2).into(mWolfImage);
            wolfRun(3000);
        }
        else if(mTotalTime > 30000 && mTotalTime <= 40000 && isLevel3) { // 30,000 - 40,000
            isLevel3 = false;
            Glide.with(this).asGif().load(R.drawable.wolf3).into(mWolfImage);
            wolfRun(2500);
        }
        else if(mTotalTime > 40000 && mTotalTime <= 50000 && isLevel4) { // 40,000 - 50,000
            isLevel4 = false;
            Glide.with(this).asGif().load(R.drawable.wolf4).into(mWolfImage);
            wolfRun(2000);
        }
        else if(mTotalTime > 50000 && isLevel5) { // over 50,000
            isLevel5 = false;
            Glide.with(this).asGif().load(R.drawable.wolf5).into(mWolfImage);
            wolfRun(1500);
        }
    }

    /**
     * This stops the timer, the background and any running wolf, marks the guide as seen, and
     * shows the dead runner.
     */
    public void gameOver() {
        AppGlobalHelper.getInstance().saveHasRunGame();
        enableBtn();
        mRunnerImage.setImageResource(R.drawable.run_game_dead);
        mTimer.cancel();
        mAutoTranslationView.stopPlay();
        mRankLabelView.setVisibility(View.VISIBLE);
        mStatus = STATUS_OVER;
        // The record is read from the shown text with the unit suffix removed, so "20.0 m" is sent
        // as "20.0" and "3.21 s" as "3.21".
        String distance = mDistanceView.getText().toString();
        String time = mTimeView.getText().toString();
        isLevel1 = isLevel2 = isLevel3 = isLevel4 = isLevel5 = false;
        if(mWolfAnimator != null && mWolfAnimator.isRunning()) {
            mWolfAnimator.cancel();
        }
        mGameRequest2.addNewRecord(distance.replace(" m", ""),"android", time.replace(" s", ""), new OnResponseListener<BaseData2>() {
            @Override
            public void onResponse(int status, BaseData2 baseData, List<BaseData2> dataList, String head, String msg, int totalRecord) {

            }
        });
        // The result dialog opens 20 ms later, and only if the activity is not finishing. Its
        // confirm handler resets the game.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFinishing() || mRunGameDialog == null);
                else {
                    mRunGameDialog.show();
                    mRunGameDialog.setTimeAndDistance(time, distance.toString());
                    mRunGameDialog.setDimAmount(0.1F);
                }
            }
        }, 20L);

    }

    /**
     * Cancelling the timer stops ticks from posting play() to an activity that has been destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTimer != null) {
            mTimer.cancel();
        }
    }
}
