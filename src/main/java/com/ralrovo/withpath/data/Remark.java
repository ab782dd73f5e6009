/*
 * Holds a set of notes: a knowtime as a long, a phone and eight more text fields, each with a
 * getter and setter that store and return values unchanged. It implements Serializable, and
 * because every field is a long or a String, default Java serialization can write and read it
 * without extra code.
 */
package com.ralrovo.withpath.data;

import java.io.Serializable;

public class Remark implements Serializable{
    /**
     * A primitive long, so it reads 0 when never set rather than null.
     */
    private long knowtime;
    private String phone;

    public long getKnowtime() {
        return knowtime;
    }

    public void setKnowtime(long knowtime) {
        this.knowtime = knowtime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * These eight strings have no format rules here, so any value, including null or empty, is
     * stored as given.
     */
    private String impression;
    private String remarkName;
    private String labelling;
    private String memorablethings;
    private String knowaddress;
    private String gotoplaces;
    private String knowledge;
    private String relation;

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getLabelling() {
        return labelling;
    }

    public void setLabelling(String labelling) {
        this.labelling = labelling;
    }

    public String getMemorablethings() {
        return memorablethings;
    }

    public void setMemorablethings(String memorablethings) {
        this.memorablethings = memorablethings;
    }

    public String getKnowaddress() {
        return knowaddress;
    }

    public void setKnowaddress(String knowaddress) {
        this.knowaddress = knowaddress;
    }

    public String getGotoplaces() {
        return gotoplaces;
    }

    public void setGotoplaces(String gotoplaces) {
        this.gotoplaces = gotoplaces;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
