/*
 * Thirteen int switches parsed from the response and read through getters only. The client cannot
 * change any of them on this object. A switch missing from the JSON reads as 0.
 */
package com.ralrovo.withpath.data;

/**
 * Payload of NoticeSetWrapper: the user's notification switches.
 */
public class PushSwitch {
    int isMessageAccept;
    int isNotice;
    int isHot;
    int isMessage;
    int isLookReward;
    int isGift;
    int isVideoAudit;
    /**
     * isAtRemind and isAtAccept are two separate switches, each with its own getter.
     */
    int isAtRemind;
    int isAtAccept;
    int isReview;
    int isRunGame;
    /**
     * isPMRemind and isReceivePM are likewise kept apart.
     */
    int isPMRemind;
    int isReceivePM;

    public int getIsMessageAccept() {
        return isMessageAccept;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsMessage() {
        return isMessage;
    }

    public int getIsLookReward() {
        return isLookReward;
    }

    public int getIsGift() {
        return isGift;
    }

    public int getIsVideoAudit() {
        return isVideoAudit;
    }

    public int getIsAtRemind() {
        return isAtRemind;
    }

    public int getIsAtAccept() {
        return isAtAccept;
    }

    public int getIsReview() {
        return isReview;
    }

    public int getIsRunGame() {
        return isRunGame;
    }

    public int getIsPMRemind() {
        return isPMRemind;
    }

    public int getIsReceivePM() {
        return isReceivePM;
    }
}
