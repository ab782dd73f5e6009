package com.ralrovo.withpath.data;

/**
 * One notice of a road (RoadMessageWrapper, RoadMessageRet).
 */
public class RoadMessage {
    String content;
    int type;
    long createTime;

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }
}
