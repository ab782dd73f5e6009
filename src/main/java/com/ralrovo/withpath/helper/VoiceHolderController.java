/*
 * Shares one voice-playback state across chat list holders through a singleton. It holds views by
 * position, the last played position, whether that item was sent by the user, the current message
 * body and a replay listener. notifyAnimStop stops the last item's wave drawable and sets a
 * resting frame chosen by side and by whether playback ended on its own. It then slides the voice
 * button back in. release clears only the view map; position, flag, body and listener stay.
 */
package com.ralrovo.withpath.helper;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VoiceHolderController {
    /**
     * Keys are list positions; remove(int) is boxed to an Integer key, not a list index.
     */
    HashMap<Integer, View> mData = new LinkedHashMap<>();
    int mLastPosition = -1;
    boolean mIsSender;
    IMMessageBody mIMMessageBody;

    public static interface OnReplayVoiceListener{
        void onReplayVoice();
    }

    OnReplayVoiceListener mOnReplayVoiceListener;

    private static final VoiceHolderController ourInstance = new VoiceHolderController();

    public static VoiceHolderController getInstance() {
        return ourInstance;
    }

    private VoiceHolderController() {    }

    public void addView(int index, View view){
        mData.put(index, view);
    }

    public void remove(int index){
        if (mData != null && mData.size() > 0){
            mData.remove(index);
        }
    }

    public void setLastPosition(int lastPosition, boolean isSender) {
        mLastPosition = lastPosition;
        mIsSender = isSender;
    }

    public int getLastPosition() {
        return mLastPosition;
    }

    /**
     * isAutoStop chooses between the two sets of resting frames, one set per sender side.
     */
    public void notifyAnimStop(boolean isAutoStop){
        View view = mData.get(mLastPosition);
        if (view != null){
            // A missing view, a wrong view type or a drawable that is not an AnimationDrawable is
            // swallowed, and the remaining steps are skipped.
            try {
                ImageView wave = (ImageView) view.findViewById(R.id.wave);
                LinearLayout voiceBtn = (LinearLayout) view.findViewById(R.id.voiceBtn);
                ((AnimationDrawable)wave.getDrawable()).stop();
                if (isAutoStop){
                    if (mIsSender){
                        wave.setImageResource(R.drawable.chat_ic_wavecr01);
                    }else {
                        wave.setImageResource(R.drawable.chat_ic_wavecl01);
                    }

                }else {
                    if (mIsSender){
                        wave.setImageResource(R.drawable.chat_ic_wave00);
                    }else {
                        wave.setImageResource(R.drawable.chat_ic_wave_l00);
                    }
                }
                // The sender flag picks the slide direction passed as isCancelSelect.
                showVoiceBtn(mIsSender, voiceBtn);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sender items slide in from +width and others from -width, both to 0 over 200 ms. A view not
     * yet laid out has width 0 and does not move.
     */
    public void showVoiceBtn(boolean isCancelSelect, View view){
        ObjectAnimator objectAnimator;
        int width = view.getWidth();
        if (isCancelSelect){
            objectAnimator = ObjectAnimator.ofFloat(view, "translationX", width, 0);
        }else {
            objectAnimator = ObjectAnimator.ofFloat(view, "translationX", -width, 0);
        }
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    public void setOnReplayVoiceListener(OnReplayVoiceListener mOnReplayVoiceListener) {
        this.mOnReplayVoiceListener = mOnReplayVoiceListener;
    }

    /**
     * Does nothing until a listener is set.
     */
    public void replayVoice(){
        if (mOnReplayVoiceListener != null){
            mOnReplayVoiceListener.onReplayVoice();
        }
    }

    public void release(){
        mData.clear();
    }

    public IMMessageBody getIMMessageBody() {
        return mIMMessageBody;
    }

    public void setIMMessageBody(IMMessageBody mIMMessageBody) {
        this.mIMMessageBody = mIMMessageBody;
    }
}
