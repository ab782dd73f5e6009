/*
 * Decodes each packet from the socket and acts on it. It takes the command from the second byte of
 * the header and reads the body as UTF-8 JSON. Chat packets are acknowledged, saved as a
 * conversation and a message, and then broadcast. Push packets are saved, turned into system
 * messages or counter updates, and acknowledged. Error commands disconnect and log out, or connect
 * and log in again. The other methods build outgoing packets (ack, room access, exit, history,
 * create, call, login) and send them through the connection manager of SocketHelper. The history
 * start and end markers set isHisComplete, which decides whether alerts fire and whether text-room
 * events go out now or wait in sIMMessages.
 */
package com.ralrovo.withpath.helper;

import android.text.TextUtils;
import android.util.Log;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.SoundPoolHelper;
import cn.ralrovo.helpers.ToastCompat;

import com.ralrovo.withpath.activities.im2.BaseChatActivity;
import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.activities.im2.RoomChatActivity;
import com.ralrovo.withpath.activities.lottery.LotteryDialogActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.base.MyFragment;
import com.ralrovo.withpath.data.IMData2.DefaultSendData;
import com.ralrovo.withpath.data.IMData2.IMAccessOrExitRoom;
import com.ralrovo.withpath.data.IMData2.IMAck;
import com.ralrovo.withpath.data.IMData2.IMAffiliation;
import com.ralrovo.withpath.data.IMData2.IMAffiliationHelper;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMCreateRoom;
import com.ralrovo.withpath.data.IMData2.IMLogin;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.IMRoom;
import com.ralrovo.withpath.data.IMData2.IMRoomCall;
import com.ralrovo.withpath.data.IMData2.Push;
import com.ralrovo.withpath.data.IMData2.PushBody;
import com.ralrovo.withpath.data.IMData2.RoomMessageIdHelper;
import com.ralrovo.withpath.data.IMData2.TcpPacket;
import com.ralrovo.withpath.data.RoomLabel;
import com.ralrovo.withpath.data.RoomWithName;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.data.persist.GroupPersistHelper;
import com.ralrovo.withpath.data.persist.LookCountHelper;
import com.ralrovo.withpath.data.persist.RedDotDataHelper;
import com.ralrovo.withpath.data.persist.StoragePersistHelper;
import com.ralrovo.withpath.fragments.HomeFragment;
import com.ralrovo.withpath.receivers.UIRemindReceiver;
import com.google.gson.Gson;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance keeps its own history flags, Gson instance and helpers; only sIMMessages is shared
 * between instances.
 */
public class SocketCmdHelper {

    /**
     * Static queue of text-room messages (chat type 1 whose body message type is 0) that arrived
     * before the history replay ended and before HomeFragment reported it was drawn. This class
     * only appends to the list; it never reads or clears it.
     */
    public static List<IMMessage> sIMMessages = new ArrayList<>();

    Gson mGson = new Gson();
    /**
     * Persistence helper: its save callbacks decide whether anything is broadcast, since a null
     * result suppresses every broadcast below.
     */
    SocketDataHelper mSocketDataHelper = new SocketDataHelper();
    SocketBroadcastHelper mSocketBroadcastHelper = new SocketBroadcastHelper();

    String TAG = "SocketHelper2";
    /**
     * Starts false, so chat packets that arrive before any history-end marker raise no alert and
     * may be queued. The start marker sets it back to false, and the end marker sets it to true.
     */
    boolean isHisComplete = false; // 是否历史消息加载完毕

    /**
     * Set the first time a chat packet vibrates while vibration is enabled. Nothing in this class
     * resets it, so that unconditional first vibration happens at most once per instance.
     */
    boolean isRockHistory = false;

