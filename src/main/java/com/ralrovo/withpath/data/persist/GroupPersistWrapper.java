/*
 * Response body carrying a single GroupPersist under ret, alongside the fields from BaseData2.
 */
package com.ralrovo.withpath.data.persist;

import com.ralrovo.withpath.data.BaseData2;

public class GroupPersistWrapper extends BaseData2 {
    GroupPersist ret ;

    public GroupPersist getRet() {
        return ret;
    }

    public void setRet(GroupPersist ret) {
        this.ret = ret;
    }
}
