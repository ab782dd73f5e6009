/*
 * Singleton that maps list positions to the ImageViews playing voice animations, so the animation
 * at the last recorded position can be stopped. Callers register views with addView, record the
 * active row with setLastPosition, and call notifyAnimStop to halt it.
 */
package com.ralrovo.withpath.helper;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.ralrovo.withpath.adapters.ListenVoiceAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ListenVoiceHelper {
    private static final ListenVoiceHelper ourInstance = new ListenVoiceHelper();

    /**
     * 上一次点击位置
     */
    int mLastPosition = -1;
    /**
     * Keyed by position. Adding again at the same position replaces the earlier view.
     */
    HashMap<Integer,ImageView> mViewHashMap = new LinkedHashMap<>();

    /**
     * 点击模拟的data数据
     */
    ListenVoiceAdapter.ListenData mListenData;

    private ListenVoiceHelper() {
    }

    public static ListenVoiceHelper getInstance() {
        return ourInstance;
    }

    public void addView(int position, ImageView v){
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
        // With no view at mLastPosition, including the initial -1, nothing happens.
        ImageView v = mViewHashMap.get(mLastPosition);
        if(v!=null){
            try {
                // A drawable that is not an AnimationDrawable makes the cast throw; the catch
                // ignores it. A stopped animation stays on its current frame.
                AnimationDrawable animData = (AnimationDrawable) v.getDrawable();
                animData.stop();
            }catch (Exception e){

            }
        }
    }

    public void release(){
        // Only the view map is cleared; mLastPosition keeps its value.
        mViewHashMap.clear();
    }

}
