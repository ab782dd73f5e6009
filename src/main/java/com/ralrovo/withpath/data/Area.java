/*
 * A BasePage subclass whose rows list holds the AreaItem entries of one page.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class Area extends BasePage {


    ArrayList<AreaItem>rows;

    public ArrayList<AreaItem> getRows() {
        return rows;
    }

    /**
     * Stores the given list reference itself, so later changes made through the caller's list show
     * up in getRows.
     */
    public void setRows(ArrayList<AreaItem> rows) {
        this.rows = rows;
    }
}
