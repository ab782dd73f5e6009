package com.ralrovo.withpath.data.IMData2;

/**
 * Enter (cmd 33), leave (cmd 34) or load the history (cmd 39) of a small room: the user (sid), the
 * room (rid) and, for the history, the last message id seen (lid).
 */
public class IMAccessOrExitRoom extends IMBody {
    String sid;
    String rid;
    String lid;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }
}
