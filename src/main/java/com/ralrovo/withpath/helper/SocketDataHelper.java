/*
 * Stores chat traffic from the socket layer in LitePal tables, with every row tied to the current
 * user's id (belongId), and builds outgoing messages. Incoming messages go through saveMessage,
 * which drops duplicates, fills the sender's name and head from the local friend cache or a
 * FriendRequest lookup, and then saves. saveConversation then updates or creates the matching
 * conversation row and fills its title from friend or group data. Push records and type-7 messages
 * are folded into one fixed light conversation. Results go to SocketHelper listeners, with code 1
 * for saved and code 2 for a failed remote lookup, either directly or from the request's response
 * callback.
 */
package com.ralrovo.withpath.helper;

import android.text.TextUtils;

import cn.ralrovo.helpers.AppConfigHelper;
import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.NetHelper;
import cn.ralrovo.helpers.SoundPoolHelper;
import cn.ralrovo.helpers.TextHelper;
import cn.ralrovo.helpers.ToastCompat;

import com.baidu.mapapi.model.LatLng;
import com.ralrovo.withpath.activities.affiliation.AffiliationChatRoomListActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.Group;
import com.ralrovo.withpath.data.GroupWrapper;
import com.ralrovo.withpath.data.IMData2.IMAffiliation;
import com.ralrovo.withpath.data.IMData2.IMChatRoom;
import com.ralrovo.withpath.data.IMData2.IMChatRoomHelper;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.Push;
import com.ralrovo.withpath.data.IMData2.PushBody;
import com.ralrovo.withpath.data.Relationship;
import com.ralrovo.withpath.data.RelationshipWrapper;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.data.persist.FriendPersist;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.data.persist.GroupPersist;
import com.ralrovo.withpath.data.persist.GroupPersistHelper;
import com.ralrovo.withpath.data.persist.GroupPersistWrapper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

/**
 * 负责存储聊天记录、会话、好友信息_socket数据库
 */
public class SocketDataHelper {

    RoadRequest mRoadRequest3 = new RoadRequest();
    FriendRequest mFriendRequest2 = new FriendRequest();
    Gson mGson = new Gson();

    /**
     * Used only to announce a received message whose body type is 12.
     */
    SocketBroadcastHelper mSocketBroadcastHelper = new SocketBroadcastHelper();

    /**
     * 保存聊天记录
     */
    public void saveMessage(IMMessage message, SocketHelper.OnMessageSaveFinishListener listener) {
        // Delegates with need set to true, so sender details are filled in before the message is
        // saved.
        saveMessage(message, true, listener);
    }

