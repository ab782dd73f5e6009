/*
 * Holds the logged-in user's profile as parsed from the response. Only head, backGround and
 * isTempMatching have setters, so those three are the only fields the client can change on the
 * cached object. Every other field keeps the parsed value until a new User replaces it. Numbers
 * missing from the JSON read as 0, and strings and mainRoad read as null.
 */
package com.ralrovo.withpath.data;

/**
 * The logged-in user (UserWrapper, AppConfig.sUserData).
 */
public class User {
    String id;
    String name;
    String nickName;
    String head;
    String backGround;
    String signature;
    /**
     * gender and genderPublic are Strings, not ints or booleans, so any text value the server
     * sends is kept as it is.
     */
    String gender;
    String genderPublic;
    String area;
    /**
     * Gson matches field names exactly by default, so this field fills only from a key spelled
     * telphone.
     */
    String telphone;
    String countryCode;
    String creditCode;
    /**
     * An int, apart from the long credit total.
     */
    int creditLevel;
    /**
     * credit and exp are longs, so large totals do not overflow an int.
     */
    long credit;
    long exp;
    int realAuth;
    int searchStatus;
    int isSearchByBook;
    int isTempMatching;
    /**
     * A nested object parsed in place; null when the key is missing, so callers must check it
     * before use.
     */
    RoadSimple mainRoad;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHead() {
        return head;
    }

    /**
     * Changes only this cached copy; nothing here sends the new head anywhere.
     */
    public void setHead(String head) {
        this.head = head;
    }

    public String getBackGround() {
        return backGround;
    }

    public void setBackGround(String backGround) {
        this.backGround = backGround;
    }

    public String getSignature() {
        return signature;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderPublic() {
        return genderPublic;
    }

    public String getArea() {
        return area;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public int getCreditLevel() {
        return creditLevel;
    }

    public long getCredit() {
        return credit;
    }

    public long getExp() {
        return exp;
    }

    public int getRealAuth() {
        return realAuth;
    }

    public int getSearchStatus() {
        return searchStatus;
    }

    public int getIsSearchByBook() {
        return isSearchByBook;
    }

    public int getIsTempMatching() {
        return isTempMatching;
    }

    /**
     * The only int field with a setter, so the client can flip it locally.
     */
    public void setIsTempMatching(int isTempMatching) {
        this.isTempMatching = isTempMatching;
    }

    public RoadSimple getMainRoad() {
        return mainRoad;
    }
}
