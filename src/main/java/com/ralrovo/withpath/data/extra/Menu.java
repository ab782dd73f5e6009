/*
 * Serializable text option with a selection flag and an optional drawable id. Both static
 * factories build a fresh list on every call, so selection state never carries over between calls.
 */
package com.ralrovo.withpath.data.extra;

import java.io.Serializable;
import java.util.ArrayList;

public class Menu implements Serializable {

    String text;
    boolean select;
    /**
     * Stays 0 unless setDrawableId is called; no constructor or factory sets it.
     */
    int drawableId;

    /**
     * Ten entries, all unselected, returned in the order added here.
     */
    public static ArrayList<Menu> getReportList() {
        ArrayList<Menu> menus = new ArrayList<>();
        menus.add(new Menu("色情低俗"));
        menus.add(new Menu("政治敏感"));
        menus.add(new Menu("违法暴力"));
        menus.add(new Menu("垃圾广告"));
        menus.add(new Menu("有害信息"));
        menus.add(new Menu("恐怖血腥"));
        menus.add(new Menu("辱骂歧视"));
        menus.add(new Menu("诱导投票"));
        menus.add(new Menu("不规范诱导"));
        menus.add(new Menu("其他"));
        return menus;
    }

    /**
     * Three entries, all unselected.
     */
    public static ArrayList<Menu> getLimitList() {
        ArrayList<Menu> menus = new ArrayList<>();
        menus.add(new Menu("不让他看我的路程"));
        menus.add(new Menu("不看他的路程"));
        menus.add(new Menu("把他加入黑名单"));
        return menus;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public Menu(String text) {
        this.text = text;
    }

    public Menu(String text, boolean select) {
        this.text = text;
        this.select = select;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
