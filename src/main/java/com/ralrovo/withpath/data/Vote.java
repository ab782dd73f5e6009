package com.ralrovo.withpath.data;

import java.util.ArrayList;

/**
 * Vote data for a road; isEnd and voteType are integer codes whose meanings are given beside each
 * field.
 */
public class Vote {
    private String roadId;
    private String uid;
    private String id;
    private int voteCount;//参与投票的总人数
    /**
     * Note the inverted sense: 0 means the vote has ended and 1 means it is still open.
     */
    private int isEnd;//0 已结束/1 没结束
    private String voteContent;
    private long createTime;
    /**
     * 1 is single choice and 2 is multiple choice.
     */
    private int voteType;//多选 2 单选 1
    /**
     * May be null when none were set; callers should check before iterating.
     */
    ArrayList<VoteOptions> voteOptions;
    /**
     * Integer flag like isOptVote on each option, not a boolean.
     */
    private int isVote;

    public ArrayList<VoteOptions> getVoteOptions() {
        return voteOptions;
    }

    public void setVoteOptions(ArrayList<VoteOptions> voteOptions) {
        this.voteOptions = voteOptions;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public String getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(String voteContent) {
        this.voteContent = voteContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getIsVote() {
        return isVote;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }


}
