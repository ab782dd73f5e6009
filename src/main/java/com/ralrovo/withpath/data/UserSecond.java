/*
 * Holds a user's extended profile: card number, email, phone and country code, hometown, emotional
 * status and its visibility, personality, schooling from primary to university, workplace, sex and
 * its visibility, main and sub road ids, birthday, id and hobbies. Each field has a plain getter
 * and setter, and the class implements Serializable so instances can pass through Java object
 * serialization.
 */
package com.ralrovo.withpath.data;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every field value to be serializable. String and Long are, but the List
 * stored in hobby must be a serializable implementation such as ArrayList, or writing the object
 * throws NotSerializableException.
 */
public class UserSecond implements Serializable {
    String cardNumber;//卡号

    /**
     * Starts as an empty string rather than null, so getEmail() returns "" on a fresh object,
     * while most other String fields here start as null.
     */
    String email="";
    String homeland;//家乡
    String emotionPublic;//情感状况是否公开
    String emotion;//情感状况

    public String getPersonality() {
        return personality;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    /**
     * Like email, this defaults to "", so an unset personality reads as an empty string rather
     * than null.
     */
    String personality = "";//性格

    String workingInfo;//工作单位
    String primary;//小学
    String middle;//初中
    String college;//学院
    String highSchool;//高中
    String university;//大学
    /**
     * Defaults to the literal 完全公开 (fully public), so sex visibility reads as fully public until a
     * setter changes it.
     */
    String sexofPublic="完全公开";//性别可见程度
    String sexof;//性别
    String subRoadId;//副标识
    String mainRoadId;//主标识
    /**
     * A boxed Long, so it is null when unset, and unboxing it then (for example, long b =
     * getBirthday()) throws NullPointerException.
     */
    Long birthday;//生日
    /**
     * telphone and countryCode are kept as separate Strings and are not combined anywhere in this
     * class.
     */
    String telphone;//手机号
    String countryCode;//区号
    String id;//用户id
    /**
     * getHobby returns this list itself, so adding to the returned list changes this object's
     * hobbies; it stays null until setHobby runs.
     */
    List<String> hobby;//爱好


    public List<String> getHobby() {
        return hobby;
    }

    public void setHobby(List<String> hobby) {
        this.hobby = hobby;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getMainRoadId() {
        return mainRoadId;
    }

    public void setMainRoadId(String mainRoadId) {
        this.mainRoadId = mainRoadId;
    }

    public String getSubRoadId() {
        return subRoadId;
    }

    public void setSubRoadId(String subRoadId) {
        this.subRoadId = subRoadId;
    }

    public String getSexof() {
        return sexof;
    }

    public void setSexof(String sexof) {
        this.sexof = sexof;
    }

    public String getSexofPublic() {
        return sexofPublic;
    }

    public void setSexofPublic(String sexofPublic) {
        this.sexofPublic = sexofPublic;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getHighSchool() {
        return highSchool;
    }

    public void setHighSchool(String highSchool) {
        this.highSchool = highSchool;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getWorkingInfo() {
        return workingInfo;
    }

    public void setWorkingInfo(String workingInfo) {
        this.workingInfo = workingInfo;
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public String getEmotionPublic() {
        return emotionPublic;
    }

    public void setEmotionPublic(String emotionPublic) {
        this.emotionPublic = emotionPublic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHomeland() {
        return homeland;
    }

    public void setHomeland(String homeland) {
        this.homeland = homeland;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
