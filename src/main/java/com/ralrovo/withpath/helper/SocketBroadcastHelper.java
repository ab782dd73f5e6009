/*
 * Wraps data received over the socket into Intents and broadcasts them within the app's own
 * package. Each method sets an action string and extras, and receivers match on the action and
 * read keys such as "KEY_CMD", "KEY_ID", "KEY_MESSAGE", "KEY_ACK" and "KEY_OID", or lowercase
 * "push", "room", "cmd", "groupId" and "count". The helper keeps no state, so any instance behaves
 * the same. Methods that take a message session put its getWho() value under KEY_ID. Every send
 * goes through sendAppBroadcast.
 */
package com.ralrovo.withpath.helper;

import android.content.Intent;

import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.IMData2.IMAck;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMRoom;
import com.ralrovo.withpath.data.IMData2.Push;
import com.ralrovo.withpath.receivers.UIRemindReceiver;

/**
 * [ 对收到的socket消息进行各种广播处理 ]
 */

public class SocketBroadcastHelper {

    public SocketBroadcastHelper() {
    }

    /**
     * 聊天界面接收 发送状态 广播
     */
    public void sendChatStatusBroadcast(String who, int cmd, IMAck ack, String oid) {
        Intent intent = new Intent();
        intent.setAction("ACTION_CHAT_STATUS");
        intent.putExtra("KEY_CMD", cmd);
        intent.putExtra("KEY_ID", who);
        // putExtra with an object argument needs IMAck to be Parcelable or Serializable, and
        // receivers read it back under KEY_ACK.
        intent.putExtra("KEY_ACK", ack);
        intent.putExtra("KEY_OID", oid);
        sendAppBroadcast(intent);
    }

    /** 聊天界面接收 消息 广播
     */
    public void sendChatMessageBroadcast(IMMessage session, int cmd) {
        Intent intent = new Intent();
        intent.setAction("ACTION_CHAT_MESSAGE");
        intent.putExtra("KEY_CMD", cmd);
        intent.putExtra("KEY_MESSAGE", session);
        // session must be non-null, since getWho is called on it.
        intent.putExtra("KEY_ID", session.getWho());
        sendAppBroadcast(intent);
    }

    /**
     * 路的广播 聊天对话框的广播(用户)
     */
    public void sendRoadBroadcast(IMMessage session) {
        Intent intent = new Intent();
        intent.setAction("ACTION_ROAD");
        // The command is fixed at 17 here, unlike sendChatMessageBroadcast, which takes it from
        // the caller.
        intent.putExtra("KEY_CMD", 17);
        intent.putExtra("KEY_MESSAGE", session);
        intent.putExtra("KEY_ID", session.getWho());
        sendAppBroadcast(intent);
    }

    /**
     * 路的广播 聊天对话框的广播(客服)
     */
    public void sendRoadAdminBroadcast(IMMessage session) {
        Intent intent = new Intent();
        intent.setAction("ACTION_ROAD_ADMIN");
        // Identical extras to sendRoadBroadcast; only the action tells user and customer-service
        // dialogs apart.
        intent.putExtra("KEY_CMD", 17);
        intent.putExtra("KEY_MESSAGE", session);
        intent.putExtra("KEY_ID", session.getWho());
        sendAppBroadcast(intent);
    }

    /**
     * 路功能、交界之间icon图的刷新广播
     */
    public void sendAffiliationConversationBroadcast(String who) {
        Intent intent = new Intent();
        intent.setAction("ACTION_CONVERSATION_AFFILIATION");
        // Carries command 85 and an id only, with no message.
        intent.putExtra("KEY_CMD", 85);
        intent.putExtra("KEY_ID", who);
        sendAppBroadcast(intent);
    }

