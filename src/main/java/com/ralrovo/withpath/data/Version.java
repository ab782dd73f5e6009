package com.ralrovo.withpath.data;

/**
 * Payload of VersionWrapper: the newest version; status 1 forces the update.
 */
public class Version {
    int versionCode;
    int status;
    int forbidden;
    String content;

    public int getVersionCode() {
        return versionCode;
    }

    public int getStatus() {
        return status;
    }

    public int getForbidden() {
        return forbidden;
    }

    public String getContent() {
        return content;
    }
}
