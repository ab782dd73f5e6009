/*
 * Adds a list of Message, held in ret, to whatever BaseData2 holds; ret stays null until setRet is
 * called.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class MessageWrapper extends BaseData2 {
    List<Message> ret;

    public List<Message> getRet() {
        return ret;
    }

    public void setRet(List<Message> ret) {
        this.ret = ret;
    }
}
