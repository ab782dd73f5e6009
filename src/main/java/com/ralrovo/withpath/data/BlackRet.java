/*
 * Holds a list of FriendItem entries under the name data; setData keeps the caller's list object
 * itself rather than a copy.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class BlackRet {

    ArrayList<FriendItem> data;

    public ArrayList<FriendItem> getData() {
        return data;
    }

    public void setData(ArrayList<FriendItem> data) {
        this.data = data;
    }
}
