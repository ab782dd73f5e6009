package com.ralrovo.withpath.data;

/**
 * One lottery win (Lottery.awardRecord, LotteryRecordWrapper); showTime is set by the client on
 * the first record of each day.
 */
public class LotteryRecord {
    String id;
    String description;
    int type;
    int status;
    int shipStatus;
    long createTime;
    boolean showTime;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getShipStatus() {
        return shipStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
