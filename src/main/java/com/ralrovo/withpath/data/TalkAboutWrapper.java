/*
 * Extends BaseData2 and carries a list of TalkAboutSearch results as its ret field.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class TalkAboutWrapper extends BaseData2{
    List<TalkAboutSearch> ret;

    public List<TalkAboutSearch> getRet() {
        return ret;
    }

    public void setRet(List<TalkAboutSearch> ret) {
        this.ret = ret;
    }
}
