package com.ralrovo.withpath.data;

/**
 * One face (sticker) picture; cover is its image url.
 */
public class Face {
    String cover;

    public String getCover() {
        return cover;
    }
}
