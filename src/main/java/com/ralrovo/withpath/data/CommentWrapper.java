/*
 * Carries a List of Comment objects in ret with the BaseData2 status fields.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class CommentWrapper extends BaseData2 {
    List<Comment> ret;

    public List<Comment> getRet() {
        return ret;
    }

    public void setRet(List<Comment> ret) {
        this.ret = ret;
    }
}
