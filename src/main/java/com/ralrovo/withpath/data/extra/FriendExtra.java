/*
 * Row model for a friend list that mixes letter headers with friend entries. The FriendItem
 * constructor makes a TYPE_CONTENT row and the String constructor makes a TYPE_TITLE row, and
 * viewType tells the two apart.
 */
package com.ralrovo.withpath.data.extra;

import com.ralrovo.withpath.data.FriendItem;

import java.util.Objects;

public class FriendExtra {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;

    /**
     * Stays the empty string on content rows, since only the title constructor assigns it.
     */
    String letter = "";
    FriendItem mFriendItem;
    int viewType;

    public FriendExtra(FriendItem friendItem) {
        mFriendItem = friendItem;
        viewType = TYPE_CONTENT;
    }

    public FriendExtra(String letter) {
        this.letter = letter;
        this.viewType = TYPE_TITLE;
    }

    /**
     * Equality looks only at the friend item. On a title row mFriendItem is null, so the
     * comparison is null-safe and header rows compare equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FriendExtra that = (FriendExtra) o;
        return Objects.equals(getFriendItem(), that.getFriendItem());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so letter and viewType play no part
        // in either.
        return Objects.hash(getFriendItem());
    }

    public FriendItem getFriendItem() {
        return mFriendItem;
    }

    public void setFriendItem(FriendItem friendItem) {
        mFriendItem = friendItem;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
