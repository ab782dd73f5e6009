/*
 * A single callback with no arguments and no result, used for a confirmation.
 */
package cn.ralrovo.interfaces;

public interface OnSureListener {
    void onSure();
}
