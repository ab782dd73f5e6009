/*
 * Selectable text options for profile choices, each holding a title and a selection flag. The
 * work, emotion and hobby lists are static and are filled on first use when ListHelper.isValidList
 * rejects them. After that, every later call returns the same list object, so a select flag set by
 * one screen is still set for the next caller. The personality list is instead rebuilt on each
 * call and starts unselected.
 */
package com.ralrovo.withpath.data.extra;

import cn.ralrovo.helpers.ListHelper;

import java.util.ArrayList;

public class Hobby {

    String title;
    boolean isSelect;
    /**
     * All four lists are static, so their contents outlive any one screen and are shared by every
     * caller.
     */
    static ArrayList<Hobby> mHobbies = new ArrayList<>(), sEmotions = new ArrayList<>(), sPersonalities = new ArrayList<>(),sWorkInfos=new ArrayList<>();

    public static ArrayList<Hobby> getWorkInfos() {
        // Fills only when the check fails. Afterwards the same fourteen-entry list is returned, so
        // a caller that adds or removes items changes it for everyone.
        if (!ListHelper.isValidList(sWorkInfos)){
            sWorkInfos.add(new Hobby("销售/客服/市场"));
            sWorkInfos.add(new Hobby("财务/人力资源/行政"));
            sWorkInfos.add(new Hobby("项目/质量/高级管理"));
            sWorkInfos.add(new Hobby("IT/互联网/通信"));
            sWorkInfos.add(new Hobby("房产/建筑/物业管理"));
            sWorkInfos.add(new Hobby("金融"));
            sWorkInfos.add(new Hobby("采购/贸易/交通/物流"));
            sWorkInfos.add(new Hobby("生产/制造"));
            sWorkInfos.add(new Hobby("传媒/印刷/艺术/设计"));
            sWorkInfos.add(new Hobby("咨询/法律/教育/翻译"));
            sWorkInfos.add(new Hobby("服务业"));
            sWorkInfos.add(new Hobby("能源/环保/农业/科研"));
            sWorkInfos.add(new Hobby("兼职/实习/社工/自由职业"));
            sWorkInfos.add(new Hobby("学生"));
        }
        return sWorkInfos;
    }

    public static ArrayList<Hobby> getPersonalities() {
        // Builds a fresh list on each call, so selections made on it are not kept between calls.
        ArrayList<Hobby> personalities = new ArrayList<>();
        personalities.add(new Hobby("完美型"));
        personalities.add(new Hobby("全爱型"));
        personalities.add(new Hobby("成就型"));
        personalities.add(new Hobby("艺术型"));
        personalities.add(new Hobby("智慧型"));
        personalities.add(new Hobby("忠诚型"));
        personalities.add(new Hobby("活跃型"));
        personalities.add(new Hobby("领袖型"));
        personalities.add(new Hobby("和平型"));
        return personalities;
    }

    public static ArrayList<Hobby> getEmotions() {
        // Same lazy fill as getWorkInfos, with nine entries.
        if (!ListHelper.isValidList(sEmotions)) {
            sEmotions.add(new Hobby("要你管"));
            sEmotions.add(new Hobby("单身"));
            sEmotions.add(new Hobby("求勾搭"));
            sEmotions.add(new Hobby("暧昧期"));
            sEmotions.add(new Hobby("恋爱中"));
            sEmotions.add(new Hobby("已婚"));
            sEmotions.add(new Hobby("失恋"));
            sEmotions.add(new Hobby("挖墙脚"));
            sEmotions.add(new Hobby("绿帽ing"));
        }
        return sEmotions;
    }

    public static ArrayList<Hobby> getHobbies() {
        // Same lazy fill, with fifteen entries.
        if (!ListHelper.isValidList(mHobbies)) {
            mHobbies.add(new Hobby("音乐"));
            mHobbies.add(new Hobby("影视"));
            mHobbies.add(new Hobby("动漫"));
            mHobbies.add(new Hobby("游戏"));
            mHobbies.add(new Hobby("小说"));
            mHobbies.add(new Hobby("聚会"));
            mHobbies.add(new Hobby("上网"));
            mHobbies.add(new Hobby("运动"));
            mHobbies.add(new Hobby("健身"));
            mHobbies.add(new Hobby("美食"));
            mHobbies.add(new Hobby("旅游"));
            mHobbies.add(new Hobby("摄影"));
            mHobbies.add(new Hobby("交友"));
            mHobbies.add(new Hobby("唱K"));
            mHobbies.add(new Hobby("睡觉"));
        }
        return mHobbies;
    }

    /**
     * isSelect starts false.
     */
    public Hobby(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
