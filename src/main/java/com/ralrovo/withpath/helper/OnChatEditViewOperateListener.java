/*
 * Callback base for a chat input bar. Subclasses must implement edit touch, input status,
 * move-over-max, volume, record completion and send. Every other button hook has a default: most
 * do nothing, three show a fixed toast, and onStartRecord returns the name unchanged. A subclass
 * overrides only the actions it supports.
 */
package com.ralrovo.withpath.helper;

import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.widget.chat.EmoticonEntity;

import java.io.File;

public abstract class OnChatEditViewOperateListener {
    /**
     * 按住滚动视图区域
     */
    public abstract void onTouchEdit();

    /**
     * 录音失败
     */
    public void onCancelRecord(){

    }

    /**
     * 输入状态回调
     * @param isInput
     */
    public abstract void onInputStatus(boolean isInput);

    /**
     * 手指按住状态回调
     * @param isPress
     */
    public void onPressVoiceView(final boolean isPress){

    }

    /**
     * 手指移动录音时间回调
     * @param time
     */
    public abstract void onMoveOverMax(boolean time);

    /**
     * 音量回调
     * @param level
     */
    public abstract void onVolumeChange(int level);

    /**
     * 完成录音回调
     * @param file
     * @param mTime
     */
    public abstract void onFinishRecord(File file, int mTime);

    /**
     * 语音按钮点击回调
     * @param isVoice
     */
    public void onClickVoice(boolean isVoice){

    }

    /**
     * 表情按钮点击回调
     */
    public void onClickFace(){

    }

    /**
     * 录制表情点击回调
     */
    public void onClickVoiceFace(EmoticonEntity entity){

    }

    /**
     * 更多按钮点击回调
     */
    public void onClickMore(){

    }

    /**
     * 组局按钮点击回调
     */
    public void onClickGroup(){

    }

    /**
     * 图片按钮点击回调
     */
    public void onClickPhoto(){

    }

    /**
     * 游戏按钮点击回调
     */
    public void onClickGame(){

    }

    /**
     * 位置按钮点击回调
     */
    public void onClickLocation(){

    }

    /**
     * 发送按钮点击事件回调
     */
    public abstract void onSend();

    /**
     * 录音前调用，返回录音文件名
     */
    public String onStartRecord(String fileName) {
        // The default keeps the proposed file name. Override to choose another name before
        // recording starts.
        return fileName;
    }

    /**
     * No-op by default, as is onSendOccupy below.
     */
    public void onClickOccupyScreen(boolean needOccupy){

    }

    public void onSendOccupy(){

    }

    public void onClickRock(){
        // The default shows a fixed toast instead of acting; a screen that supports the action
        // overrides it.
        ToastHelper.showToast("抖一抖只支持个人聊天哦~");
    }

    public void onClickGift(){
        // Fixed toast by default; override to support the action.
        ToastHelper.showToast("送礼物请去个人聊天哦~");
    }

    public void onClickMire(){
        // Fixed toast by default; override to enable the action.
        ToastHelper.showToast("功能暂未开放~");
    }
}
