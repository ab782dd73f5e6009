/*
 * A single callback that receives a network type as a plain integer.
 */
package cn.ralrovo.interfaces;

public interface OnNetworkChangeListener {
    void onNetworkChange(int networkType);
}
