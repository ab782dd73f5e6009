/*
 * Drives the playback animation of voice items in a list, keyed by list position. Views are
 * registered with addView, and setLastPlayPosition picks the playing one. playAnim starts the wave
 * drawable and shows a dot. 150 ms later it slides the dot 144 dp left over the clip length while
 * the time label counts down. notifyAnimStop cancels a start still pending, restores the image and
 * label, and ends the slide. Both methods swallow every exception, so a missing view or a wrong
 * drawable type just stops them quietly.
 */
package com.ralrovo.withpath.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrovo.helpers.MeasureHelper;

import com.ralrovo.withpath.R;

import java.util.HashMap;

public class VoiceHelper {
    /**
     * Keys are positions; adding a view at a used position replaces the old view.
     */
    public HashMap<Integer, View> mViewHashMap = new HashMap<>();
    /**
     * -1 means nothing is playing; the lookup then yields null and the caught exception ends the
     * call.
     */
    int mLastPlayPosition = -1;
    /**
     * Resting image resource restored whenever playback stops or the slide ends.
     */
    int mDrawable;
    ObjectAnimator mObjectAnimator;
    Handler mHandler;
    /**
     * The delayed slide start, kept so notifyAnimStop can remove it before it runs.
     */
    Runnable mPendingRunnable;

    public void addView(int position, View view){
        mViewHashMap.put(position, view);
    }

    public void setDrawable(int mDrawable) {
        this.mDrawable = mDrawable;
    }

    public void setLastPlayPosition(int mLastPlayPosition) {
        this.mLastPlayPosition = mLastPlayPosition;
    }

    public int getLastPlayPosition() {
        return mLastPlayPosition;
    }

    /**
     * time is in milliseconds and the label shows seconds; 3500 becomes 3.5".
     */
    public void notifyAnimStop(long time){
        if (mHandler != null && mPendingRunnable != null) {
            mHandler.removeCallbacks(mPendingRunnable);
            mPendingRunnable = null;
        }
        try {
            View lastView = mViewHashMap.get(mLastPlayPosition);
            ImageView imageView = (ImageView) lastView.findViewById(R.id.letter_record_image);
            ImageView imageViewDot = (ImageView)lastView.findViewById(R.id.letter_record_dot);
            TextView tvTime = (TextView)lastView.findViewById(R.id.time);
            imageView.setImageResource(mDrawable);
            imageViewDot.setVisibility(View.GONE);
            tvTime.setText(time / 1000.0 + "\"");
            if (mObjectAnimator != null){
                // end() jumps the slide to its final value and fires onAnimationEnd, which resets
                // the same views again.
                mObjectAnimator.end();
            }
        } catch (Exception e) {
        }
    }

    public void playAnim(final long time){
        try {
            View lastView = mViewHashMap.get(mLastPlayPosition);
            final ImageView imageView = (ImageView) lastView.findViewById(R.id.letter_record_image);
            final ImageView imageViewDot = (ImageView)lastView.findViewById(R.id.letter_record_dot);
            final TextView tvTime = (TextView)lastView.findViewById(R.id.time);

            imageViewDot.setVisibility(View.VISIBLE);
            ((AnimationDrawable)imageView.getDrawable()).start();

            // A new Handler binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            mHandler = new Handler();
            mHandler.postDelayed(mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // The slider is created only when the delayed task runs. A stop within the
                    // first 150 ms removes the task, so no slider starts.
                    mObjectAnimator = ObjectAnimator.ofFloat(imageViewDot, "translationX", 0, -MeasureHelper.dip2px(144));
                    mObjectAnimator.setDuration(time).start();
                    mObjectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            imageViewDot.setVisibility(View.GONE);
                            imageView.setImageResource(mDrawable);
                            tvTime.setText(time / 1000.0 + "\"");
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            imageViewDot.setVisibility(View.GONE);
                            imageView.setImageResource(mDrawable);
                            tvTime.setText(time / 1000.0 + "\"");
                        }
                    });
                    mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Remaining time is the clip length minus the time played; with 5000
                            // ms and 1200 ms played, the label reads 3.8".
                            long currentTime = time - animation.getCurrentPlayTime();
                            tvTime.setText(currentTime / 1000.0 + "\"");
                        }
                    });
                }
            }, 150);
        } catch (Exception e) {
        }


    }
}