    /**
     * 解析 cmd 和 body 并管理
     */
    public void managerCmd(ConnectionInfo info, String action, OriginalData data) {
        byte[] headBytes = data.getHeadBytes();
        byte[] bodyBytes = data.getBodyBytes();
        // The command is the byte at index 1 of the header. A header shorter than two bytes makes
        // get(1) throw IndexOutOfBoundsException. A byte is signed, so values above 127 compare as
        // negatives.
        byte cmd = ByteBuffer.wrap(headBytes).get(1);
        String body = new String(bodyBytes, Charset.forName("utf-8"));

        // 打印 cmd 和 body
        Log.i(TAG, "cmd = " + Integer.toHexString(cmd));
        // The cmd log above uses Integer.toHexString on a sign-extended byte, so a negative
        // command such as -1 prints as ffffffff.
        Log.i(TAG, "body = " + body + "\n---------------");

        // The history start and end markers bracket replayed messages, so anything received
        // between them counts as history.
        if (cmd == TcpPacket.sCMD_HIS_MSG_START) {
            isHisComplete = false;
        } else if (cmd == TcpPacket.sCMD_HIS_MSG_END) {
            isHisComplete = true;
        } else if (cmd == 17) {
            // Runs on every chat packet, before alertAllowed is checked, so the first chat packet
            // after construction vibrates even during history replay.
            if (AppGlobalHelper.getInstance().isRock() && ! isRockHistory) {
                AppConfigHelper.vibrate(MyApplication.getContext() ,400L);
                isRockHistory = true;
            }

            // Computed once so that vibration and sound share the same throttle result. All three
            // conditions must hold: history is complete, at least one alert setting is on, and the
            // fast-click check returns false.
            boolean alertAllowed = isHisComplete
                    && (AppGlobalHelper.getInstance().isRock() || AppGlobalHelper.getInstance().isVoiceWarn())
                    && !AppConfigHelper.isFastDoubleClick();

            if (AppGlobalHelper.getInstance().isRock() && alertAllowed) {
                AppConfigHelper.vibrate(MyApplication.getContext() ,400L);
            }

            if (AppGlobalHelper.getInstance().isVoiceWarn() && alertAllowed) {
                SoundPoolHelper.getInstance().play(SoundPoolHelper.XIU);
            }

            // A malformed body makes Gson throw here, before any ack or save happens.
            IMMessage messageData = mGson.fromJson(body, IMMessage.class);
            int chatType = messageData.getT();

            // 按消息类型发送收到确认
            if (chatType == 6
                    || chatType == 7
                    || chatType == 13) {

                sendAck(messageData.getI(), IMAck.PRIVATE);
            } else if (chatType == 5
                    || chatType == 4
                    || chatType == 1
                    || chatType == 12) {

                sendAck(messageData.getI(), IMAck.GROUP, messageData.getG());
            }

            // The conversation list is rebroadcast only when the save hands back a conversation.
            // With a null result the UI is not told.
            mSocketDataHelper.saveConversation(messageData, (result, f) -> {
                if (f != null) {
                    mSocketBroadcastHelper.sendConversationBroadcast();
                }
            });

            // Message save. Everything inside runs only when a saved entity comes back, so a null
            // entity means no broadcast, no event and no queuing.
            mSocketDataHelper.saveMessage(messageData, (result, entity) -> {
                if (entity != null) {

                    // The stored m field is parsed again, because the message type and attachment
                    // id live inside the body JSON, not on the message itself.
                    IMMessageBody entityBody = new Gson().fromJson(entity.getM(), IMMessageBody.class);

                    // 筛选出需要本地发送广播的消息
                    // 将消息的广播通知给界面
                    if (chatType == 6
                            || chatType == 7
                            || chatType == 5
                            || chatType == 4
                            || chatType == 3
                            || chatType == 8
                            || (chatType == 1 && entityBody.getMessageType() == 0)
                            || chatType == 12
                            || chatType == 13) {

                        mSocketBroadcastHelper.sendChatMessageBroadcast(entity, 17);

                        // Type 12 also notifies the chat room through EventBus and saves an
                        // affiliation keyed by the body's attachment id with the value 1.
                        if (chatType == 12) {
                            MyActivity.sendEventBus(EventMessage.CHAT_ROOM_MSG_NOTIFY, entityBody);
                            IMAffiliationHelper.saveAffiliation(entityBody.getAttachID(), 1);
                        }
                    }

                    // 文字房消息增加角标
                    if (chatType == 1 && entityBody.getMessageType() == 0) {

                        // 历史消息未加载完且首页未绘制完成时先缓存
                        if (isHisComplete || HomeFragment.sIsDrawComplete) {
                            // Sent immediately when either history is complete or the home
                            // fragment is drawn. For example, with isHisComplete false and
                            // sIsDrawComplete true, event 26 still fires.
                            MyFragment.sendEventBus(26, entity);
                        } else {
                            // Both flags are false here, such as during replay before the home
                            // screen is drawn, so the entity is appended to the shared static
                            // queue instead.
                            sIMMessages.add(entity);
                        }

                    }
                }
            });

        } else if (cmd == TcpPacket.sCMD_PUSH) {

            // Push body JSON. Its m field is itself JSON, which managerPush parses separately into
            // a PushBody.
            Push push = mGson.fromJson(body, Push.class);

            // A light conversation and a light push record are saved independently, and each one
            // broadcasts only when its own save returns non-null.
            IMConversation firstConversation = mSocketDataHelper.saveLightConversation(push);
            if (firstConversation != null) {
                mSocketBroadcastHelper.sendConversationBroadcast();
            }

            if (mSocketDataHelper.saveLightPush(push) != null) {
                mSocketBroadcastHelper.sendLightBroadcast(push);
            }

            managerPush(push);

            // The ack is sent after managerPush returns, so an exception inside managerPush means
            // no ack for this push.
            sendAck(push.getI(), IMAck.PUSH);
        } else if (cmd == TcpPacket.sCMD_CLIENT_LOGOUT) {
            // Disconnects, clears the cache and login, and shows a toast saying the account was
            // used on another device.
            disconnectServerWithNeedLogoutOut();
        } else if (cmd == TcpPacket.sCMD_SERVER_ERR) {
            // Only a toast is shown; the connection is left as it is.
            ToastCompat.showToast("服务器崩溃，请稍后尝试退出重连~");
        } else if (cmd == TcpPacket.sCMD_LOGIN_ERR) {

            // 重新连接并登录服务器
            connectAndLoginServer();
        } else if (cmd == TcpPacket.sCMD_TOKEN_ERR) {
            // Token errors are ignored while the user is not logged in, so an error that arrives
            // after logout does not run the clear-and-logout sequence again.
            if (AppGlobalHelper.getInstance().isLogin()) {
                disconnectServerWithTokenErr();
            }
        } else if (cmd == TcpPacket.sCMD_ROOM_NUMBER) {

            // The room payload is broadcast together with the raw command byte, so receivers can
            // tell which command produced it.
            IMRoom roomData = new Gson().fromJson(body, IMRoom.class);

            mSocketBroadcastHelper.sendRoomBroadcast(roomData, cmd);

        } else if (cmd == TcpPacket.sCMD_ACCESS_ROOM) {
            // The reply is routed to accessRoom(IMRoom), which opens the room or shows a toast
            // depending on the success field. Commands not matched by any branch are only logged.
            IMRoom roomData = new Gson().fromJson(body, IMRoom.class);
            accessRoom(roomData);
        } else if (cmd == TcpPacket.sCMD_ROOM_CALL) {
            IMRoom roomData = new Gson().fromJson(body, IMRoom.class);

            // The room payload is forwarded on EventBus as ROOM_ROOM_CALL with no local saving.
            EventBus.getDefault().post(new EventMessage(EventMessage.ROOM_ROOM_CALL, roomData));
        }

    }

