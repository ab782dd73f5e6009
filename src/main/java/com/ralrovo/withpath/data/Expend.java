/*
 * Pairs one Monthtrans in monthout with a list of ReceiveHistoryItem entries in sendHistory.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class Expend  {



    Monthtrans monthout;
    /**
     * Entries are ReceiveHistoryItem objects; the setter keeps the caller's list itself, not a
     * copy.
     */
    ArrayList<ReceiveHistoryItem> sendHistory;


    public Monthtrans getMonthout() {
        return monthout;
    }

    public void setMonthout(Monthtrans monthout) {
        this.monthout = monthout;
    }

    public ArrayList<ReceiveHistoryItem> getSendHistory() {
        return sendHistory;
    }

    public void setSendHistory(ArrayList<ReceiveHistoryItem> sendHistory) {
        this.sendHistory = sendHistory;
    }
}
