/*
 * Holds one road record as private fields with plain getters and setters. Nothing is derived,
 * checked or kept in step between fields.
 */
package com.ralrovo.withpath.data;

public class RoadInfo {
    private String id;
    private String luAnnouncement;
    private String luBackGround;
    private String luBlurb;
    /**
     * luExp and luFund are doubles here, while RoadMessageRet holds fields of the same names as
     * Strings. Moving a value between the two classes therefore needs an explicit conversion, such
     * as Double.parseDouble on the String, which throws NumberFormatException for text that is not
     * a number.
     */
    private double luExp;
    private double luFund;
    private String luHead;
    private String luIcon;
    /**
     * luLevel, num and roadTicket are primitive ints, so they read 0 when never set and can never
     * be null.
     */
    private int luLevel;
    private String luName;
    private int num;
    private int roadTicket;
    /**
     * type is a free String, and no set of allowed values is enforced here.
     */
    private String type;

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

    public String getLuHead() {
        return luHead;
    }

    public void setLuHead(String luHead) {
        this.luHead = luHead;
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
