/*
 * Persists one tag string as a LitePal row, with save and query methods inherited from
 * LitePalSupport.
 */
package com.ralrovo.withpath.data.extra;

import org.litepal.crud.LitePalSupport;

/**
 * 话题历史记录
 */
public class HistoryTag extends LitePalSupport {

    String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
