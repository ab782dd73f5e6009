/*
 * Pairs a list of RoadCon entries in con with one separate RoadCon in mycon. Nothing links mycon
 * to the list or requires it to appear there.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class RoadConRet {
    List<RoadCon> con;
    RoadCon mycon;

    public RoadCon getMycon() {
        return mycon;
    }

    public void setMycon(RoadCon mycon) {
        this.mycon = mycon;
    }

    public List<RoadCon> getCon() {
        return con;
    }

    public void setCon(List<RoadCon> con) {
        this.con = con;
    }
}
