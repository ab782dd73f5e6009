/*
 * Holds the app's custom permission name as a constant for code that refers to it.
 */
package com.ralrovo.withpath;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ralrovo.withpath.permission.JPUSH_MESSAGE";
    }
}
