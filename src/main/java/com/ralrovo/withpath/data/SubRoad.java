/*
 * Describes one road in detail: id, announcement, background, blurb, icon, name, type, experience
 * and fund, level, count, ticket count and popularity, each with a getter and setter. Unlike
 * RoadSimple, experience and fund are doubles here and default to 0.0. Popularity stays a String
 * and is null until set.
 */
package com.ralrovo.withpath.data;

public class SubRoad {
    private String id;
    private String luAnnouncement;
    private String luBackGround;
    private String luBlurb;
    /**
     * Stored as a double, so values moved to or from the String luExp and luFund of RoadSimple
     * need conversion; for example, Double.parseDouble("12.5") gives 12.5.
     */
    private double luExp;
    private double luFund;
    private String luIcon;
    private int luLevel;
    private String luName;
    /**
     * num, roadTicket and luLevel are ints that default to 0 when never set.
     */
    private int num;
    private int roadTicket;
    private String type;

    public String getRoadPopular() {
        return roadPopular;
    }

    public void setRoadPopular(String roadPopular) {
        this.roadPopular = roadPopular;
    }

    /**
     * The only package-private field in this class, so code in this package can reach it without
     * the accessors.
     */
    String roadPopular;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLuAnnouncement() {
        return luAnnouncement;
    }

    public void setLuAnnouncement(String luAnnouncement) {
        this.luAnnouncement = luAnnouncement;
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

    public int getRoadTicket() {
        return roadTicket;
    }

    public void setRoadTicket(int roadTicket) {
        this.roadTicket = roadTicket;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
