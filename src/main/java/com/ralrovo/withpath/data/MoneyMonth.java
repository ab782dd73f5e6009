/*
 * Holds a single int money value, which is 0 until setMoney is called.
 */
package com.ralrovo.withpath.data;

public class MoneyMonth {
    int money;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
