/*
 * Holds a single String id, which is null until setId is called.
 */
package com.ralrovo.withpath.data;

public class RetId {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
