/*
 * Holds three int values, isNewUser, random and status, each 0 until its setter is called, so 0
 * also stands for "unset".
 */
package com.ralrovo.withpath.data;

public class Status {
    int isNewUser;
    int random;
    int status;

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
