/*
 * LitePal row holding one counter per group per user: groupId and belongId identify the row, and
 * lookCount holds the number. belongId is taken from the signed-in user when the object is built.
 */
package com.ralrovo.withpath.data.persist;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.litepal.crud.LitePalSupport;

public class LookCount extends LitePalSupport {

    String groupId ;
    String belongId = AppGlobalHelper.getInstance().getUserId();
    int lookCount  ;
    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
