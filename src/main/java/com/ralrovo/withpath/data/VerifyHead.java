package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * One avatar shown in the head check (VerifyHeadRet.logo); select is the client's pick state.
 */
public class VerifyHead implements Serializable {
    String uid;
    String head;
    boolean select;

    public String getUid() {
        return uid;
    }

    public String getHead() {
        return head;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
