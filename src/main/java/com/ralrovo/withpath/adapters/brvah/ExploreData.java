/*
 * Holds one discovery menu entry: a label, an icon resource and a tip value. getDatas builds the
 * eight entries in their fixed menu order, which ExploreAdapter relies on when it addresses
 * entries by index.
 */
package com.ralrovo.withpath.adapters.brvah;

import com.ralrovo.withpath.R;

import java.util.ArrayList;
import java.util.List;

public class ExploreData {
    String menu;
    int drawableId;
    /**
     * Starts at 0, so no entry shows a red dot until a caller sets a positive value.
     */
    int showTip;

    /**
     * Builds a new list on every call, so each caller gets its own entry objects.
     */
    public static List<ExploreData> getDatas() {
        List<ExploreData> datas = new ArrayList<>();
        datas.add(new ExploreData("路客", R.drawable.explore_ic_luke));
        datas.add(new ExploreData("通知", R.drawable.explore_ic_remind));
        datas.add(new ExploreData("留步", R.drawable.explore_ic_stay));
        datas.add(new ExploreData("X路", R.drawable.explore_ic_xroad));
        datas.add(new ExploreData("跑路", R.drawable.explore_ic_escape));
        datas.add(new ExploreData("一封信", R.drawable.explore_ic_letter));
        datas.add(new ExploreData("引路人", R.drawable.explore_ic_customerservice));
        datas.add(new ExploreData("活动", R.drawable.explore_ic_activity));
        return datas;
    }

    public ExploreData(String menu, int drawableId) {
        this.menu = menu;
        this.drawableId = drawableId;
    }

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

    public int getShowTip() {
        return showTip;
    }

    public void setShowTip(int showTip) {
        this.showTip = showTip;
    }
}
