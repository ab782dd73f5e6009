/*
 * Groups four parts of one result: a TotalMoney, a GiftCount, a Monthtrans and an ArrayList of
 * ReceiveHistoryItem. Getters return the stored objects themselves, and each part stays null until
 * its setter runs.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class Receive {
    TotalMoney totalMoney;
    GiftCount giftCount;
    Monthtrans monthtrans;
    /**
     * Typed as ArrayList rather than List, so setReceiveHistory accepts only an ArrayList or one
     * of its subclasses.
     */
    ArrayList<ReceiveHistoryItem> receiveHistory;

    public TotalMoney getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(TotalMoney totalMoney) {
        this.totalMoney = totalMoney;
    }

    public GiftCount getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(GiftCount giftCount) {
        this.giftCount = giftCount;
    }

    public Monthtrans getMonthtrans() {
        return monthtrans;
    }

    public void setMonthtrans(Monthtrans monthtrans) {
        this.monthtrans = monthtrans;
    }

    public ArrayList<ReceiveHistoryItem> getReceiveHistory() {
        return receiveHistory;
    }

    public void setReceiveHistory(ArrayList<ReceiveHistoryItem> receiveHistory) {
        this.receiveHistory = receiveHistory;
    }
}