    /**
     * 保存聊天记录
     */
    public void saveMessage(final IMMessage imMessage, boolean need, final SocketHelper.OnMessageSaveFinishListener saveFinishListener) {
        IMMessage message = imMessage;
        message.setWho(message.getWho());
        String gsonMessage = message.getM();
        // The M string must parse as JSON into IMMessageBody. The parsed body is kept in memory
        // and written back into M only on the paths that enrich it.
        IMMessageBody messageBody = mGson.fromJson(gsonMessage, IMMessageBody.class);
        // Type 12 vibrates and broadcasts before the duplicate check, so a redelivered copy still
        // triggers both.
        if (messageBody.getMessageType() == 12) {
            // 有摇一摇信息
            AppConfigHelper.vibrate(MyApplication.getContext());
            mSocketBroadcastHelper.sendRockBroadcast();
        }
        if (isContainsMessage(message)) {
            saveFinishListener.onMessageSave(1, message);
            return;
        }
        // With need false, the message is stored as received. The status changes and the name and
        // head filling below are skipped, and M is not rewritten.
        if (!need) {
            message.save();
            saveFinishListener.onMessageSave(1, message);
            return;
        }
        // Chat type 7 sets the body status to 5 and type 13 sets it to 9. These values reach the
        // database only because the body is serialized back into M further down.
        int chatType = message.getT();
        if (chatType == 7)
            messageBody.setStatus(5);
        else if (chatType == 13) {
            messageBody.setStatus(9);
        }

        // A non-empty nickname in the group overrides the friend's nickname as the stored name, in
        // both the cached and the remote branch. For example, nickInGroup "A" with friend nickname
        // "B" stores the name "A".
        final String nickInGroup = messageBody.getNickInGroup();
        FriendPersist friendPersist = FriendPersistHelper.findFriendCache(imMessage.getS());
        if (friendPersist != null) {
            // 如果本地已经缓存
            messageBody.setHead(friendPersist.getHead());
            if (TextUtils.isEmpty(nickInGroup)) {
                messageBody.setName(friendPersist.getNickName());
            } else {
                messageBody.setName(nickInGroup);
            }
            String gsonBody = new Gson().toJson(messageBody);
            message.setM(gsonBody);
            message.save();
            saveFinishListener.onMessageSave(1, message);
        } else {
            // 需要先请求再缓存
            mFriendRequest2.queryFriendsInfoForGroup(imMessage.getS(), new OnResponseListener<RelationshipWrapper>() {

                // On SUCCESS the friend is cached first, so later messages from this sender take
                // the local branch. The enriched body is then saved. ERROR_DATA and ERROR_NET
                // report code 2 and leave the message unsaved, and any other request code gets no
                // callback.
                @Override
                public void onResponse(int requestCode, RelationshipWrapper responseObject, List<RelationshipWrapper> responseArray, String jsonString, String error, int serviceCode) {
                    if (requestCode == SUCCESS) {
                        Relationship friend = responseObject.getRet();
                        // 存储好友 无论什么聊天类型，都存储一次好友信息（可能为陌生人）
                        FriendPersistHelper.saveFriendship(friend);
                        messageBody.setHead(friend.getHead());
                        if (TextUtils.isEmpty(nickInGroup)) {
                            messageBody.setName(friend.getNickName());
                        } else {
                            messageBody.setName(nickInGroup);
                        }
                        String gsonBody = new Gson().toJson(messageBody);
                        imMessage.setM(gsonBody);
                        imMessage.save();
                        saveFinishListener.onMessageSave(1, imMessage);
                    } else if (requestCode == ERROR_DATA
                            || requestCode == ERROR_NET) {
                        saveFinishListener.onMessageSave(2, imMessage);
                    }
                }
            });
        }
    }

    /**
     * 保存会话
     */
    public void saveConversation(IMMessage message, final SocketHelper.OnConversationSaveFinishListener saveFinishListener) {
        final int chatType = message.getT();
        IMConversation conversation;
        // Types 6, 5 and 4 reuse the first conversation stored for the message's who value, or
        // create a new one. Type 12 goes to the chat-room table and does not call the listener,
        // and no other type calls it either.
        if (chatType == 6 || chatType == 5 || chatType == 4) {
            // 好友聊天 或 群聊
            List<IMConversation> conversationList = findConversationList(message.getWho());
            if (ListHelper.isValidCollection(conversationList)) {
                conversation = conversationList.get(0);
                // The has flag tells the worker whether who and chatType are already set on the
                // row.
                saveConversation(conversation, message, true, saveFinishListener);
            } else {
                conversation = new IMConversation();
                saveConversation(conversation, message, false, saveFinishListener);
            }
        } else if (chatType == 12) {
            // 聊天室
            saveChatRoom(message);
        }
    }

    /**
     * 保存浮动聊天室
     */
    public IMChatRoom saveChatRoom(IMMessage message) {
        // The affiliation chat-room list is notified only when IMChatRoomHelper returns a room.
        IMChatRoom room = IMChatRoomHelper.saveRoom(message);
        if (room != null) {
            AffiliationChatRoomListActivity.sendMsgChangeNotifyBus();
        }
        return room;
    }