    // 跳转到小聊天室所需要的 action
    public void accessRoom(IMRoom data) {

        // Matched as a string: "0" shows the failure toast, "1" opens the room, "2" shows the
        // unavailable toast. Any other value, including null, does nothing because
        // TextUtils.equals accepts null.
        String success = data.getSuccess();

        if (TextUtils.equals(success, "0")) {
            ToastCompat.showToast("进入小房间失败");

        } else if (TextUtils.equals(success, "1")) {

            // Opens RoomChatActivity with the room id, -1 as the second argument and the member
            // number from the reply.
            BaseChatActivity.launch(data.getRoomId(), -1, data.getNum(), RoomChatActivity.class);

        } else if (TextUtils.equals(success, "2")) {

            ToastCompat.showToast("当前小房间不可用");

        }

    }

    /**
     * Sends an access request for the room under the current user id. It uses the same command
     * constant that managerCmd passes to accessRoom(IMRoom).
     */
    public void accessRoom(String roomId) {
        IMAccessOrExitRoom accessOrExitRoom = new IMAccessOrExitRoom();
        accessOrExitRoom.setSid(AppGlobalHelper.getInstance().getUserId());
        accessOrExitRoom.setRid(roomId);
        byte[] bytes = accessOrExitRoom.toByte();
        TcpPacket packet = new TcpPacket(bytes, TcpPacket.sCMD_ACCESS_ROOM);

        SocketHelper.getInstance().getConnectionManager().send(new DefaultSendData(packet));
    }

