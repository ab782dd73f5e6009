/*
 * Adds an ArrayList of RankItem rows to what BasePage holds; rows is null until setRows is called.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class Rank extends BasePage{

    ArrayList<RankItem> rows;

    public ArrayList<RankItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<RankItem> rows) {
        this.rows = rows;
    }
}
