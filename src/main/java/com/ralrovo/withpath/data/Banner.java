package com.ralrovo.withpath.data;

/**
 * One banner of BannerWrapper: remark is the picture, value the route it opens (RouteHelper).
 */
public class Banner {
    String remark;
    String value;

    public String getRemark() {
        return remark;
    }

    public String getValue() {
        return value;
    }
}