    public void loadRoomHistoryMessage(String roomId) {
        IMAccessOrExitRoom accessOrExitRoom = new IMAccessOrExitRoom();
        accessOrExitRoom.setSid(AppGlobalHelper.getInstance().getUserId());
        accessOrExitRoom.setRid(roomId);

        // The lid stored for this room is attached only when it is non-empty, so a room with
        // nothing stored sends its history request without a lid.
        String lid = RoomMessageIdHelper.findLid(roomId);
        if (! TextUtils.isEmpty(lid)) {
            accessOrExitRoom.setLid(lid);
        }

        byte[] bytes = accessOrExitRoom.toByte();

        TcpPacket packet = new TcpPacket(bytes, TcpPacket.sCMD_ROOM_HISTORY_MESSAGE);
        SocketHelper.getInstance().getConnectionManager().send(new DefaultSendData(packet));
    }

    /**
     * 信息推送
     */
    public void managerPush(Push push) {
        int t = push.getT();
        // The push's m field is parsed as a second layer of JSON. Each branch below reads only the
        // PushBody fields it needs.
        PushBody pushBody = new Gson().fromJson(push.getM(), PushBody.class);

        // 信息描述 json
        IMMessage message = new IMMessage();
        // This message and body are built locally from the push. Only some branches fill and save
        // them; the rest use only the push body.
        IMMessageBody imMessageBody = new IMMessageBody();

        // 将推送的服务器时间放入当前消息中
        message.setD(push.getD());


        // 常规信息
        if (t == 31
                || t == Push.TYPE_ROAD_ANNOUNCEMENT
                || t == Push.TYPE_ROAD_REMAIN
                || t == Push.TYPE_ROAD_VOTE
                || t == Push.TYPE_MAIN_REGISTER_SUCCESS
                || t == Push.TYPE_SUB_REGISTER_SUCCESS
                || t == Push.TYPE_INVITE_ACCESS_GROUP
                || t == Push.TYPE_KICK_OUT_GROUP
                || t == Push.TYPE_LOGOUT_GROUP
                || t == Push.TYPE_OWNER_LOGOUT_GROUP
                || t == Push.TYPE_GROUP_INFO_UPDATE
                || t == Push.TYPE_MIRE_BY_RECEIVE
                || t == Push.TYPE_LUCKY_KING
                || t == Push.TYPE_RANDOM_SUCCESS
                || t == Push.TYPE_ADD_AFFILIATION) {

            // Sender, group and id come from the push so that the saved system message joins the
            // right conversation and keeps the server id.
            message.setS(pushBody.getUid());
            message.setG(pushBody.getGroupId());
            message.setI(push.getI());

            imMessageBody.setContent(pushBody.getContent());

            // Stays 6 only for type 31. Every other listed type either assigns its own value below
            // or returns before the message is saved.
            int messageType = 6;

            if (t == 31) { // 好友申请
                messageType = 6;

                FriendPersistHelper.saveFriendship(pushBody.getUid(),
                        pushBody.getHead(), pushBody.getNickName(),
                        pushBody.getDisturb(), pushBody.getRelationship(), pushBody.getSignature());
            } else if (t == Push.TYPE_ROAD_ANNOUNCEMENT
                    || t == Push.TYPE_ROAD_REMAIN
                    || t == Push.TYPE_ROAD_VOTE) {
                // The road announcement, remain and vote types return here, so nothing is saved or
                // broadcast for them.
                return;
            } else if (t == Push.TYPE_MAIN_REGISTER_SUCCESS) {
                messageType = 1;
            } else if (t == Push.TYPE_SUB_REGISTER_SUCCESS) {
                messageType = 2;
            } else if (t == Push.TYPE_INVITE_ACCESS_GROUP
                    || t == Push.TYPE_KICK_OUT_GROUP
                    || t == Push.TYPE_LOGOUT_GROUP
                    || t == Push.TYPE_OWNER_LOGOUT_GROUP
                    || t == Push.TYPE_GROUP_INFO_UPDATE) {
                messageType = 5;
            } else if (t == Push.TYPE_LUCKY_KING || t == Push.TYPE_MIRE_BY_RECEIVE) {
                // The lucky-king and mire types take their chat type from the push body rather
                // than using a fixed value.
                messageType = pushBody.getChatType();
            } else if (t == Push.TYPE_RANDOM_SUCCESS) {
                messageType = 4;

                // The group id is replaced with the new id, so the system message is saved under
                // the new group. The chat for that group is then opened as type 4, and
                // X_ROAD_CLOSE is posted.
                message.setG(pushBody.getNewId());

                GroupChatActivity.launch(pushBody.getNewId(), 4, GroupChatActivity.class);

                EventBus.getDefault().post(new EventMessage(EventMessage.X_ROAD_CLOSE, null));

                // 删除原来的会话详情信息 不删除新的
                if (! TextUtils.isEmpty(pushBody.getOldId())) {
                    // Only the first conversation found under the old id is deleted. The new
                    // group's conversation is left alone, and an empty old id skips the lookup
                    // entirely.
                    List<IMConversation> conversations = mSocketDataHelper.findConversationList(pushBody.getOldId());

                    if (ListHelper.isValidList(conversations)) {
                        conversations.get(0).delete();
                    }
                }

            } else if (t == Push.TYPE_ADD_AFFILIATION) {
                // The affiliation push never becomes a saved message: it posts an event, may
                // update one affiliation and one broadcast, and then returns.
                MyActivity.sendEventBus(EventMessage.AFFILIATION_WAVE_OPEN, pushBody);

                List<IMAffiliation> affiliations = mSocketDataHelper.findAffiliationList(pushBody.getGroupId());
                // The time of the first matching affiliation is updated only when the remind flag
                // is 1. Its getWho value then drives the conversation broadcast.
                if (ListHelper.isValidList(affiliations) && pushBody.getIsRemind() == 1) {
                    IMAffiliation affiliation = affiliations.get(0);

                    // message.getD() holds the push time set earlier, so that setD call must stay
                    // above this branch.
                    affiliation.setTime(message.getD());
                    affiliation.save();

                    mSocketBroadcastHelper.sendAffiliationConversationBroadcast(affiliation.getWho());
                }

                if (pushBody.getIsFirst() == 1) {
                    // The occupy-screen broadcast is sent only when isFirst is 1, whether or not
                    // an affiliation was found.
                    mSocketBroadcastHelper.sendOccupyScreenBroadcast(push);
                }
                return;
            }

            // The chosen chat type goes on the message, while every system message built in this
            // branch gets body message type 11.
            message.setT(messageType);

            imMessageBody.setMessageType(11);

            message.setM(new Gson().toJson(imMessageBody));

            mSocketDataHelper.saveConversation(message, new SocketHelper.OnConversationSaveFinishListener() {
                @Override
                public void onConversationSave(int state, IMConversation iConversation) {
                    if (iConversation != null) {
                        mSocketBroadcastHelper.sendConversationBroadcast();
                    }
                }
            });

            // The callback routes by the saved type. Type 6 is broadcast with the chat command.
            // Type 1 goes to the road broadcast, or to the road-admin broadcast when t is one of
            // the road announcement, remain or vote types. Type 2 goes to the road broadcast.
            // Types 3, 8, 9, 5 and 4 go out with command 17. Other types are not broadcast.
            mSocketDataHelper.saveMessage(message, false, new SocketHelper.OnMessageSaveFinishListener() {
                @Override
                public void onMessageSave(int state, IMMessage iMessage) {
                    if (iMessage != null) {
                        int chatType = iMessage.getT();
                        if (chatType == 6) {
                            mSocketBroadcastHelper.sendChatMessageBroadcast(iMessage, TcpPacket.sCMD_CHAT);
                        } else if (chatType == 1) {
                            if (t != Push.TYPE_ROAD_ANNOUNCEMENT && t != Push.TYPE_ROAD_REMAIN && t != Push.TYPE_ROAD_VOTE) {
                                mSocketBroadcastHelper.sendRoadBroadcast(iMessage);
                            } else {
                                mSocketBroadcastHelper.sendRoadAdminBroadcast(iMessage);
                            }
                        } else if (chatType == 2) {
                            mSocketBroadcastHelper.sendRoadBroadcast(iMessage);
                        } else if (chatType == 3
                                || chatType == 8
                                || chatType == 9) {
                            mSocketBroadcastHelper.sendChatMessageBroadcast(iMessage, 17);
                        } else if (chatType == 5) {
                            mSocketBroadcastHelper.sendChatMessageBroadcast(iMessage, 17);
                        } else if (chatType == 4) {
                            mSocketBroadcastHelper.sendChatMessageBroadcast(iMessage, 17);
                        }
                    }
                }
            });
        } else if (t == Push.TYPE_CREATE_GROUP || t == Push.TYPE_SCAN_ACCESS_GROUP) {
            // Creating a group and joining one by scan both produce a type 5 system message for
            // that group. The message is broadcast with command 17 once saved.
            String groupId = pushBody.getGroupId();
            message.setT(5);
            message.setG(groupId);
            message.setI(push.getI());

            imMessageBody.setContent(pushBody.getContent());
            imMessageBody.setMessageType(11);

            message.setM(new Gson().toJson(imMessageBody));

            mSocketDataHelper.saveConversation(message, new SocketHelper.OnConversationSaveFinishListener() {
                @Override
                public void onConversationSave(int state, IMConversation iConversation) {
                    if (iConversation != null) {
                        mSocketBroadcastHelper.sendConversationBroadcast();
                    }
                }
            });

            mSocketDataHelper.saveMessage(message, false, new SocketHelper.OnMessageSaveFinishListener() {
                @Override
                public void onMessageSave(int state, IMMessage iMessage) {
                    if (iMessage != null) {
                        mSocketBroadcastHelper.sendChatMessageBroadcast(iMessage, 17);
                    }
                }
            });
        } else if (t == Push.TYPE_FOLLOW
                || t == Push.TYPE_CANCEL_FOLLOW
                || t == Push.TYPE_FOLLOW_FRIEND) {

            // The follow-related types only update the stored friendship from the push body; no
            // message is created.
            FriendPersistHelper.saveFriendship(pushBody.getUid(),
                    pushBody.getHead(), pushBody.getNickName(),
                    pushBody.getDisturb(), pushBody.getRelationship(), pushBody.getSignature());

        } else if (t == Push.TYPE_LOGOUT_AFFILIATION_ROOM) {
            // Sends the group id and the count from the push, without saving anything.
            mSocketBroadcastHelper.sendAffiliationCountBroadcast(pushBody.getGroupId(), pushBody.getCount());
        } else if (t == Push.TYPE_AFFILIATION_NEW_LOOK) {
            // Increments the look count for the group, then posts LOOK_COUNT with no payload so
            // listeners reread it.
            LookCountHelper.addAffiliationLookCount(pushBody.getGroupId());
            MyActivity.sendEventBus(EventMessage.LOOK_COUNT, null);
        }
        else if (t == Push.TYPE_BY_FOLLOW_PUBLISH_LOOK) {
            // 我的关注
            RedDotDataHelper.addFollowLookCount();
            // Posts the same LOOK_COUNT event as the affiliation look branch, after the
            // follow-look counter is incremented.
            MyActivity.sendEventBus(EventMessage.LOOK_COUNT, null);
        } else if (t == Push.TYPE_PRIVATE_LETTER) {
            // Increments the letter counter first, so the LETTER_COUNT event and the UI-remind
            // broadcast both see the new value.
            RedDotDataHelper.addLetterCount();

            EventBus.getDefault().post(new EventMessage(EventMessage.LETTER_COUNT, RedDotDataHelper.findData()));
            mSocketBroadcastHelper.sendUIRemindBroadcast(UIRemindReceiver.ACTION_MainActivityRemindReceiver);
        } else if (t == 29) { // 群活动邀请关注
            // Types 29, 28 and 27 each call saveUserCenter with 1 in the first, second or third
            // position respectively. Each then posts MESSAGE_COUNT and the main-activity remind
            // broadcast.
            mSocketDataHelper.saveUserCenter(1, 0, 0, false);

            EventBus.getDefault().post(new EventMessage(EventMessage.MESSAGE_COUNT, null));
            mSocketBroadcastHelper.sendUIRemindBroadcast(UIRemindReceiver.ACTION_MainActivityRemindReceiver);
        } else if (t == 28) { // 群活动邀请关注同意
            mSocketDataHelper.saveUserCenter(0, 1, 0, false);

            EventBus.getDefault().post(new EventMessage(EventMessage.MESSAGE_COUNT, null));
            mSocketBroadcastHelper.sendUIRemindBroadcast(UIRemindReceiver.ACTION_MainActivityRemindReceiver);
        } else if (t == 27) { // 群活动邀请关注拒绝
            mSocketDataHelper.saveUserCenter(0, 0, 1, false);

            EventBus.getDefault().post(new EventMessage(EventMessage.MESSAGE_COUNT, null));
            mSocketBroadcastHelper.sendUIRemindBroadcast(UIRemindReceiver.ACTION_MainActivityRemindReceiver);
        } else if (t == Push.TYPE_LOTTERY_ADD) {
            // Only opens the lottery dialog; nothing is saved.
            LotteryDialogActivity.launch();
        }  else if (t == Push.TYPE_UPDATE_GROUP_FOR_CHAT) {
            // Stores the group name and avatar for the group id so that chat screens can read
            // them.
            GroupPersistHelper.saveGroupPersist(pushBody.getGroupName(), pushBody.getGroupHead(), pushBody.getGroupId());
        } else if (t == 46) {
            // 群活动邀请通知

            List<IMAffiliation> affiliations = mSocketDataHelper.findAffiliationList(pushBody.getGroupId());
            // Unlike the affiliation push above, this branch does not check a remind flag. Any
            // found affiliation gets the push time and a conversation broadcast.
            if (ListHelper.isValidList(affiliations)) {
                IMAffiliation affiliation = affiliations.get(0);

                affiliation.setTime(message.getD());
                affiliation.save();

                mSocketBroadcastHelper.sendAffiliationConversationBroadcast(affiliation.getWho());
            }

        } else if (t == 56) {
            // 更新图片版本号
            ConfigData configData = ConfigData.findConfigData();
            // The stored image version is bumped by one; for example, 3 becomes 4 and is saved at
            // once.
            configData.setUpdateImageVersion(configData.getUpdateImageVersion() + 1);
            configData.save();
        } else if (t == Push.TYPE_ALL_SCREEN || t == Push.TYPE_ROAD_ALL_SCREEN) {
            // 占屏通知
            mSocketBroadcastHelper.sendOccupyScreenBroadcast(push);
        } else if (t == Push.TYPE_ROOM_CALL) {
            // The whole push, not the parsed body, is posted as ROOM_PUSH_ROOM_CALL.
            EventBus.getDefault().post(new EventMessage(EventMessage.ROOM_PUSH_ROOM_CALL, push));
        } else if (t == Push.TYPE_RANDOM_CHAT_SUCCESS) {
            // A successful match stores the fid from the push body; a change notice overwrites
            // that stored fid.
            randomMatchSuccess(pushBody);
        } else if (t == Push.TYPE_RANDOM_CHAT_NOTICE_TARGET) {
            randomMatchNoticeChange();
        }
    }

