package com.ralrovo.withpath.data;

/**
 * One choice in a Vote, with its label, share and head count.
 */
public class VoteOptions {
    private String options;
    /**
     * Kept as a String, so the share arrives already formatted and is not computed here.
     */
    private String voteScale;//比例
    private int votePeople;//参与该投票的人数
    /**
     * 1 means the current user voted for this option.
     */
    int isOptVote;                  //已参与投票，1，参与

    public int getIsOptVote() {
        return isOptVote;
    }

    public void setIsOptVote(int isOptVote) {
        this.isOptVote = isOptVote;
    }

    public int getVotePeople() {
        return votePeople;
    }

    public void setVotePeople(int votePeople) {
        this.votePeople = votePeople;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getVoteScale() {
        return voteScale;
    }

    public void setVoteScale(String voteScale) {
        this.voteScale = voteScale;
    }
}