    /**
     * 保存浮动会话
     */
    public IMConversation saveLightConversation(IMMessage message, SocketHelper.OnConversationSaveFinishListener saveFinishListener) {
        int chatType = message.getT();
        IMConversation conversation;
        // The light conversation is looked up by a fixed who value. On first use it is created
        // with chat type 11.
        List<IMConversation> conversationList = findConversationList("withpath19901003");
        if (ListHelper.isValidList(conversationList)) {
            conversation = conversationList.get(0);
        } else {
            conversation = new IMConversation();
            conversation.setWho("withpath19901003");
            conversation.setName("灯塔");
            conversation.setChatType(11);
        }
        conversation.setTime(message.getD());
        // Only chat type 7 updates the light conversation. Other types return null without saving
        // or calling the listener, although the time has already been set on the in-memory object.
        if (chatType == 7) {
            // 引路人消息
            conversation.setMsgContent("引路人消息");
            // Own messages refresh the time and preview but do not raise the unread count or
            // change the status.
            if (!message.isMe()) {
                conversation.setStatus(5);
                conversation.setUnReadMsgNum(conversation.getUnReadMsgNum() + 1);
            }

            conversation.save();
            saveFinishListener.onConversationSave(1, conversation);
            return conversation;
        }
        return null;
    }

    /**
     * 保存浮动会话
     */
    public IMConversation saveLightConversation(Push push) {
        int messageType = push.getT();
        // The push's M string must parse into PushBody, even for types that are then rejected.
        PushBody pushBody = new Gson().fromJson(push.getM(), PushBody.class);
        IMConversation conversation;
        List<IMConversation> conversationList = findConversationList("withpath19901003");
        if (ListHelper.isValidList(conversationList)) {
            conversation = conversationList.get(0);
        } else {
            conversation = new IMConversation();
            conversation.setWho("withpath19901003");
            conversation.setName("灯塔");
            conversation.setChatType(11);
        }
        // Time, unread count (plus one) and status -1 are set before the type filter. They reach
        // the database only for the types in the list below, which is the same set as in
        // saveLightPush.
        conversation.setTime(push.getD());
        conversation.setUnReadMsgNum(conversation.getUnReadMsgNum() + 1);
        conversation.setStatus(-1);

        // 只有以下推送类型写入灯塔会话
        if (messageType == 1
                || messageType == 3
                || messageType == 4
                || messageType == 5
                || messageType == 6
                || messageType == 7
                || messageType == 8
                || messageType == 9
                || messageType == 10
                || messageType == 11
                || messageType == 12
                || messageType == 18
                || messageType == 19
                || messageType == 20
                || messageType == 21
                || messageType == 22
                || messageType == 23
                || messageType == 24
                || messageType == 25
                || messageType == 30
                || messageType == 32
                || messageType == 33
                || messageType == 34
                || messageType == 35
                || messageType == 36
                || messageType == 37
                || messageType == 38
                || messageType == 39
                || messageType == 55
                || messageType == 57
                || messageType == 61
                || messageType == 62
                || messageType == 69
                || messageType == 71
                ) {
            conversation.setMsgContent(pushBody.getContent());
            conversation.save();
            return conversation;
        }
        return null;
    }

