/*
 * A callback that receives a selected label's position together with its text.
 */
package cn.ralrovo.interfaces;

public interface OnSelectLabelListener {
    void onSelectLabel(int position, String content);
}