    /**
     * 私人小组消息的广播
     */
    public void sendPrivateGroupBroadcast(IMMessage session) {
        Intent intent = new Intent();
        intent.setAction("ACTION_PRIVATE_GROUP");
        intent.putExtra("KEY_CMD", 17);
        intent.putExtra("KEY_MESSAGE", session);
        intent.putExtra("KEY_ID", session.getWho());
        sendAppBroadcast(intent);
    }

    /**
     * 私聊消息的广播
     */
    public void sendPrivateChatBroadcast(IMMessage session) {
        Intent intent = new Intent();
        intent.setAction("ACTION_PRIVATE_CHAT");
        intent.putExtra("KEY_CMD", 17);
        intent.putExtra("KEY_MESSAGE", session);
        intent.putExtra("KEY_ID", session.getWho());
        sendAppBroadcast(intent);
    }

    /**
     * 交界群逻辑 广播
     */
    public void sendAffiliationRoomBroadcast(IMMessage session, int cmd) {
        Intent intent = new Intent();
        intent.setAction("ACTION_AFFILIATION_ROOM");
        intent.putExtra("KEY_CMD", cmd);
        intent.putExtra("KEY_MESSAGE", session);
        intent.putExtra("KEY_ID", session.getWho());
        sendAppBroadcast(intent);
    }

    public void sendAffiliationRoomBroadcast(IMMessage session) {
        // Defaults to command 17, the value the other session broadcasts use.
        sendAffiliationRoomBroadcast(session, 17);
    }

    /**
     * 接收 屏幕 消息广播
     *
     * @param push 消息内容
     */
    public void sendOccupyScreenBroadcast(Push push) {
        Intent intent = new Intent();
        intent.setAction("ACTION_OCCUPY_SCREEN");
        // Uses the lowercase key "push" rather than a KEY_ name; receivers must read that exact
        // key.
        intent.putExtra("push", push);
        sendAppBroadcast(intent);
    }

    public void sendLightBroadcast(Push push) {
        Intent intent = new Intent();
        intent.setAction("ACTION_LIGHT");
        intent.putExtra("push", push);
        sendAppBroadcast(intent);
    }

    /**
     * 路的刷新广播
     *
     * @param room 消息内容
     * @param cmd  消息类型
     */
    public void sendRoomBroadcast(IMRoom room, int cmd) {
        Intent intent = new Intent();
        // The action comes from UIRemindReceiver's constant, so sender and receiver share one
        // string.
        intent.setAction(UIRemindReceiver.ACTION_RoomCountRemindReceiver);
        intent.putExtra("room", room);
        intent.putExtra("cmd", cmd);
        sendAppBroadcast(intent);
    }

    /**
     * 公告圈圈数的刷新广播
     */
    public void sendAffiliationCountBroadcast(String groupId, int count) {
        Intent intent = new Intent();
        intent.setAction(UIRemindReceiver.ACTION_AffiliationCountReceiver);
        intent.putExtra("groupId", groupId);
        intent.putExtra("count", count);
        sendAppBroadcast(intent);

    }

    /**
     * 单纯的UI 红点 循环圈刷新的广播
     */
    public void sendUIRemindBroadcast(String action) {
        Intent intent = new Intent();
        // The caller supplies the action, and no extras are attached.
        intent.setAction(action);
        sendAppBroadcast(intent);
    }

    public void sendRockBroadcast() {
        Intent intent = new Intent();
        // Receivers must register this action string exactly as spelled.
        intent.setAction("sRECEIVER_ROCK_WINDOW");
        sendAppBroadcast(intent);
    }

    public void sendConversationBroadcast() {
        Intent intent = new Intent();
        intent.setAction("ACTION_CONVERSATION");
        sendAppBroadcast(intent);
    }

    private static void sendAppBroadcast(Intent intent) {
        // Setting the package limits delivery to receivers inside this app, so other installed
        // apps never get these intents.
        intent.setPackage(MyApplication.getContext().getPackageName());
        MyApplication.getContext().sendBroadcast(intent);
    }
}
