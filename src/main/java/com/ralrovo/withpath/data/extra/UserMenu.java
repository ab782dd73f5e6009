/*
 * Describes one menu entry as an icon resource id, a text label, an optional url and a selection
 * flag, and provides ready-made entry lists for several menus. Most builders create a new list on
 * each call, but getUserMenuList fills and returns one static list shared by every caller, so
 * selection changes on its entries persist across calls. getSearchMenu, getSettingMenu,
 * getShareMenu and getShareActionMenu are instance methods that need some object, such as one from
 * the no-argument constructor, even though they read no fields.
 */
package com.ralrovo.withpath.data.extra;

import cn.ralrovo.helpers.ListHelper;

import com.ralrovo.withpath.R;

import java.util.ArrayList;

/**
 * 用户菜单
 */
public class UserMenu {

    /**
     * Drawable resource id for the icon; 0 when the entry was built from the text-only or
     * no-argument constructor.
     */
    int drawableId;

    String text;

    /**
     * None of the list builders set url, so it stays null unless the three-argument constructor or
     * setUrl is used.
     */
    String url;

    /**
     * Defaults to false; only setSelect changes it.
     */
    boolean select;

    /**
     * Shared cache for getUserMenuList; because it is public and mutable, any code can add to or
     * clear it, which changes what that method returns next.
     */
    public static ArrayList<UserMenu> sUserMenuList = new ArrayList<>();

    public static ArrayList<UserMenu> getChatMoreMenu() {
        ArrayList<UserMenu> list = new ArrayList<>();
        list.add(new UserMenu(R.drawable.chat_btn_location, "定位"));
        list.add(new UserMenu(R.drawable.chat_btn_jutebag, "麻袋"));
        list.add(new UserMenu(R.drawable.chat_btn_game, "游戏"));
        list.add(new UserMenu(R.drawable.chat_btn_store, "表情商城"));
        list.add(new UserMenu(R.drawable.chat_btn_group, "开路"));
        list.add(new UserMenu(R.drawable.chat_btn_gift, "礼物"));
        return list;
    }

    /**
     * Like getChatMoreMenu without its second and last entries, with an entry using chat_btn_chat
     * appended as the fifth.
     */
    public static ArrayList<UserMenu> getRoomChatMenu() {
        ArrayList<UserMenu> list = new ArrayList<>();
        list.add(new UserMenu(R.drawable.chat_btn_location, "定位"));
        list.add(new UserMenu(R.drawable.chat_btn_game, "游戏"));
        list.add(new UserMenu(R.drawable.chat_btn_store, "表情商城"));
        list.add(new UserMenu(R.drawable.chat_btn_group, "开路"));
        list.add(new UserMenu(R.drawable.chat_btn_chat, "公屏"));
        return list;
    }

    /**
     * Same as getRoomChatMenu minus its last entry, leaving four.
     */
    public static ArrayList<UserMenu> getPrivateGroupMenu() {
        ArrayList<UserMenu> list = new ArrayList<>();
        list.add(new UserMenu(R.drawable.chat_btn_location, "定位"));
        list.add(new UserMenu(R.drawable.chat_btn_game, "游戏"));
        list.add(new UserMenu(R.drawable.chat_btn_store, "表情商城"));
        list.add(new UserMenu(R.drawable.chat_btn_group, "开路"));
        return list;
    }

    public static ArrayList<UserMenu> getUserMenuList() {
        // The six entries are appended only when ListHelper.isValidList rejects the list;
        // otherwise the existing contents, including any entries other code added, are returned
        // unchanged.
        if (!ListHelper.isValidList(sUserMenuList)) {
            sUserMenuList.add(new UserMenu(R.drawable.personal_btn_blogger_white, "路程"));
            sUserMenuList.add(new UserMenu(R.drawable.personal_btn_notice_white, "消息"));
            sUserMenuList.add(new UserMenu(R.drawable.personal_btn_letter_white, "私信"));
            sUserMenuList.add(new UserMenu(R.drawable.personal_btn_wallet_white, "钱包"));
            sUserMenuList.add(new UserMenu(R.drawable.personal_btn_attention_white, "收藏"));
            sUserMenuList.add(new UserMenu(R.drawable.personal_btn_set_white, "设置"));
        }
        return sUserMenuList;
    }

    public ArrayList<UserMenu> getSearchMenu() {
        ArrayList<UserMenu> list = new ArrayList<>();
        list.add(new UserMenu(R.drawable.selector_search_menu_look, "路客"));
        list.add(new UserMenu(R.drawable.selector_search_menu_video, "视频"));
        list.add(new UserMenu(R.drawable.selector_search_menu_article, "跟随的"));
        list.add(new UserMenu(R.drawable.selector_search_menu_question, "路人"));
        return list;
    }

    /**
     * Text-only entries, so getDrawableId returns 0 for each.
     */
    public ArrayList<UserMenu> getSettingMenu() {
        ArrayList<UserMenu> list = new ArrayList<>();
        list.add(new UserMenu("账户安全"));
        list.add(new UserMenu("隐私"));
        list.add(new UserMenu("通知"));
        list.add(new UserMenu("通用"));
        list.add(new UserMenu("关于"));
        return list;
    }

    public ArrayList<UserMenu> getShareMenu() {
        ArrayList<UserMenu> list = new ArrayList<>();
        list.add(new UserMenu(R.drawable.jiguang_socialize_sina, "新浪微博"));
        list.add(new UserMenu(R.drawable.jiguang_socialize_wechat, "微信好友"));
        list.add(new UserMenu(R.drawable.jiguang_socialize_wxcircle, "朋友圈"));
        list.add(new UserMenu(R.drawable.jiguang_socialize_wxfavorite, "微信收藏"));
        list.add(new UserMenu(R.drawable.jiguang_socialize_qq, "QQ好友"));
        list.add(new UserMenu(R.drawable.jiguang_socialize_qzone, "QQ空间"));
        return list;
    }

    public ArrayList<UserMenu> getShareActionMenu() {
        ArrayList<UserMenu> list = new ArrayList<>();
        list.add(new UserMenu(R.drawable.look_btn_collect, "收藏"));
        list.add(new UserMenu(R.drawable.look_btn_report, "举报"));
        list.add(new UserMenu(R.drawable.look_btn_delete, "删除"));
        return list;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public UserMenu() {
    }

    public UserMenu(int drawableId, String text) {
        this.drawableId = drawableId;
        this.text = text;
    }

    public UserMenu(int drawableId, String text, String url) {
        this.drawableId = drawableId;
        this.text = text;
        this.url = url;
    }

    public UserMenu(String text) {
        this.text = text;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
