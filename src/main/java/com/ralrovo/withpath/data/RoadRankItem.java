/*
 * Describes one entry of a road ranking (name, rank position, id, icon, experience and level),
 * each exposed through a plain getter and setter pair.
 */
package com.ralrovo.withpath.data;

public class RoadRankItem {

    private String luName;
    /**
     * Defaults to 0 until set, so a rank of 0 cannot be told apart from a rank that was never
     * assigned.
     */
    private int rank;
    //路ID
    private String id;
    //路图标
    private String luIcon;
    //路经验值
    private String luExp;

    public int getLuLevel() {
        return luLevel;
    }

    public void setLuLevel(int luLevel) {
        this.luLevel = luLevel;
    }

    //路等级
    private int luLevel;

    public String getLuName() {
        return luName;
    }

    public void setLuName(String luName) {
        this.luName = luName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLuIcon() {
        return luIcon;
    }

    public void setLuIcon(String luIcon) {
        this.luIcon = luIcon;
    }

    public String getLuExp() {
        return luExp;
    }

    public void setLuExp(String luExp) {
        this.luExp = luExp;
    }
}
