package com.ralrovo.withpath.data;

/**
 * One collection folder (FavoriteWrapper); select is the client's pick state.
 */
public class Favorite {
    String id;
    String name;
    int collects;
    boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCollects() {
        return collects;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
