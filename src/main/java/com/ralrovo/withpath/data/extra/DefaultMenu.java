/*
 * Static factories build lists of label-and-icon entries, one list per screen, and each entry
 * pairs a text label with an R.drawable id. Every call returns a new ArrayList, so setting select
 * or time on an entry changes only that caller's copy. Each of the three constructors sets the
 * label plus one other field and leaves the rest at Java defaults (0, false, null). groupId and
 * url are reachable only through setters.
 */
package com.ralrovo.withpath.data.extra;

import com.ralrovo.withpath.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultMenu {

    /**
     * Display label; every constructor sets it.
     */
    String menu;
    /**
     * R.drawable resource id; it stays 0 when the entry is built with the time or select
     * constructor.
     */
    int drawableId;
    /**
     * Null until setGroupId is called; no constructor or factory assigns it.
     */
    String groupId;
    /**
     * False unless set by the boolean constructor or setSelect.
     */
    boolean select;
    /**
     * Set only by the long constructor or setTime; 0 otherwise.
     */
    long time;

    /**
     * Five entries, kept in insertion order. The first two labels and icons reappear in
     * getRoadSubPageMenu, where a release entry sits between them.
     */
    public static List<DefaultMenu> getRoadPageMenu() {
        List<DefaultMenu> defaultMenus = new ArrayList<>();
        defaultMenus.add(new DefaultMenu("聊天",R.drawable.lu_btn_chat));
        defaultMenus.add(new DefaultMenu("历史",R.drawable.lu_btn_history));
        defaultMenus.add(new DefaultMenu("话痨榜",R.drawable.lu_btn_mouth));
        defaultMenus.add(new DefaultMenu("路榜",R.drawable.lu_btn_list));
        defaultMenus.add(new DefaultMenu("贡献榜",R.drawable.lu_btn_contribution));
        return defaultMenus;
    }

    /**
     * Six entries; two of them use the same banlu_btn_guide drawable, so only their labels tell
     * them apart.
     */
    public static List<DefaultMenu> getHomeMenu() {
        List<DefaultMenu> defaultMenus = new ArrayList<>();
        defaultMenus.add(new DefaultMenu("路客",R.drawable.banlu_btn_look));
        defaultMenus.add(new DefaultMenu("留步",R.drawable.banlu_btn_guide));
        defaultMenus.add(new DefaultMenu("X路",R.drawable.banlu_btn_x));
        defaultMenus.add(new DefaultMenu("跑路",R.drawable.banlu_btn_run));
        defaultMenus.add(new DefaultMenu("引路人",R.drawable.banlu_btn_guide));
        defaultMenus.add(new DefaultMenu("一封信",R.drawable.banlu_btn_letter));
        return defaultMenus;
    }

    public static List<DefaultMenu> getRoadSubPageMenu() {
        List<DefaultMenu> defaultMenus = new ArrayList<>();
        defaultMenus.add(new DefaultMenu("聊天",R.drawable.lu_btn_chat));
        defaultMenus.add(new DefaultMenu("发布",R.drawable.lu_btn_release));
        defaultMenus.add(new DefaultMenu("历史",R.drawable.lu_btn_history));
        return defaultMenus;
    }

    /**
     * Six entries, each with a personal_ic_ icon.
     */
    public static List<DefaultMenu> getPersonCenterMenu() {
        List<DefaultMenu> defaultMenus = new ArrayList<>();
        defaultMenus.add(new DefaultMenu("二维码",R.drawable.personal_ic_qcode));
        defaultMenus.add(new DefaultMenu("信息详情",R.drawable.personal_ic_details));
        defaultMenus.add(new DefaultMenu("路程",R.drawable.personal_ic_road));
        defaultMenus.add(new DefaultMenu("钱包",R.drawable.personal_ic_wallet));
        defaultMenus.add(new DefaultMenu("收藏",R.drawable.personal_ic_collection));
        defaultMenus.add(new DefaultMenu("设置",R.drawable.personal_ic_setup));
        return defaultMenus;
    }

    /**
     * Two entries. getLookSystemExtraMenu builds the same two again and adds a third, but the two
     * lists are built separately, so editing one leaves the other unchanged.
     */
    public static List<DefaultMenu> getLookNormalExtraMenu() {
        List<DefaultMenu> defaultMenus = new ArrayList<>();
        defaultMenus.add(new DefaultMenu("收藏",R.drawable.banlu_drawer_collect));
        defaultMenus.add(new DefaultMenu("投诉",R.drawable.banlu_drawer_complain));
        return defaultMenus;
    }

    public static List<DefaultMenu> getLookSystemExtraMenu() {
        List<DefaultMenu> defaultMenus = new ArrayList<>();
        defaultMenus.add(new DefaultMenu("收藏",R.drawable.banlu_drawer_collect));
        defaultMenus.add(new DefaultMenu("投诉",R.drawable.banlu_drawer_complain));
        defaultMenus.add(new DefaultMenu("不喜欢",R.drawable.banlu_drawer_dislike));
        return defaultMenus;
    }

    /**
     * Four entries, each using an explore_activity_ip_ drawable.
     */
    public static List<DefaultMenu> getSquareMenu() {
        List<DefaultMenu> defaultMenus = new ArrayList<>();
        defaultMenus.add(new DefaultMenu("跑路游戏",R.drawable.explore_activity_ip_paoluyouxi));
        defaultMenus.add(new DefaultMenu("抽奖",R.drawable.explore_activity_ip_choujiang));
        defaultMenus.add(new DefaultMenu("签到",R.drawable.explore_activity_ip_qiandao));
        defaultMenus.add(new DefaultMenu("摇卦",R.drawable.explore_activity_ip_yaogua));
        return defaultMenus;
    }

    public DefaultMenu(String menu, int drawableId) {
        this.menu = menu;
        this.drawableId = drawableId;
    }

    /**
     * Java picks the overload by the type of the second argument. A plain int literal such as 5
     * therefore selects the drawable constructor, so write 5L to set time instead.
     */
    public DefaultMenu(String menu, long time) {
        this.menu = menu;
        this.time = time;
    }

    public DefaultMenu(String menu, boolean select) {
        this.menu = menu;
        this.select = select;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Null until setUrl is called; no constructor sets it.
     */
    String url;

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