    /**
     * 随机匹配成功推送 fid
     */
    public void randomMatchSuccess(PushBody pushBody) {
        // Persists the matched fid as given, with no check on it.
        StoragePersistHelper.saveRandomFid(pushBody.getFid());
    }

    /**
     * 随机匹配状态发生改变
     */
    public void randomMatchNoticeChange() {
        // Replaces whatever fid was stored by the success push.
        StoragePersistHelper.saveRandomFid("");
    }

    /**
     * Passes a null group, so the ack carries no group id.
     */
    public void sendAck(String messageId, int type) {
        sendAck(messageId, type, null);
    }

    // 发送收到确认
    public void sendAck(String messageId, int type, String groupId) {
        // 发送确认信息
        IMAck ack = new IMAck();
        // The ack carries the message id, the ack type and the current user id. The group id is
        // added only when it is non-empty.
        ack.setI(messageId);
        ack.setT(type);
        ack.setU(AppGlobalHelper.getInstance().getUserId());

        if (! TextUtils.isEmpty(groupId)) {
            ack.setG(groupId);
        }

        byte[] bytes = ack.toByte();

        // Command 102 is the literal used for every ack.
        TcpPacket packet = new TcpPacket(bytes, 102);

        // Uses the mConnectionManager field directly, while other senders in this class call
        // getConnectionManager().
        SocketHelper.getInstance().mConnectionManager.send(new DefaultSendData(packet));
    }

