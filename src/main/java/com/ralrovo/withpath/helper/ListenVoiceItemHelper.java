/*
 * Singleton that maps list positions to RelativeLayouts whose background runs a playback
 * animation. The animation at the last recorded position can be stopped and that layout hidden. It
 * is used in the same order: addView, setLastPosition, then notifyAnimStop.
 */
package com.ralrovo.withpath.helper;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ListenVoiceItemHelper {
    private static final ListenVoiceItemHelper ourInstance = new ListenVoiceItemHelper();

    /**
     * 上一次点击位置
     */
    int mLastPosition = -1;
    /**
     * Keyed by position. A repeated addView replaces the earlier layout.
     */
    HashMap<Integer,RelativeLayout> mViewHashMap = new LinkedHashMap<>();


    private ListenVoiceItemHelper() {
    }

    public static ListenVoiceItemHelper getInstance() {
        return ourInstance;
    }

    public void addView(int position, RelativeLayout v){
        mViewHashMap.put(position,v);
    }

    public void remove(int position){
        if(mViewHashMap!=null&&mViewHashMap.size()>0){
            mViewHashMap.remove(position);
        }
    }

    public void setLastPosition(int position){
        mLastPosition = position;
    }

    public int getLastPosition(){
        return mLastPosition;
    }

    public void notifyAnimStop(){
        // When no layout is stored at mLastPosition, including the initial -1, nothing happens.
        RelativeLayout v = mViewHashMap.get(mLastPosition);
        if(v!=null){
            try {
                AnimationDrawable animData = (AnimationDrawable)  v.getBackground();
                animData.stop();
                // The layout is hidden only after a successful stop. If the background cast
                // throws, the layout stays visible.
                v.setVisibility(View.GONE);
            }catch (Exception e){

            }
        }
    }

    public void release(){
        // Only the map is cleared; mLastPosition keeps its value.
        mViewHashMap.clear();
    }

}