    /**
     * 保存会话
     */
    public void saveConversation(final IMConversation conversation, IMMessage message, boolean has, final SocketHelper.OnConversationSaveFinishListener saveFinishListener) {
        IMMessageBody messageBody = mGson.fromJson(message.getM(), IMMessageBody.class);
        // When has is false the row is new, so it takes its who value and chat type from the
        // message.
        if (!has) {
            conversation.setWho(message.getWho());
            conversation.setChatType(message.getT());
        }
        conversation.setTime(message.getD());
        // The unread count rises by one on each call; for example, a row at 3 becomes 4.
        conversation.setUnReadMsgNum(conversation.getUnReadMsgNum() + 1);
        conversation.setMsgContent(messageBody.getContent());
        // This first save stores time, unread count and preview before any title lookup, so they
        // persist even if a remote lookup fails. A second save then adds the name and head.
        conversation.save();
        int chatType = message.getT();
        // Chat type 6 titles the conversation from the friend keyed by the who value, and types 5
        // and 4 from the group keyed by the G value. A cache hit finishes at once. A miss queries
        // the server, caches the result and reports 1, or reports 2 on ERROR_NET or ERROR_DATA.
        if (chatType == 6) {
            FriendPersist friendPersist = FriendPersistHelper.findFriendCache(message.getWho());
            if (friendPersist != null) {
                conversation.setName(friendPersist.getNickName());
                conversation.setHead(friendPersist.getHead());
                conversation.save();
                saveFinishListener.onConversationSave(1, conversation);
            } else {
                mFriendRequest2.queryFriendsInfoForGroup(message.getWho(), new OnResponseListener<RelationshipWrapper>() {

                    @Override
                    public void onResponse(int requestCode, RelationshipWrapper responseObject, List<RelationshipWrapper> responseArray, String jsonString, String error, int serviceCode) {
                        if (requestCode == SUCCESS) {
                            Relationship friend = responseObject.getRet();
                            // 存储好友 无论什么聊天类型，都存储一次好友信息（可能为陌生人）
                            FriendPersistHelper.saveFriendship(friend);
                            conversation.setName(friend.getNickName());
                            conversation.setHead(friend.getHead());
                            conversation.save();
                            saveFinishListener.onConversationSave(1, conversation);
                        } else if (requestCode == ERROR_NET
                                || requestCode == ERROR_DATA) {
                            saveFinishListener.onConversationSave(2, conversation);
                        }
                    }
                });
            }
        } else if (chatType == 5
                || chatType == 4) {
            GroupPersist groupPersist = GroupPersistHelper.findGroupPersist(message.getG());
            if (groupPersist != null) {
                conversation.setName(groupPersist.getGroupName());
                conversation.setHead(groupPersist.getGroupHead());
                conversation.save();
                saveFinishListener.onConversationSave(1, conversation);
            } else {
                mRoadRequest3.queryGroupInfoForChat(message.getG(), new OnResponseListener<GroupPersistWrapper>() {

                    @Override
                    public void onResponse(int requestCode, GroupPersistWrapper responseObject, List<GroupPersistWrapper> responseArray, String jsonString, String error, int serviceCode) {
                        if (requestCode == SUCCESS) {
                            conversation.setName(responseObject.getRet().getGroupName());
                            conversation.setHead(responseObject.getRet().getGroupHead());
                            conversation.save();
                            // The group is cached after the conversation save, so the next message
                            // for this group takes the local branch.
                            GroupPersistHelper.saveGroupPersist(responseObject.getRet());
                            saveFinishListener.onConversationSave(1, conversation);
                        } else if (requestCode == ERROR_NET
                                || requestCode == ERROR_DATA) {
                            saveFinishListener.onConversationSave(2, conversation);
                        }
                    }
                });
            }
        }
    }

    /**
     * Refreshes the local group cache from the server. Failures are ignored and no caller is
     * notified.
     */
    public void updateGroupForChat(String groupId) {
        mRoadRequest3.queryGroupInfoForChat(groupId, new OnResponseListener<GroupPersistWrapper>() {

            @Override
            public void onResponse(int requestCode, GroupPersistWrapper responseObject, List<GroupPersistWrapper> responseArray, String jsonString, String error, int serviceCode) {
                if (requestCode == SUCCESS) {
                    GroupPersistHelper.saveGroupPersist(responseObject.getRet());
                }
            }
        });
    }

    /**
     * Callback for updateAffiliationInfo. It is called only after a successful fetch and save.
     */
    public interface OnResponseSuccessAffiliationListener {
        void onResponseSuccess(IMAffiliation affiliation);
    }

    /**
     * 更新隶属群
     */
    public void updateAffiliationInfo(final String gid, final SocketDataHelper.OnResponseSuccessAffiliationListener onResponseSuccessAffiliationListener) {
        mRoadRequest3.queryGroupInfo(gid, new OnResponseListener<GroupWrapper>() {

            @Override
            public void onResponse(int requestCode, GroupWrapper responseObject, List<GroupWrapper> responseArray, String jsonString, String error, int serviceCode) {
                // The affiliation row is keyed by gid and the current user: an existing first
                // match is updated, otherwise a new row is created. The chat type is always set to
                // 10, and the time comes from the response rather than the device clock. On any
                // non-success code nothing is saved and the listener is not called.
                if (requestCode == SUCCESS) {
                    Group group = responseObject.getRet();
                    List<IMAffiliation> affiliationList = findAffiliationList(gid);
                    IMAffiliation imAffiliation;
                    if (ListHelper.isValidCollection(affiliationList)) {
                        imAffiliation = affiliationList.get(0);
                    } else {
                        imAffiliation = new IMAffiliation();
                        imAffiliation.setWho(gid);
                    }
                    imAffiliation.setName(group.getGroupName());
                    imAffiliation.setHead(group.getGroupHead());
                    imAffiliation.setChatType(10);
                    imAffiliation.setTime(responseObject.getCurrentime());
                    imAffiliation.save();
                    onResponseSuccessAffiliationListener.onResponseSuccess(imAffiliation);
                }
            }
        });
    }

