/*
 * Response body holding a list of FriendPersist rows under ret, on top of the fields BaseData2
 * supplies.
 */
package com.ralrovo.withpath.data.persist;

import com.ralrovo.withpath.data.BaseData2;

import java.util.List;

public class FriendPersistWrapper extends BaseData2 {

    List<FriendPersist> ret ;

    public List<FriendPersist> getRet() {
        return ret;
    }

    public void setRet(List<FriendPersist> ret) {
        this.ret = ret;
    }
}