    // 退出小房间
    public void exitRoom(String roomId) {
        // Same payload shape as an access request (user id and room id), sent with the exit
        // command.
        IMAccessOrExitRoom accessOrExitRoom = new IMAccessOrExitRoom();
        accessOrExitRoom.setSid(AppGlobalHelper.getInstance().getUserId());
        accessOrExitRoom.setRid(roomId);
        byte[] bytes = accessOrExitRoom.toByte();
        TcpPacket packet = new TcpPacket(bytes, TcpPacket.sCMD_EXIT_ROOM);

        SocketHelper.getInstance().getConnectionManager().send(new DefaultSendData(packet));
    }

    // 创建小房间
    public void createRoom(RoomWithName roundData, String roomName, String opinion) {
        // The room type is fixed to "1". The roomName argument goes into the label id, and opinion
        // goes into the room name. Road id and version come from roundData.
        IMCreateRoom imCreateRoom = new IMCreateRoom();
        imCreateRoom.setRoomType("1");
        imCreateRoom.setLabelId(roomName);
        imCreateRoom.setRoomName(opinion);

        imCreateRoom.setRoadId(roundData.getRoadId());
        imCreateRoom.setVersion(roundData.getVersion());
        byte[] bytes = imCreateRoom.toByte();
        TcpPacket packet = new TcpPacket(bytes, TcpPacket.sCMD_CREATE_ROOM);
        SocketHelper.getInstance().mConnectionManager.send(new DefaultSendData(packet));
    }

