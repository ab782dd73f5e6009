/*
 * Adds a list of RegisterQuestion in ret to BaseData2; getRet returns the stored list, which is
 * null until set.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class RegisterQuestionWrapper extends BaseData2 {
    List<RegisterQuestion> ret;

    public List<RegisterQuestion> getRet() {
        return ret;
    }

    public void setRet(List<RegisterQuestion> ret) {
        this.ret = ret;
    }
}
