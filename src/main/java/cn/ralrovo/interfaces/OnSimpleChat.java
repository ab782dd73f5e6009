/*
 * Two getters that supply a chat entry's content string and head string.
 */
package cn.ralrovo.interfaces;

public interface OnSimpleChat {
    String _OnGetContent();
    String _OnGetHead();
}