    /**
     * 查询隶属群
     */
    public List<IMAffiliation> findAffiliationList(String gid) {
        // Every lookup here also filters on belongId equal to the current user id, so rows saved
        // under other accounts on the device stay separate.
        return LitePal
                .where("who = ? and belongId = ?", gid, AppGlobalHelper.getInstance().getUserId())
                .find(IMAffiliation.class);
    }

    /**
     * 查询会话
     */
    public List<IMConversation> findConversationList(String who) {
        return LitePal
                .where("who = ? and belongId = ?", who, AppGlobalHelper.getInstance().getUserId())
                .find(IMConversation.class);
    }

    /**
     * Returns the status in the body of the last element of the query result for messages whose S
     * value matches the fixed id below. It returns -1 when there is no such message.
     */
    public int findLastServerMessageStatus() {
        List<IMMessage> messageList = LitePal.where("s = ? and belongId = ?", "2d341e800000000000000001", AppGlobalHelper.getInstance().getUserId())
                .find(IMMessage.class);
        if (ListHelper.isValidCollection(messageList)) {
            IMMessage message = messageList.get(messageList.size() - 1);
            IMMessageBody imMessageBody = new Gson().fromJson(message.getM(), IMMessageBody.class);
            return imMessageBody.getStatus();
        } else {
            return -1;
        }
    }

    /**
     * Writes status 6 into every matching message's body and stores them all with one saveAll
     * call. With no matches nothing is written.
     */
    public void setServerMessageHasRead() {
        List<IMMessage> messageList = LitePal.where("s = ? and belongId = ?", "2d341e800000000000000001", AppGlobalHelper.getInstance().getUserId())
                .find(IMMessage.class);
        if (ListHelper.isValidCollection(messageList)) {
            for (IMMessage message : messageList) {
                IMMessageBody imMessageBody = new Gson().fromJson(message.getM(), IMMessageBody.class);
                imMessageBody.setStatus(6);
                message.setM(new Gson().toJson(imMessageBody));
            }
            LitePal.saveAll(messageList);
        }
    }

    /**
     * 删除某会话下全部聊天记录
     */
    public int deleteAllMessage(String who) {
        // Returns the number of rows LitePal deleted, which is 0 when the conversation had none.
        return LitePal.deleteAll(IMMessage.class, "who = ? and belongId = ?", who, AppGlobalHelper.getInstance().getUserId());
    }

    /**
     * 查询某会话下全部聊天记录
     */
    public List<IMMessage> findMessageList(String who) {
        return LitePal
                .where("who = ? and belongId = ?", who, AppGlobalHelper.getInstance().getUserId())
                .find(IMMessage.class);
    }

    /**
     * 保存用户中心消息
     */
    public void saveUserCenter(int comment, int at, int like, boolean is310007) {
        // The arguments are amounts added to the stored counters; for example, a stored comment
        // count of 2 with comment=3 becomes 5. The flag can only set showLetter to true and never
        // clears it here. findConfigData must return a record.
        ConfigData configData = ConfigData.findConfigData();
        configData.setComment(configData.getComment() + comment);
        configData.setAt(configData.getAt() + at);
        configData.setLike(configData.getLike() + like);
        if (is310007) {
            configData.setShowLetter(true);
        }
        configData.save();
    }