    // 调出 小房间
    public void callRoom(RoomLabel roomLabel, String name, String location, RoomWithName round) {

        IMRoomCall roomCall = new IMRoomCall();
        // Reads AppConfig.sUserData directly, so it must be set before this runs or a
        // NullPointerException is thrown.
        roomCall.setUserName(AppConfig.sUserData.getNickName());
        // name 是标签或者主题
        roomCall.setLabelName(name);

        // Location is added only when non-empty; otherwise the field keeps whatever default
        // IMRoomCall has.
        if (! TextUtils.isEmpty(location)) {
            roomCall.setLocation(location);
        }
        // The round supplies room id, road id, road type, version and type, and the label supplies
        // id and url. The name argument fills both the label name and the room name.
        roomCall.setRoomId(round.getId());
        roomCall.setLabelId(roomLabel.getId());
        roomCall.setRoadId(round.getRoadId());
        roomCall.setRoomName(name);
        roomCall.setRoadType(round.getRoadType());
        roomCall.setVersion(round.getVersion());

        roomCall.setUrl(roomLabel.getUrl());

        roomCall.setType(round.getType());

        byte[] bytes = roomCall.toByte();
        TcpPacket packet = new TcpPacket(bytes, TcpPacket.sCMD_ROOM_CALL);

        SocketHelper.getInstance().mConnectionManager.send(new DefaultSendData(packet));

    }


