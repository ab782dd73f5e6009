/*
 * Process-wide singleton that remembers which voice-message row last played, so that row's
 * playback animation can be stopped and its icon reset. Callers register row views by position
 * with addView and record the playing row with setLastPosition, including its sender and system
 * flags. notifyLastAnimStop then looks up that row and picks recoverSystem or recoverNormal from
 * the stored isSystem flag. The flags live in shared fields, so setLastPosition must be called for
 * a row before notifyLastAnimStop resets it. The class also holds a message body and forwards
 * replayVoice to a registered listener.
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

public class ChatVoiceInstance {
    private static final ChatVoiceInstance ourInstance = new ChatVoiceInstance();

    /**
     * Keyed by adapter position. A second addView for the same position replaces the earlier view.
     */
    HashMap<Integer,View> mViewMap = new LinkedHashMap<>();
    /**
     * The value -1 means nothing has been recorded yet. Unless a view was added at -1, the lookup
     * then finds nothing and notifyLastAnimStop does nothing.
     */
    int mLastPosition = -1;
    /**
     * isSender picks the right- or left-facing drawables and the slide direction. isSystem picks
     * which reset routine runs.
     */
    boolean isSender;
    boolean isSystem;
    IMMessageBody mMessageBody;
    OnReplayVoiceListener mOnReplayVoiceListener;

    private ChatVoiceInstance(){

    }

    public static ChatVoiceInstance getInstance(){
        return ourInstance;
    }

    public void addView(int position , View view){
        mViewMap.put(position, view);
    }

    public void remove( int position){
        if(mViewMap!=null&&mViewMap.size()>0){
            try{
                // The int is boxed to an Integer, so this removes by key.
                mViewMap.remove(position);
            }catch (Exception e){

            }
        }
    }

    public void setLastPosition(int position ,boolean isSender , boolean  isSystem) {
        mLastPosition = position;
        this.isSender = isSender;
        this.isSystem = isSystem;
    }

    public int getLastPosition() {
        return mLastPosition;
    }

    public void replayVoice(){
        // With no listener set, a replay request is silently dropped.
        if(mOnReplayVoiceListener!=null){
            mOnReplayVoiceListener.onReplayVoice();
        }
    }

    public void notifyLastAnimStop(){
        try {
            // The flags used below are whatever the last setLastPosition stored, not values tied
            // to this particular view.
            View view = mViewMap.get(mLastPosition);
            if(view!=null){
                if(isSystem){
                    recoverSystem(view);
                }else{
                    recoverNormal(view);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Stops the wave frame animation, shows the first wave frame for the matching side, then
     * slides voiceBtn back from its offset to 0 over 200 ms.
     */
    public void recoverSystem(View v){
        try {
            ImageView wave = v.findViewById(R.id.wave);
            LinearLayout voiceBtn = v.findViewById(R.id.voiceBtn);
            // If the drawable is not an AnimationDrawable, the cast throws and the catch ends the
            // method before the icon or position are reset.
            AnimationDrawable animationDrawable = (AnimationDrawable) wave.getDrawable();
            animationDrawable.stop();
            if(isSender){
                wave.setImageResource(R.drawable.chat_ic_wavecr01);
            }else{
                wave.setImageResource(R.drawable.chat_ic_wavecl01);
            }
            // For example, if the width is 120 px, a sender animates translationX from 120 to 0
            // and a receiver from -120 to 0. Before layout the width is 0, so the animation does
            // not move anything.
            int width = voiceBtn.getWidth();
            ObjectAnimator closeAnimator = null;
            // 属性动画，从开到关
            if(isSender){
                closeAnimator = ObjectAnimator.ofFloat(voiceBtn, "translationX", width, 0);
            }else{
                closeAnimator = ObjectAnimator.ofFloat(voiceBtn, "translationX", -width, 0);
            }

            closeAnimator.setDuration(200);
            closeAnimator.start();
        } catch (Exception e) {

        }
    }

    /**
     * For ordinary messages, only the bugle icon is stopped and set back to its first frame; there
     * is no slide animation.
     */
    public void recoverNormal(View v){
        try {
            ImageView bugle = v.findViewById(R.id.bugle);
            AnimationDrawable playAnimal = (AnimationDrawable) bugle.getDrawable();
            playAnimal.stop();
            if (isSender) {
                bugle.setImageResource(R.drawable.chat_voice_r1);
            } else {
                bugle.setImageResource(R.drawable.chat_voice_l1);
            }
        }catch (Exception e){

        }
    }

    public void setOnReplayVoiceListener(OnReplayVoiceListener onReplayVoiceListener) {
        mOnReplayVoiceListener = onReplayVoiceListener;
    }

    public void release(){
        // Only the view map is cleared. mLastPosition, the flags, the listener and the message
        // body are kept.
        mViewMap.clear();
    }

    public void setMessageBody(IMMessageBody messageBody) {
        mMessageBody = messageBody;
    }

    public IMMessageBody getMessageBody() {
        return mMessageBody;
    }

    public interface  OnReplayVoiceListener {
        void onReplayVoice();
    }

}
