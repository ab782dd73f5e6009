/*
 * A BasePage subclass whose rows list holds the CommentWithLook entries of one page.
 */
package com.ralrovo.withpath.data;

import java.util.ArrayList;

public class CommentWithLookRet extends BasePage {

    ArrayList<CommentWithLook> rows;

    public ArrayList<CommentWithLook> getRows() {
        return rows;
    }

    public void setRows(ArrayList<CommentWithLook> rows) {
        this.rows = rows;
    }
}
