package com.ralrovo.withpath.data.extra;

import java.io.Serializable;

/**
 * A letter cover to pick: its drawable, the file name of the same picture on the server, a title
 * and whether it is the selected one. Passed back in the result Intent.
 */
public class LetterCover implements Serializable {

    int drawableId;
    String drawableStr;
    String title;
    boolean isSelect;

    public LetterCover(int drawableId, String drawableStr, String title, boolean isSelect) {
        this.drawableId = drawableId;
        this.drawableStr = drawableStr;
        this.title = title;
        this.isSelect = isSelect;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getDrawableStr() {
        return drawableStr;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
