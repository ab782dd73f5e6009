package com.ralrovo.withpath.data.IMData2;

/**
 * Role update from the server (cmd 0x33): t 1 a user, 2 a group, 3 a group member; u the user,
 * g the group, i the id to acknowledge.
 */
public class IMRole {
    String i;
    int t;
    String u;
    String g;

    public String getI() {
        return i;
    }

    public int getT() {
        return t;
    }

    public String getU() {
        return u;
    }

    public String getG() {
        return g;
    }
}
