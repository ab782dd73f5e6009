package com.ralrovo.withpath.data.IMData2;

public interface OnSocketMessageChangeListener {
    /**
     * KEY_ constants are extra names; ACTION_ constants are the action values passed to the
     * callback.
     */
    String KEY_ACK = "KEY_ACK";
    String KEY_MESSAGE = "KEY_MESSAGE";
    String KEY_CMD = "KEY_CMD";
    String KEY_OID = "KEY_OID";
    String KEY_ID = "KEY_ID";

    String ACTION_CHAT_STATUS = "ACTION_CHAT_STATUS";
    String ACTION_LIGHT = "ACTION_LIGHT";
    String ACTION_PRIVATE_GROUP = "ACTION_PRIVATE_GROUP";
    String ACTION_CHAT_MESSAGE = "ACTION_CHAT_MESSAGE";
    String ACTION_PRIVATE_CHAT = "ACTION_PRIVATE_CHAT";

     String ACTION_ROAD= "ACTION_ROAD";
    String ACTION_ROAD_ADMIN= "ACTION_ROAD_ADMIN";
   String ACTION_OCCUPY_SCREEN= "ACTION_OCCUPY_SCREEN";

    String ACTION_CONVERSATION= "ACTION_CONVERSATION";
    String ACTION_CONVERSATION_AFFILIATION= "ACTION_CONVERSATION_AFFILIATION";
    String ACTION_AFFILIATION_ROOM= "ACTION_AFFILIATION_ROOM";
    void onSocketMessageChange(IMMessage imMessage, String who, int cmd);


}
