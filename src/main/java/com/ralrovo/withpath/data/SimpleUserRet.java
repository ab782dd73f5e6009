/*
 * Holds twelve separate SimpleUser lists, named common, homeland, birthday, constellation,
 * elephants, age, area, hobbies, emotion, schoolInfo, personality and workingInfo. Each list has
 * its own getter and setter. The getters hand back the stored list itself, not a copy, so changes
 * made through a returned list show up in this object. Any list that was never set stays null
 * rather than empty, so callers must null-check before iterating.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class SimpleUserRet {
    /**
     * All twelve fields share this one declaration, so they are all package-private and default to
     * null. Adding another list means adding its name here and writing a new accessor pair.
     */
    List<SimpleUser> common,homeland,birthday,constellation,
            elephants,age,area,hobbies,emotion,schoolInfo,personality,
            workingInfo;

    public List<SimpleUser> getCommon() {
        return common;
    }

    public void setCommon(List<SimpleUser> common) {
        this.common = common;
    }

    public List<SimpleUser> getHomeland() {
        return homeland;
    }

    public void setHomeland(List<SimpleUser> homeland) {
        this.homeland = homeland;
    }

    public List<SimpleUser> getBirthday() {
        return birthday;
    }

    public void setBirthday(List<SimpleUser> birthday) {
        this.birthday = birthday;
    }

    public List<SimpleUser> getConstellation() {
        return constellation;
    }

    public void setConstellation(List<SimpleUser> constellation) {
        this.constellation = constellation;
    }

    public List<SimpleUser> getElephants() {
        return elephants;
    }

    public void setElephants(List<SimpleUser> elephants) {
        this.elephants = elephants;
    }

    public List<SimpleUser> getAge() {
        return age;
    }

    public void setAge(List<SimpleUser> age) {
        this.age = age;
    }

    public List<SimpleUser> getArea() {
        return area;
    }

    public void setArea(List<SimpleUser> area) {
        this.area = area;
    }

    public List<SimpleUser> getHobbies() {
        return hobbies;
    }

    public void setHobbies(List<SimpleUser> hobbies) {
        this.hobbies = hobbies;
    }

    public List<SimpleUser> getEmotion() {
        return emotion;
    }

    public void setEmotion(List<SimpleUser> emotion) {
        this.emotion = emotion;
    }

    public List<SimpleUser> getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(List<SimpleUser> schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public List<SimpleUser> getPersonality() {
        return personality;
    }

    public void setPersonality(List<SimpleUser> personality) {
        this.personality = personality;
    }

    public List<SimpleUser> getWorkingInfo() {
        return workingInfo;
    }

    public void setWorkingInfo(List<SimpleUser> workingInfo) {
        this.workingInfo = workingInfo;
    }
}
