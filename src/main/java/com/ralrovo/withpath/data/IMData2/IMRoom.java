package com.ralrovo.withpath.data.IMData2;

/**
 * Small room state from the server (cmds 33, 35, 38): the room, its name, its member count and,
 * for an entry, success "0" failed, "1" entered, "2" unavailable.
 */
public class IMRoom extends IMBody {
    String roomId;
    String roomName;
    String num;
    String success;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getNum() {
        return num;
    }

    public String getSuccess() {
        return success;
    }
}
