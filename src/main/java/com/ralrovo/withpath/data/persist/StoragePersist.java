/*
 * LitePal row of per-user storage values: whether the guide has been shown, and a stored fid
 * string. belongId comes from the signed-in user at construction, so a row created by findData
 * belongs to that user. hasShowLotsGuide starts false.
 */
package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

public class StoragePersist extends LitePalSupport {

    String belongId = AppGlobalHelper.getInstance().getUserId();
    boolean hasShowLotsGuide ;
    String randomFid ;

    public String getRandomFid() {
        return randomFid;
    }

    public void setRandomFid(String randomFid) {
        this.randomFid = randomFid;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public boolean isHasShowLotsGuide() {
        return hasShowLotsGuide;
    }

    public void setHasShowLotsGuide(boolean hasShowLotsGuide) {
        this.hasShowLotsGuide = hasShowLotsGuide;
    }
}
