/*
 * Extends BaseData with a CommentWithLookRet, so the rows sit at getRet().getRows().
 */
package com.ralrovo.withpath.data;

public class CommentWithLookWrapper extends BaseData {
    CommentWithLookRet ret;

    public CommentWithLookRet getRet() {
        return ret;
    }

    public void setRet(CommentWithLookRet ret) {
        this.ret = ret;
    }
}
