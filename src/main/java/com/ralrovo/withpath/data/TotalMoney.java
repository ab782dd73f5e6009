/*
 * Holds two int totals, gift and money, each 0 until set, with one getter and setter per field.
 */
package com.ralrovo.withpath.data;

public class TotalMoney {
    private int gift;
    private int money;

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
