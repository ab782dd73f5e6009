/*
 * Drives a recording indicator inside a given root view: it swaps the wave image by loudness level
 * and starts its frame animation, switches the hint text and colour between the slide-up and
 * release-to-cancel states, and shows or hides the whole root. The two child views are looked up
 * once in the constructor, so the root must contain views with the wave and waveInfo ids.
 */
package com.ralrovo.withpath.helper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovo.withpath.R;

public class VoiceWaveHelper {

    Context mContext;
    View mRootView;
    ImageView mWaveImage;
    TextView mWaveInfoView;
    AnimationDrawable mAnimationDrawable;

    public VoiceWaveHelper(View rootView, Context context) {
        mRootView = rootView;
        mContext = context;
        mWaveImage = (ImageView) rootView.findViewById(R.id.wave);
        mWaveInfoView = (TextView) rootView.findViewById(R.id.waveInfo);
    }

    /**
     * Level 0 shows a still image and drops the animation, while levels 1 and 2 load animation
     * drawables, whose cast needs them to be frame animations. Any other level leaves the image as
     * it is and starts the animation kept from the last call again.
     */
    public void setWaveLevel(int level) {
        if (level == 0) {
            mWaveImage.setImageResource(R.drawable.chat_im_recording_s);
            mAnimationDrawable = null;
        } else if (level == 1) {
            mWaveImage.setImageResource(R.drawable.animation_record_wave_middle);
            mAnimationDrawable = (AnimationDrawable) mWaveImage.getDrawable();
        } else if (level == 2) {
            mWaveImage.setImageResource(R.drawable.animation_record_wave_high);
            mAnimationDrawable = (AnimationDrawable) mWaveImage.getDrawable();
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    public void showCancelInfo (boolean show) {
        if (show) {
            mWaveInfoView.setText("松开手指，取消发送");
            mWaveInfoView.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_dark_1));
        } else {
            mWaveInfoView.setText("手指上滑，取消发送");
            mWaveInfoView.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal));
        }
    }

    public void showRecordWave (boolean show) {
        if (show) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }


}
