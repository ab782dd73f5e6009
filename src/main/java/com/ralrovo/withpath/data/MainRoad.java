/*
 * Holds a flat set of values, mostly Strings with an lu prefix plus a few ints and two doubles,
 * each behind a getter and setter that only read or overwrite the field. Nothing is derived or
 * checked, and unset fields read as 0, 0.0 or null. type is a String here, unlike the int type in
 * Look.
 */
package com.ralrovo.withpath.data;

public class MainRoad {

    private String id;
    private String luBackGround;
    private String luBlurb;
    /**
     * luExp and luFund are doubles, so they can hold fractional values, unlike int fields such as
     * luPopular.
     */
    private double luExp;
    private double luFund;
    String luHead;

    public String getLuHead() {
        return luHead;
    }

    public void setLuHead(String luHead) {
        this.luHead = luHead;
    }

    private String luIcon;
    /**
     * luIconY and luIconN are package-private Strings separate from the private luIcon, and this
     * class does not link the three in any way.
     */
    String luIconY;
    String luIconN;
    /**
     * roadPopular is a String while luPopular is an int; they are separate fields, and nothing
     * here keeps them in step.
     */
    String roadPopular;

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

    int luPopular;
    int luTicket;

    public int getLuPopular() {
        return luPopular;
    }

    public void setLuPopular(int luPopular) {
        this.luPopular = luPopular;
    }

    public int getLuTicket() {
        return luTicket;
    }

    public void setLuTicket(int luTicket) {
        this.luTicket = luTicket;
    }

    public String getRoadPopular() {
        return roadPopular;
    }

    public void setRoadPopular(String roadPopular) {
        this.roadPopular = roadPopular;
    }

    private int luLevel;
    private String luName;
    private int num;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLuBackGround() {
        return luBackGround;
    }

    public void setLuBackGround(String luBackGround) {
        this.luBackGround = luBackGround;
    }

    public String getLuBlurb() {
        return luBlurb;
    }

    public void setLuBlurb(String luBlurb) {
        this.luBlurb = luBlurb;
    }

    public double getLuExp() {
        return luExp;
    }

    public void setLuExp(double luExp) {
        this.luExp = luExp;
    }

    public double getLuFund() {
        return luFund;
    }

    public void setLuFund(double luFund) {
        this.luFund = luFund;
    }

    public String getLuIcon() {
        return luIcon;
    }

    public void setLuIcon(String luIcon) {
        this.luIcon = luIcon;
    }

    public int getLuLevel() {
        return luLevel;
    }

    public void setLuLevel(int luLevel) {
        this.luLevel = luLevel;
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

    /**
     * roadTicket and luTicket are separate int fields, so setting one leaves the other unchanged.
     */
    public int getRoadTicket() {
        return roadTicket;
    }

    public void setRoadTicket(int roadTicket) {
        this.roadTicket = roadTicket;
    }

    private int roadTicket;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
