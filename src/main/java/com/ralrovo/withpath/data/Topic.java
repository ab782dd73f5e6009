package com.ralrovo.withpath.data;

/**
 * One label or topic (话题) of a road (TopicWrapper, TopicItemWrapper); type 0 is a plain label,
 * 1 a topic. _roadType is set by the client for the road's topic list.
 */
public class Topic {
    String id;
    String label;
    String topic;
    String background;
    String belongRoadId;
    String roadName;
    String roadHead;
    int type;
    int hot;
    int views;
    int _roadType;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getTopic() {
        return topic;
    }

    public String getBackground() {
        return background;
    }

    public String getBelongRoadId() {
        return belongRoadId;
    }

    public void setBelongRoadId(String belongRoadId) {
        this.belongRoadId = belongRoadId;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getRoadHead() {
        return roadHead;
    }

    public int getType() {
        return type;
    }

    public int getHot() {
        return hot;
    }

    public int getViews() {
        return views;
    }

    public int get_roadType() {
        return _roadType;
    }

    public void set_roadType(int _roadType) {
        this._roadType = _roadType;
    }
}
