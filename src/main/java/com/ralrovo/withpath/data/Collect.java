/*
 * A BasePage subclass carrying one page of CollectItem entries in rows, stored by reference as
 * given.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class Collect  extends  BasePage{


    ArrayList<CollectItem>rows;

    public ArrayList<CollectItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<CollectItem> rows) {
        this.rows = rows;
    }
}
