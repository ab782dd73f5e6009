/*
 * LitePal row holding two badge counters for one user, followLookCount and letterCount, both
 * starting at 0. belongId is filled from the signed-in user when the object is constructed, which
 * ties each new row to that account.
 */
package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

public class RedDotData extends LitePalSupport {

    int followLookCount  ;
    int letterCount ;
    String belongId = AppGlobalHelper.getInstance().getUserId();

    public int getFollowLookCount() {
        return followLookCount;
    }

    public void setFollowLookCount(int followLookCount) {
        this.followLookCount = followLookCount;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public int getLetterCount() {
        return letterCount;
    }

    public void setLetterCount(int letterCount) {
        this.letterCount = letterCount;
    }
}