    /**
     * 验证消息的唯一性
     */
    public boolean isContainsMessage(IMMessage imMessage) {
        String messageId = imMessage.getI();
        List<IMMessage> messageList = LitePal
                .where("who = ? and i = ? and belongId = ?", imMessage.getWho(), messageId, AppGlobalHelper.getInstance().getUserId()).find(IMMessage.class);
        if (ListHelper.isValidList(messageList)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存PUSH
     */
    public Push saveLightPush(Push push) {
        // Only push types in this list are saved, and the same push object is returned. Any other
        // type returns null and nothing is written. The list must match the one in
        // saveLightConversation(Push).
        int messageType = push.getT();

        // 只保存以下推送类型
        if (messageType == 1
                || messageType == 3
                || messageType == 4
                || messageType == 5
                || messageType == 6
                || messageType == 7
                || messageType == 8
                || messageType == 9
                || messageType == 10
                || messageType == 11
                || messageType == 12
                || messageType == 18
                || messageType == 19
                || messageType == 20
                || messageType == 21
                || messageType == 22
                || messageType == 23
                || messageType == 24
                || messageType == 25
                || messageType == 30
                || messageType == 32
                || messageType == 33
                || messageType == 34
                || messageType == 35
                || messageType == 36
                || messageType == 37
                || messageType == 38
                || messageType == 39
                || messageType == 55
                || messageType == 57
                || messageType == 61
                || messageType == 62
                || messageType == 69
                || messageType == 71
                ) {
            push.save();
            return push;
        }
        return null;
    }

    /**
     * 获取待发送的消息 无gExtraDes内容，attachId内容
     *
     * @param messageType        自定 消息类型
     * @param gType              socket 消息gType字段
     * @param toWho              who 接收者_简记_唯一标识
     * @param content            消息简记 聊天内容
     * @param fileUrl            文件地址 语音 图片 位置图片 记录
     * @param voiceDuration      语音时长 带单位
     * @param imageSize          图片宽高px
     * @param latLng             选中的地理位置
     * @param extraDescription   转发消息 扩展描述
     * @param extraId            转发消息 扩展ID
     */
    public IMMessage getNeedSendMessage(int messageType,
                                        int gType, String toWho, String content, String fileUrl,
                                        String voiceDuration, int[] imageSize, LatLng latLng,
                                        String extraDescription, String extraId) {

        // Passes an empty attachId, which the full overload skips through TextUtils.isEmpty, so
        // attachID stays unset.
        return getNeedSendMessage(messageType,
                gType, toWho, content, fileUrl,
                voiceDuration, imageSize, latLng,
                extraDescription, extraId, "");
    }

    /**
     * 获取待发送的消息 无gExtraDes内容
     *
     * @param messageType        自定 消息类型
     * @param gType              socket 消息gType字段
     * @param toWho              who  接收者_简记_唯一标识
     * @param content            消息简记 聊天内容
     * @param fileUrl            文件地址 语音 图片 位置图片 记录
     * @param voiceDuration      语音时长 带单位
     * @param imageSize          图片宽高px
     * @param latLng             选中的地理位置
     * @param extraDescription   转发消息 扩展描述
     * @param extraId            转发消息 扩展ID
     * @param attachId           附件ID
     */
    public IMMessage getNeedSendMessage(int messageType,
                                        int gType, String toWho, String content, String fileUrl,
                                        String voiceDuration, int[] imageSize, LatLng latLng,
                                        String extraDescription, String extraId,
                                        String attachId) {

        // Passes null for gExtraDes, so no nickname in the group is set on the body.
        return getNeedSendMessage(messageType,
                gType, toWho, content, fileUrl,
                voiceDuration, imageSize, latLng,
                extraDescription, extraId, null, attachId);
    }

    /**
     * 获取待发送的消息并存本地
     *
     * @param messageType  自定 消息类型
     * @param gType        socket 消息gType字段
     * @param target       接收者_唯一标识
     * @param content      消息简记 聊天内容
     * @param fileUrl      文件地址 语音 图片 位置图片 记录
     * @param voiceDuration 语音时长 带单位
     * @param imageSize    图片宽高px
     * @param latLng       选中的地理位置
     * @param extraDescription 转发消息 扩展描述
     * @param extraId         转发消息 扩展ID
     * @param gExtraDes       群昵称
     * @param attachId        附件ID
     */
    public IMMessage getNeedSendMessage(int messageType,
                                        int gType, String target, String content, String fileUrl,
                                        String voiceDuration, int[] imageSize, LatLng latLng,
                                        String extraDescription, String extraId,
                                        String gExtraDes, String attachId) {

        // When the network status is 0 or the socket is not connected, nothing is built or saved.
        // The user sees a warning and the caller gets null, so callers must handle a null return.
        if (NetHelper.getNetworkStatus() == 0 ||
                !SocketHelper.getInstance().isConnect()) {
            ToastCompat.showNetWarn();
            return null;
        } else {
            // 发送声音
            SoundPoolHelper.getInstance().play(SoundPoolHelper.SEND_MESSAGE);
        }

        IMMessage message = new IMMessage();
        // The id is the device time in milliseconds followed by the text of
        // TextHelper.getRandomNumber(4); for example, time 1000 and random value 42 give "100042".
        // D reads the clock again, so it can differ slightly from the time inside the id.
        String messageId = System.currentTimeMillis() + "" + TextHelper.getRandomNumber(4);
        message.setI(messageId);
        message.setS(AppGlobalHelper.getInstance().getUserId());
        message.setT(gType);// gType
        message.setD(System.currentTimeMillis());// 本机时间
        message.setR(target);
        message.setWho(target);
        // For gTypes 5, 2, 3, 8 and 9 the target is also stored as the G value. Other gTypes leave
        // it unset.
        if (gType == 5 ||
                gType == 2 ||
                gType == 3 ||
                gType == 8 ||
                gType == 9) {
            message.setG(target);
        }

        IMMessageBody messageBody = new IMMessageBody();
        messageBody.setMessageType(messageType);// 自定内容类型
        // Outgoing bodies start at status 0 and carry the current user's name and head from
        // AppConfig.sUserData, which must already be loaded.
        messageBody.setStatus(0);
        messageBody.setName(AppConfig.sUserData.getNickName());
        messageBody.setHead(AppConfig.sUserData.getHead());
        messageBody.setContent(content);
        if (!TextUtils.isEmpty(gExtraDes)) {
            messageBody.setNickInGroup(gExtraDes);
        }
        if (!TextUtils.isEmpty(attachId)) {
            messageBody.setAttachID(attachId);
        }
        // Type 2 replaces the caller's content with a fixed label. Type 1 needs imageSize with at
        // least two entries, read as width then height, and uses extraDescription both as the
        // location file URL and as a File path. Type 6 needs a non-null latLng. Types not listed
        // keep only the common fields.
        if (messageType == 2) {
            messageBody.setFileUrl(fileUrl);
            messageBody.setVoiceDuration(voiceDuration);
            messageBody.setContent("[雨音]");
        } else if (messageType == 1) {
            messageBody.setFileUrl(fileUrl);
            messageBody.setImageWidth(imageSize[0]);
            messageBody.setImageHeight(imageSize[1]);
            messageBody.setLocationFileUrl(extraDescription);
            messageBody.setLocationFile(new File(extraDescription));
        } else if (messageType == 3) {
            messageBody.setFileUrl(fileUrl);
            messageBody.setVoiceDuration(voiceDuration);
        } else if (messageType == 6) {
            messageBody.setFileUrl(fileUrl);
            messageBody.setExtraDescription(extraDescription);
            messageBody.setLat(latLng.latitude);
            messageBody.setLon(latLng.longitude);
        } else if (messageType == 10) {
            messageBody.setExtraID(extraId);
            messageBody.setExtraDescription(extraDescription);
        } else if (messageType == 12) {
            messageBody.setExtraDescription(extraDescription);
        } else if (messageType == 14) {
            messageBody.setFileUrl(fileUrl);
            messageBody.setExtraDescription(extraDescription);
        }
        String gsonMessage = new Gson().toJson(messageBody);
        message.setM(gsonMessage);

        // The message is saved locally with status 0 and then returned to the caller.
        message.save();
        return message;
    }
}
