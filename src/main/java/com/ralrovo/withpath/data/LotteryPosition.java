/*
 * Pairs two ints, result and unlotterys, with plain accessors; both read as 0 until set, since
 * neither has an initializer.
 */
package com.ralrovo.withpath.data;

public class LotteryPosition {

    private int result;
    private int unlotterys;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getUnlotterys() {
        return unlotterys;
    }

    public void setUnlotterys(int unlotterys) {
        this.unlotterys = unlotterys;
    }
}
