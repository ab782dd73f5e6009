/*
 * Summarises one road: id, name, blurb, head and background images, two icon variants, popularity,
 * experience, fund, ticket count and level, with one getter and setter per field. Several fields
 * are package-private instead of private, so other classes in this package can read and write them
 * directly without going through the accessors.
 */
package com.ralrovo.withpath.data;

public class RoadSimple {
    private String id;
    String luBackGround;
    private String luBlurb;
    private String luHead;
    private String luName;
    //上升人气
    private int num;
    /**
     * luExp, luFund and luPopular are Strings here, so numeric use needs parsing, and each stays
     * null if it is never set.
     */
    String luExp;
    String luFund;
    String luPopular;

    public String getLuPopular() {
        return luPopular;
    }

    public void setLuPopular(String luPopular) {
        this.luPopular = luPopular;
    }

    public String getLuIconN() {
        return luIconN;
    }

    public void setLuIconN(String luIconN) {
        this.luIconN = luIconN;
    }

    public String getLuIconY() {
        return luIconY;
    }

    public void setLuIconY(String luIconY) {
        this.luIconY = luIconY;
    }

    /**
     * Declared after their accessors, which Java allows, because the order of field declarations
     * does not affect access from methods.
     */
    private String luIconN;
    private String luIconY;

    public String getLuExp() {
        return luExp;
    }

    public void setLuExp(String luExp) {
        this.luExp = luExp;
    }

    public int getLuTicket() {
        return luTicket;
    }

    public void setLuTicket(int luTicket) {
        this.luTicket = luTicket;
    }

    /**
     * A plain int, so it reads 0 until its setter runs; the same holds for luLevel below, so 0
     * also stands for "unset".
     */
    int luTicket;//路票

    public int getLuLevel() {
        return luLevel;
    }

    public void setLuLevel(int luLevel) {
        this.luLevel = luLevel;
    }

    int luLevel;//路等级

    public String getLuFund() {
        return luFund;
    }

    public void setLuFund(String luFund) {
        this.luFund = luFund;
    }

    public String getLuBackGround() {
        return luBackGround;
    }

    public void setLuBackGround(String luBackGround) {
        this.luBackGround = luBackGround;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLuBlurb() {
        return luBlurb;
    }

    public void setLuBlurb(String luBlurb) {
        this.luBlurb = luBlurb;
    }

    public String getLuHead() {
        return luHead;
    }

    public void setLuHead(String luHead) {
        this.luHead = luHead;
    }

    public String getLuName() {
        return luName;
    }

    public void setLuName(String luName) {
        this.luName = luName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
