/*
 * Groups three money views: a TotalMoney, a MoneyMonth and a list of MoneyHistoryItem entries.
 * Each getter returns the object or list its setter stored, with no copying, and each stays null
 * until set.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class MoneyHistory {
    TotalMoney total;
    MoneyMonth month;
    List<MoneyHistoryItem> history;

    public TotalMoney getTotal() {
        return total;
    }

    public void setTotal(TotalMoney total) {
        this.total = total;
    }

    public MoneyMonth getMonth() {
        return month;
    }

    public void setMonth(MoneyMonth month) {
        this.month = month;
    }

    public List<MoneyHistoryItem> getHistory() {
        return history;
    }

    public void setHistory(List<MoneyHistoryItem> history) {
        this.history = history;
    }
}
