package com.ralrovo.withpath.data;

/**
 * Payload of RoadAndChatIdWrapper: the affiliation road a chat room belongs to.
 */
public class RoadAndChatId {
    String belongRoadId;

    public String getBelongRoadId() {
        return belongRoadId;
    }
}
