/*
 * A callback that receives a title and a content string when a submission happens.
 */
package cn.ralrovo.interfaces;

public interface OnSubmitListener {
    void onSubmit(String title,String content);
}