    // 登录 server
    public void loginServer() {
        // Login sends only the stored user code.
        IMLogin login = new IMLogin(AppGlobalHelper.getInstance().getUserCode());

        byte[] bytes = login.toByte();
        TcpPacket packet = new TcpPacket(bytes, TcpPacket.sCMD_LOGIN);

        SocketHelper.getInstance().getConnectionManager().send(new DefaultSendData(packet));
    }

    // Token过期
    public void disconnectServerWithTokenErr() {
        // 断开长链接
        SocketHelper.getInstance().disconnect();

        // 删除用户信息退出登录
        CacheDataHelper.exitClearCacheAndLogin();

        // 弹出提示框
        ToastCompat.showOnceToast("登录信息过期请重新登录~");
    }

    // 需要强制登出
    public void disconnectServerWithNeedLogoutOut() {
        // 断开长链接
        SocketHelper.getInstance().disconnect();

        // 删除用户信息退出登录
        CacheDataHelper.exitClearCacheAndLogin();

        // 弹出提示框
        ToastCompat.showOnceToast("您当前的账号已在其他设备登录~");
    }

    // 检测并尝试连接并登陆服务器
    public void connectAndLoginServer() {
        // 不判断登录与否直接进行长链接尝试连接访问
        if (! SocketHelper.getInstance().mConnectionManager.isConnect()) {
            // Connects only when the manager reports no connection.
            SocketHelper.getInstance().connect();
        }

        // Runs on every call, including when already connected. Because a login error reply comes
        // back through managerCmd to this method, each such reply sends another login packet.
        loginServer();
    }
}
