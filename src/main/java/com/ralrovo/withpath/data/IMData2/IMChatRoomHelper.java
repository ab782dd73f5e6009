package com.ralrovo.withpath.data.IMData2;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.google.gson.Gson;

import org.litepal.LitePal;

public class IMChatRoomHelper {
    public static IMChatRoom findRoom(String roomId){
        return LitePal.where("roomId = ? and belongId = ?",roomId, AppGlobalHelper.getInstance().getUserId()).findFirst(IMChatRoom.class);
    }
    public static IMChatRoom saveRoom(IMMessage imMessage){
        // Parses the JSON body stored in m; a null result would fail on the lines below.
        IMMessageBody body = new Gson().fromJson(imMessage.getM(), IMMessageBody.class);
        IMChatRoom chatRoom = findRoom(imMessage.getG());
        if (chatRoom == null){
            chatRoom = new IMChatRoom();
            chatRoom.setRoomId(imMessage.getG());
        }
        chatRoom.setMsgContent(body.getContent());
        chatRoom.setMsgSender(body.getName());
        chatRoom.setMsgTime(imMessage.getD());
        // Every incoming message raises the unread count by one, including the first message in a
        // newly created room.
        int unReadCount = chatRoom.getUnReadCount()+1;
        chatRoom.setUnReadCount(unReadCount);
        chatRoom.save();
        return chatRoom;
    }

    /**
     * Creates the room if it is missing and only sets its name; counts and the last message stay
     * untouched.
     */
    public static IMChatRoom saveRoom(String roomName,String roomId){
        IMChatRoom chatRoom = findRoom(roomId);
        if (chatRoom == null){
            chatRoom = new IMChatRoom();
            chatRoom.setRoomId(roomId);
        }
        chatRoom.setRoomName(roomName);
        chatRoom.save();
        return chatRoom;
    }

    /**
     * The caller must pass a non-null room.
     */
    public static IMChatRoom setAllHasRead(IMChatRoom chatRoom){
        chatRoom.setUnReadCount(0);
        chatRoom.save();
        return chatRoom;
    }

    /**
     * Clears only the preview text and keeps the row; returns null when no room matches.
     */
    public static IMChatRoom deleteMsgContent(String roomId){
        IMChatRoom chatRoom = findRoom(roomId);
        if (chatRoom != null){
            chatRoom.setMsgContent("");
            chatRoom.save();
        }
        return chatRoom;
    }
}
