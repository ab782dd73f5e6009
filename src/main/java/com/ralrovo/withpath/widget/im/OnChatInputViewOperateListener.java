/*
 * Defines the callback contract a chat input view uses to report user actions such as sending,
 * touching the edit box, recording audio and tapping extra panel buttons. Subclasses must
 * implement the five abstract methods for send, edit touch, record finish, volume and over-max
 * movement. Every other hook is an empty default, so a subclass overrides only what it supports. A
 * few defaults instead show a toast saying the feature is for one-to-one chat or not yet open, so
 * a screen that supports those features must override them.
 */
package com.ralrovo.withpath.widget.im;

import cn.ralrovo.data.FileBean;
import cn.ralrovo.helpers.ToastCompat;
import cn.ralrovo.helpers.ToastHelper;

import com.ralrovo.withpath.widget.chat.EmoticonEntity;

import java.io.File;

public abstract class OnChatInputViewOperateListener {
    public abstract void onSend();

    public abstract void onTouchEdit();

    public abstract void onFinishRecord(File audioPath, int time);

    public abstract void onVolumeChange(int volume);

    public abstract void onMoveOverMax(boolean over);

    public void onInputStatus(boolean send) {
    }

    public void onClickMore() {
    }

    public void onSendOccupy() {
    }

    public void onAtGroupMembers() {
    }

    public void onRemainTime(int remainTime, int totalTime) {
    }

    /**
     * By default this returns the given path unchanged, and an override may return a different
     * string in its place.
     */
    public String onStartRecord(String audioPath) {
        return audioPath;
    }

    public void onCancelRecord() {
    }

    public void onClickFace() {
    }

    public void onClickVoiceFace(EmoticonEntity emoticonEntity) {
    }

    public void onClickPhoto() {
    }

    public void onClickLocation() {
    }

    public void onClickGift() {
        ToastHelper.showToast("送礼物请去个人聊天哦~");
    }

    public void onClickGroup() {
    }

    public void onClickGame() {
    }

    public void onClickRock() {
        ToastCompat.showToast("抖一抖只支持个人聊天哦~");
    }

    public void onClickVoice(boolean isAudio) {
    }

    public void onPressVoiceView(boolean isPress) {
    }

    public void onClickCollectImage(FileBean fileBean) {
    }

    public void onClickOccupyScreen(boolean isSend) {
    }

    public void onClickStore() {
        ToastCompat.showToast("功能未开放，敬请期待~");
    }

    public void onClickMire() {
        ToastHelper.showToast("功能暂未开放~");
    }
}
