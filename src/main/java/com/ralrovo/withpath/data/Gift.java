package com.ralrovo.withpath.data;

import java.io.Serializable;

/**
 * One gift: key is sent back to give it, value its price in g泥, count how many are held.
 * Passed as the "gift" extra.
 */
public class Gift implements Serializable {
    String key;
    String name;
    String image;
    String description;
    int value;
    int count;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public int getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }
}
