package com.ralrovo.withpath.data.extra;

import android.net.Uri;

/**
 * One tile of the publish picker: a chosen picture or video (select 0, type 1 image, 2 video)
 * with its uri and file path, or the add tile (select 2) made by the no-argument constructor.
 */
public class SelectPhoto {

    int select = 2;
    Uri uri;
    String path;
    int type;

    public SelectPhoto() {
    }

    public SelectPhoto(int select, Uri uri, String path, int type) {
        this.select = select;
        this.uri = uri;
        this.path = path;
        this.type = type;
    }

    public int getSelect() {
        return select;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
