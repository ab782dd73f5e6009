/*
 * Integer constants 1 to 13 name share targets and item actions, and onShare receives a position
 * together with a title.
 */
package cn.ralrovo.interfaces;

public interface OnShareListener {
    int WEIBO = 1;
    int WX_FRIEND = 2;
    int WX_MOMENTS = 3;
    int WX_COLLECT =4;
    int QQ_FRIEND = 5;
    int QQ_ZONE =6;
    int COLLECT =7;
    int REPORT = 8;
    int DELETE = 9;
    int CANCEL_COLLECT = 10;
    int FOLLOW = 11;
    int CANCEL_FOLLOW = 12;
    int OFF_REWARD = 13;
    void onShare(int position,String title);
}
