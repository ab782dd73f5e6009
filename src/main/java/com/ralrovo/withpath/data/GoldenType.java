package com.ralrovo.withpath.data;

/**
 * One golden-word label and how often it was given, made from the {label:count} objects of the
 * golden type lists (GoldRequest.getGoldenTypes).
 */
public class GoldenType {
    String name;
    int count;

    public GoldenType(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
