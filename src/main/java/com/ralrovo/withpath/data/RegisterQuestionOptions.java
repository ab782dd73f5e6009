package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * One option of a RegisterQuestion; num is sent back as the answer, select is the pick state.
 */
public class RegisterQuestionOptions implements Serializable {
    int num;
    String option;
    boolean select;

    public int getNum() {
        return num;
    }

    public String getOption() {
        return option;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
