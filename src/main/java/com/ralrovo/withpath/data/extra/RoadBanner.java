package com.ralrovo.withpath.data.extra;

/**
 * One page of the road banner: title, level text, notice, kind (1 main road, 2 side road), icon
 * and background image, and the road id.
 */
public class RoadBanner {

    String id;
    String title;
    String level;
    String blurb;
    int type;
    String mainIcon;
    String bg;

    public RoadBanner(String title, String level, String blurb, int type, String mainIcon, String bg) {
        this.title = title;
        this.level = level;
        this.blurb = blurb;
        this.type = type;
        this.mainIcon = mainIcon;
        this.bg = bg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getLevel() {
        return level;
    }

    public String getBlurb() {
        return blurb;
    }

    public int getType() {
        return type;
    }

    public String getMainIcon() {
        return mainIcon;
    }

    public String getBg() {
        return bg;
    }
}
