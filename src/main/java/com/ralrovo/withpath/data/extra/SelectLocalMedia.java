/*
 * Wraps a picture-library LocalMedia with a selection flag. The one-argument constructor leaves
 * the flag false, and the two-argument constructor sets both fields at once.
 */
package com.ralrovo.withpath.data.extra;

import com.luck.picture.lib.entity.LocalMedia;

public class SelectLocalMedia {

    /**
     * After construction, only setSelect changes it.
     */
    boolean isSelect;
    LocalMedia mLocalMedia;

    public SelectLocalMedia(LocalMedia localMedia) {
        mLocalMedia = localMedia;
    }

    public SelectLocalMedia(boolean select, LocalMedia localMedia) {
        isSelect = select;
        mLocalMedia = localMedia;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public LocalMedia getLocalMedia() {
        return mLocalMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        mLocalMedia = localMedia;
    }
}
