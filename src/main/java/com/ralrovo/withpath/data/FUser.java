/*
 * Serializable record of one user's fields: id, names, head and background images, gender fields,
 * follow counters, and the main and sub road ids, names, heads and grounds. Each field has a
 * getter and setter that pass values through unchanged. Every field is a String or an int, and
 * Java serialization can write both.
 */
package com.ralrovo.withpath.data;

import java.io.Serializable;

public class FUser implements Serializable {

    /**
     * These first fields lack private, so any class in com.ralrovo.withpath.data can read or
     * assign them directly and bypass the setters.
     */
    String mainRoadGround;
    String subRoadGround;
    /**
     * Three int flags stored as given; they read 0 until set, and nothing here limits them to 0 or
     * 1.
     */
    int inotsee ;
    int blacklist;
    int othersnot;
    /**
     * One declaration yields three separate String fields; name, nickName and userName below are
     * distinct, and setting one does not change the others.
     */
    String currentLocationName,name,nickName;
    /**
     * From here on, fields are private and reachable only through their accessors.
     */
    private String mainRoadName;


    /**
     * Counts are plain ints, so they read 0 when unset, and setFollows or setFolloweds store
     * negative values as given.
     */
    private int follows;
    private int      followeds;
    private int      fate;
    /**
     * genderPublic is a String, not a flag, and is separate from gender; each has its own accessor
     * pair.
     */
    private String genderPublic;

    /**
     * relationship and know are ints that pass through their setters and getters unchanged.
     */
    private int      relationship;
    private int           know;
    private String userName;
    private String head;
    private String gender;
    /**
     * Held as a String, so leading zeros or letters in the value are kept as sent.
     */
    private String creditCode;
    /**
     * The main and sub road each have an id, name and head here, plus a ground field above; the
     * two sets are independent, so updating mainRoadId leaves mainRoadName and the others as they
     * were.
     */
    private String mainRoadId;
    private String signature;
    private String backGround;
    private String subRoadId;
    private String mainRoadHead;
    private String subRoadName;
    /**
     * id is a String, so two FUser ids must be compared with equals, not ==.
     */
    private String id;
    private String subRoadHead;

    public String getMainRoadGround() {
        return mainRoadGround;
    }

    public void setMainRoadGround(String mainRoadGround) {
        this.mainRoadGround = mainRoadGround;
    }

    public String getSubRoadGround() {
        return subRoadGround;
    }

    public void setSubRoadGround(String subRoadGround) {
        this.subRoadGround = subRoadGround;
    }

    public int getInotsee() {
        return inotsee;
    }

    public void setInotsee(int inotsee) {
        this.inotsee = inotsee;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public int getOthersnot() {
        return othersnot;
    }

    public void setOthersnot(int othersnot) {
        this.othersnot = othersnot;
    }

    public String getCurrentLocationName() {
        return currentLocationName;
    }

    public void setCurrentLocationName(String currentLocationName) {
        this.currentLocationName = currentLocationName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getFate() {
        return fate;
    }

    public void setFate(int fate) {
        this.fate = fate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getFolloweds() {
        return followeds;
    }

    public void setFolloweds(int followeds) {
        this.followeds = followeds;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMainRoadId() {
        return mainRoadId;
    }

    public void setMainRoadId(String mainRoadId) {
        this.mainRoadId = mainRoadId;
    }

    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getBackGround() {
        return backGround;
    }

    public void setBackGround(String backGround) {
        this.backGround = backGround;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getSubRoadName() {
        return subRoadName;
    }

    public void setSubRoadName(String subRoadName) {
        this.subRoadName = subRoadName;
    }

    public String getMainRoadName() {
        return mainRoadName;
    }

    public void setMainRoadName(String mainRoadName) {
        this.mainRoadName = mainRoadName;
    }

    public String getMainRoadHead() {
        return mainRoadHead;
    }

    public void setMainRoadHead(String mainRoadHead) {
        this.mainRoadHead = mainRoadHead;
    }

    /**
     * Returns genderPublic, which getGender does not consult.
     */
    public String getGenderPublic() {
        return genderPublic;
    }

    public void setGenderPublic(String genderPublic) {
        this.genderPublic = genderPublic;
    }

    public int getKnow() {
        return know;
    }

    public void setKnow(int know) {
        this.know = know;
    }

    public String getSubRoadId() {
        return subRoadId;
    }

    public void setSubRoadId(String subRoadId) {
        this.subRoadId = subRoadId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public String getSubRoadHead() {
        return subRoadHead;
    }

    /**
     * Stores the reference as given, including null; nothing checks it against subRoadId.
     */
    public void setSubRoadHead(String subRoadHead) {
        this.subRoadHead = subRoadHead;
    }
}
