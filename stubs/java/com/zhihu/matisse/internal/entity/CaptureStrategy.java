// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: where camera pictures go
// (a FileProvider authority and folder). The camera here returns its picture in the result, so
// these are kept and not used.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
