/*
 * Keeps the single TLS socket connection to the chat server and reacts to every packet it reads.
 * The private constructor builds the connection manager with a reconnect manager, a custom SSL
 * factory and an 8-byte header reader. connect registers the action adapter once and then opens
 * the link. On connection success the adapter asks the command helper to log in. Only when the
 * login-ok command comes back does it set the logged-in flag, restart the 10-second heartbeat and
 * ask for pending messages to be resent. isConnect needs both the socket link and that flag, so
 * sendMessage refuses to send until login completes.
 */
package com.ralrovo.withpath.helper;

import android.os.Handler;
import android.util.Log;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.HttpsCa;
import cn.ralrovo.helpers.ListHelper;
import cn.ralrovo.helpers.NetHelper;
import cn.ralrovo.helpers.SSLManager;
import cn.ralrovo.helpers.SoundPoolHelper;

import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.data.IMData2.DefaultPulseData;
import com.ralrovo.withpath.data.IMData2.DefaultSendData;
import com.ralrovo.withpath.data.IMData2.IMAck;
import com.ralrovo.withpath.data.IMData2.IMAffiliation;
import com.ralrovo.withpath.data.IMData2.IMBodyPersist;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;
import com.ralrovo.withpath.data.IMData2.IMRole;
import com.ralrovo.withpath.data.IMData2.Push;
import com.ralrovo.withpath.data.IMData2.Role;
import com.ralrovo.withpath.data.IMData2.TcpPacket;
import com.ralrovo.withpath.data.IMGroupUserInfo;
import com.ralrovo.withpath.data.IMGroupUserInfoWrapper;
import com.ralrovo.withpath.data.UserInfo;
import com.ralrovo.withpath.data.UserInfoWrapper;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.persist.GroupPersist;
import com.ralrovo.withpath.data.persist.GroupPersistWrapper;
import com.ralrovo.withpath.request.OnResponseListener;
import com.ralrovo.withpath.request.RoadRequest;
import com.ralrovo.withpath.request.UserRequest;
import com.google.gson.Gson;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.OkSocketSSLConfig;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.DefaultReconnectManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class SocketHelper {
    String TAG = "SocketHelper2";

    String mKBSPwd = "901003";
    /**
     * Guards against registering the action adapter twice; registerAdapter sets it and
     * unRegisterAdapter clears it.
     */
    boolean isRegisterAdapter = false;
    /**
     * True only from the login-ok command until the next disconnection callback or disconnect
     * call. isConnect combines it with the socket state.
     */
    boolean isLoginSocketServer = false;
    Handler mHandler = new Handler();
    UserRequest mUserRequest4 = new UserRequest();
    RoadRequest mRoadRequest4 = new RoadRequest();
    /**
     * Heartbeat timer. It is replaced on every login-ok because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    Timer mTimer = new Timer();

    /**
     * 处理服务器端及相关操作
     */
    SocketCmdHelper mSocketCmdHelper = new SocketCmdHelper();
    /**
     * socket connect with ssl
     */
    SSLManager mSSLManager = new SSLManager();
    /**
     * socket 广播通知
     */
    SocketBroadcastHelper mSocketBroadcastHelper = new SocketBroadcastHelper();
    /**
     * socket data
     */
    SocketDataHelper mSocketDataHelper = new SocketDataHelper();

    /**
     * Eager singleton, so the constructor runs on first class use and reads the application
     * context and the socket host and port at that moment.
     */
    private final static SocketHelper ourInstance = new SocketHelper();

    public static SocketHelper getInstance() {
        return ourInstance;
    }

    private SocketHelper() {
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder();
        // Reconnects are left to the library's DefaultReconnectManager; each successful reconnect
        // goes through onSocketConnectionSuccess again and logs in again.
        builder.setReconnectionManager(new DefaultReconnectManager());
        {
            // The TLS layer uses a socket factory that HttpsCa builds from the application context
            // and the named certificate file.
            final OkSocketSSLConfig.Builder sslConfigBuilder = new OkSocketSSLConfig.Builder();
            sslConfigBuilder.setCustomSSLFactory(
                    HttpsCa.getSSLSocketFactory(MyApplication.getContext(), "withpathproduct.crt")
            );
            OkSocketSSLConfig sslConfig = sslConfigBuilder.build();
            builder.setSSLConfig(sslConfig);


        }

        // Frames are an 8-byte header plus a body. The header holds byte 0, the command byte at
        // offset 1 (read in onSocketReadResponse), byte 2, a big-endian int body length at offsets
        // 3 to 6, and byte 7. For example, header 33 11 02 00 00 00 2A 01 gives a 42-byte body.
        builder.setReaderProtocol(new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                // 1 + 1 + 1 + 4 + 1 header bytes.
                return 8;
            }

            /**
             * 重写数据包头，适配本服务中间件的数据包通信
             */
            @Override
            public int getBodyLength(byte[] headerBuff, ByteOrder byteOrder) {
                // Both branches return bodyLength, so the body length is always the int at offset 3
                // whatever bytes 0, 2 and 7 hold. ByteBuffer.wrap reads big-endian, and the
                // byteOrder argument is ignored.
                ByteBuffer bb = ByteBuffer.wrap(headerBuff);
                byte x = bb.get();
                bb.get();
                byte y = bb.get();
                int bodyLength = bb.getInt();
                byte o = bb.get();
                if (x == 0x33 && y == 2 && o == 1){
                    return bodyLength;
                }
                else
                    return bodyLength;


            }
        });

        // Host and port are read once here, so later changes in AppConfig do not reach this
        // manager.
        mConnectionInfo = new ConnectionInfo(AppConfig.getSocketHost(), AppConfig.getSocketPort());
        mConnectionManager = OkSocket.open(mConnectionInfo).option(builder.build());
    }

    ConnectionInfo mConnectionInfo;
    IConnectionManager mConnectionManager;
    /**
     * socket connect caller's adapter
     */
    SocketActionAdapter mSocketActionAdapter = new SocketActionAdapter() {

        @Override
        public void onSocketIOThreadStart(String action) {
            super.onSocketIOThreadStart(action);
        }

        @Override
        public void onSocketIOThreadShutdown(String action, Exception e) {
            super.onSocketIOThreadShutdown(action, e);
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            super.onSocketDisconnection(info,action,e);
            Log.i(TAG, "onSocketDisconnection: " + action + info.getIp() + info.getPort());
            // Clearing the flag makes isConnect false, which blocks sendMessage until the next
            // login-ok.
            isLoginSocketServer = false;
        }

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            super.onSocketConnectionSuccess(info,action);
            // Login is requested on every successful connection, including automatic reconnects.
            // The logged-in state only comes from the later login-ok packet.
            mSocketCmdHelper.loginServer();

            Log.i(TAG, "onSocketConnectionSuccess: " + action +info.getIp() + info.getPort());
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info,action,e);
            Log.i(TAG, "onSocketConnectionFailed: " + action +info.getIp() + info.getPort() + e.getMessage());
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(info,action,data);

            byte[] headerBytes = data.getHeadBytes();
            byte[] bodyBytes = data.getBodyBytes();

            // The command byte sits at header offset 1, matching the layout in the reader
            // protocol.
            byte cmd = ByteBuffer.wrap(headerBytes).get(1);
            // Bodies are UTF-8 JSON, parsed below into IMAck or IMRole according to the command.
            String bodyString = new String(bodyBytes, Charset.forName("utf-8"));

            /**
             * dispatch the incoming command from server
             */
            mSocketCmdHelper.managerCmd(info, action, data);

            // do cmd ack message
            if (cmd == (byte) 0x66) {
                // Command 0x66 acknowledges a sent message. The message with id i is marked
                // successful together with the server's d value, then a status broadcast goes out
                // with its oid.
                IMAck imAck = new Gson().fromJson(bodyString, IMAck.class);
                IMMessageHelper.updateMessageStatus(imAck.getI(), IMMessageBody.STATUS_SUCCESS, imAck.getD());
                mSocketBroadcastHelper.sendChatStatusBroadcast(imAck.getI(), cmd, imAck, imAck.getOid());
            }else if (cmd == TcpPacket.sCMD_NO_RELATIONSHIP ||
                    cmd == TcpPacket.sCMD_SILENT || cmd == TcpPacket.sCMD_NOT_IN_GROUP ||
                    cmd == TcpPacket.sCMD_BLACK || cmd == TcpPacket.sCMD_TEMP_CHAT_ERR ||
                    cmd == TcpPacket.sCMD_TEMP_NO_RELATIONSHIP || cmd == TcpPacket.sCMD_NOT_IN_CHAT_ROOM ) {
                // All send-error commands share one IMAck parse. Each maps to its own message
                // status, and the broadcast carries cmd so receivers can tell the failures apart.
                IMAck imAck = new Gson().fromJson(bodyString, IMAck.class);
                if (cmd == TcpPacket.sCMD_NO_RELATIONSHIP){
                    IMMessageHelper.updateMessageStatus(imAck.getI(), IMMessageBody.STATUS_NO_FRIEND, imAck.getD());
                }else if (cmd == TcpPacket.sCMD_SILENT){
                    IMMessageHelper.updateMessageStatus(imAck.getI(), IMMessageBody.STATUE_SILENT, imAck.getD());
                }else if (cmd == TcpPacket.sCMD_NOT_IN_GROUP){
                    IMMessageHelper.updateMessageStatus(imAck.getI(), IMMessageBody.STATUS_NO_IN_GROUP, imAck.getD());
                }else if (cmd == TcpPacket.sCMD_BLACK){
                    IMMessageHelper.updateMessageStatus(imAck.getI(), IMMessageBody.STATUS_BLACK, imAck.getD());
                }else if (cmd == TcpPacket.sCMD_TEMP_CHAT_ERR){
                    IMMessageHelper.updateMessageStatus(imAck.getI(), IMMessageBody.STATUS_RANDOM_MSG_FAIL, imAck.getD());
                }else if (cmd == TcpPacket.sCMD_TEMP_NO_RELATIONSHIP){
                    IMMessageHelper.updateMessageStatus(imAck.getI(), IMMessageBody.STATUS_RANDOM_MSG_NO_RELATIONSHIP, imAck.getD());
                }else if (cmd == TcpPacket.sCMD_NOT_IN_CHAT_ROOM){
                    IMMessageHelper.updateMessageStatus(imAck.getI(), IMMessageBody.STATUS_NOT_IN_CHAT_ROOM, imAck.getD());
                }
                mSocketBroadcastHelper.sendChatStatusBroadcast(imAck.getI(), cmd, imAck, imAck.getOid());
            } else if(cmd == TcpPacket.sCMD_LOGIN_OK){
                // logged in: restart the heartbeat timer
                mTimer.purge();
                // The old timer is cancelled before it is replaced, so repeated logins never stack
                // heartbeat tasks.
                mTimer.cancel();
                mTimer = new Timer();
                // The first pulse goes out 1000 ms after login and then every 10000 ms. Each tick
                // sends an empty IMBodyPersist as the heart command on the timer's own thread.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        IMBodyPersist bodyPersist = new IMBodyPersist();
                        mConnectionManager.send(new DefaultPulseData(new TcpPacket(bodyPersist.toByte(), TcpPacket.sCMD_HEART)));
                    }
                }, 1000, 1000 * 10);
                // Set only after the heartbeat starts; from here isConnect can return true.
                isLoginSocketServer = true;
                mSocketCmdHelper.isRockHistory = false;
                // Posted on each login, including after reconnects.
                EventBus.getDefault().post(
                        new EventMessage(EventMessage.ROOM_RE_ENTER, null)
                );

                // resend messages that are still waiting to be sent
                IMMessageNeedResendHelper.getInstance().resend();

            } else if(cmd == TcpPacket.sCMD_UPDATE){
                // Command update: the role is refreshed by its type. The REFRESH_CACHE ack is sent
                // at once, before the asynchronous refresh request finishes.
                IMRole role = new Gson().fromJson(bodyString, IMRole.class);
                managerRole(role);
                mSocketCmdHelper.sendAck(role.getI(), IMAck.REFRESH_CACHE);
            }

        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            super.onSocketWriteResponse(info,action,data);

            // parse() yields the whole outgoing packet, so index 1 is its command byte and the
            // logged body string includes the header bytes.
            byte[] parse = data.parse();
            Log.i(TAG, "onSocketWriteResponse: 写入的发送消息 -----开始------------");
            Log.i(TAG, "onSocketWriteResponse: cmd = " + Integer.toHexString(parse[1]));
            Log.i(TAG, "onSocketWriteResponse: body = " + new String(parse));
            Log.i(TAG, "onSocketWriteResponse: 写入的发送消息 -----结束------------");
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(info,data);
        }
    };

    /**
     * Idempotent: a second call does nothing while the flag is set.
     */
    public void registerAdapter(){
        if (!isRegisterAdapter){
            isRegisterAdapter = true;
            mConnectionManager.registerReceiver(mSocketActionAdapter);
        }
    }

    /**
     * Unregisters whatever the flag says, and clears it so a later connect registers again.
     */
    public void unRegisterAdapter(){
        isRegisterAdapter = false;
        mConnectionManager.unRegisterReceiver(mSocketActionAdapter);
    }

    public boolean isRegisterAdapter(){
        return isRegisterAdapter;
    }

    /**
     * The connect call runs whenever isConnect is false. Because isConnect also needs login, it
     * also runs when the socket is linked but not yet logged in.
     */
    public void connect(){
        if (!isRegisterAdapter){
            registerAdapter();
        }

        if (!isConnect()) {

            mConnectionManager.connect();
        }
    }

    public void disconnect(){
        mConnectionManager.disconnect();
        // Cleared here without waiting for the disconnection callback.
        isLoginSocketServer = false;
    }

    public boolean isConnect(){
        return mConnectionManager.isConnect() && isLoginSocketServer;
    }

    /**
     * Stops the heartbeat, then disconnects and unregisters. A later login-ok creates a fresh
     * timer, so the helper can be reused after this.
     */
    public void destroy(){
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
        }
        disconnect();
        unRegisterAdapter();
    }

    public IConnectionManager getConnectionManager(){
        return mConnectionManager;
    }

    /**
     * Result codes passed to onMessageSave.
     */
    public static interface OnMessageSaveFinishListener{
        int SUCCESS = 1;
        int FAIL = 2;
        /**
         * 保存完毕（此消息会话更新完成）
         * @param result {@link #SUCCESS} {@link #FAIL}
         * @param imMessage
         */
        void onMessageSave(int result, IMMessage imMessage);
    }

    public static interface OnConversationSaveFinishListener{
        int SUCCESS = 1;
        int FAIL = 2;
        /**
         * 保存完毕（此消息会话更新完成）
         * @param result {@link #SUCCESS} {@link #FAIL}
         * @param imConversation
         */
        void onConversationSave(int result, IMConversation imConversation);
    }

    /**
     * Fetches the group named by g. On success it updates the first local Role with that id, or
     * creates one keyed by groupId, and saves the head and name. Nothing changes on failure.
     */
    public void updateGroupInfo(final IMRole imRole){
        mRoadRequest4.queryGroupInfoForChat(imRole.getG(), new OnResponseListener<GroupPersistWrapper>() {
            @Override
            public void onResponse(int cmd, GroupPersistWrapper InfoWrapper, List<GroupPersistWrapper> list, final String recordSetId, String url, int error) {
                if (cmd == SUCCESS) {
                    GroupPersist groupInfo = InfoWrapper.getRet();
                    List<Role> roleList = findRoleList(imRole.getG());
                    Role role;
                    if (ListHelper.isValidList(roleList)) {
                        role = roleList.get(0);
                    } else {
                        role = new Role();
                        role.setRoleId(groupInfo.getGroupId());
                    }
                    role.setHead(groupInfo.getGroupHead());
                    role.setDisplayName(groupInfo.getGroupName());
                    role.save();
                }
            }
        });
    }

    /**
     * Uses the first user in the response list; a new Role is keyed by the user's fid.
     */
    public void updateUserInfo(final IMRole imRole){
        mUserRequest4.queryUserInfoByUid(imRole.getU(), new OnResponseListener<UserInfoWrapper>() {
            @Override
            public void onResponse(int cmd, UserInfoWrapper InfoWrapper, List<UserInfoWrapper> list, final String recordSetId, String url, int error) {
                if (cmd == SUCCESS) {
                    UserInfo userinfo = InfoWrapper.getRet().get(0);
                    List<Role> roleList = findRoleList(imRole.getU());
                    Role role;
                    if (ListHelper.isValidList(roleList)) {
                        role = roleList.get(0);
                    } else {
                        role = new Role();
                        role.setRoleId(userinfo.getFid());
                    }
                    role.setHead(userinfo.getHead());
                    role.setDisplayName(userinfo.getNickName());
                    role.save();
                }
            }
        });

    }

    /**
     * Group-member roles are keyed by group id followed by user id, so g "G1" and u "U7" look up
     * roleId "G1U7". A new role gets the response's groupId plus fid.
     */
    public void updateGroupUser(final IMRole imRole){
        mUserRequest4.queryGroupUser(imRole.getU(), imRole.getG(), new OnResponseListener<IMGroupUserInfoWrapper>() {
            @Override
            public void onResponse(int cmd, IMGroupUserInfoWrapper InfoWrapper, List<IMGroupUserInfoWrapper> list, final String recordSetId, String url, int error) {
                if (cmd == SUCCESS) {
                    IMGroupUserInfo userinfo = InfoWrapper.getRet().get(0);
                    List<Role> roleList = findRoleList(imRole.getG() + imRole.getU());
                    Role role;
                    if (ListHelper.isValidList(roleList)) {
                        role = roleList.get(0);
                    } else {
                        role = new Role();
                        role.setRoleId(userinfo.getGroupId() + userinfo.getFid());
                    }
                    role.setHead(userinfo.getHead());
                    role.setDisplayName(userinfo.getNickName());
                    role.save();
                }
            }
        });
    }

    /**
     * Type 1 refreshes a user, 2 a group, 3 a group member; any other type is ignored.
     */
    public void managerRole(IMRole imRole){
        int type = imRole.getT();
        if (type == 1){
            updateUserInfo(imRole);
        }else if (type == 2){
            updateGroupInfo(imRole);
        }else if (type == 3){
            updateGroupUser(imRole);
        }
    }

    /**
     * Roles are stored per logged-in user through belongId, so the same roleId can exist once for
     * each account.
     */
    public List<Role> findRoleList(String roleId){
        return LitePal.where("belongId = ? and roleId = ?", AppGlobalHelper.getInstance().getUserId(), roleId).find(Role.class);
    }


    public List<IMAffiliation> findAffiliationList(String who){
        return LitePal.where("who = ? and belongId = ?", who, AppGlobalHelper.getInstance().getUserId()).find(IMAffiliation.class);
    }

    public List<IMAffiliation> findAllAffiliationByDesc(){
        // Newest first by time.
        return LitePal.where("belongId = ?", AppGlobalHelper.getInstance().getUserId()).order("time desc").find(IMAffiliation.class);
    }

    public List<IMConversation> findConversationList(String who){
        return LitePal.where("who = ? and belongId = ?", who, AppGlobalHelper.getInstance().getUserId()).find(IMConversation.class);
    }

    public List<Push> findPushListByDesc(){
        // Pushes come from one fixed sender id and are sorted by d descending. A null or empty
        // result becomes a new empty list.
        List<Push> ret = LitePal.where("who = ? and belongId = ?", "withpath19901003", AppGlobalHelper.getInstance().getUserId()).order("d desc").find(Push.class);
        return ListHelper.isValidCollection(ret) ? ret : new ArrayList<Push>();
    }

    public IMMessage sendMessage(IMMessage selfMessage) {
        // Needs a nonzero network status and a logged-in connection. Otherwise nothing is saved or
        // sent and null comes back, so callers must treat null as not sent.
        if (NetHelper.getNetworkStatus() != 0 && isConnect()) {
            SoundPoolHelper.getInstance().play(SoundPoolHelper.SEND_MESSAGE);
            /**
             * 保存消息会话，（以表中建本地数据迅速更新于聊天面板）
             */
            mSocketDataHelper.saveConversation(selfMessage, new EmptyConversationSaveFinishListener());
            // Chat messages go out as command 0x11.
            mConnectionManager.send(new DefaultSendData(new TcpPacket(selfMessage.toByte(), (byte) 0x11)));
            return selfMessage;
        }
        return null;
    }

    /**
     * No-op listener for saves whose result the caller does not need.
     */
    public static class EmptyConversationSaveFinishListener implements OnConversationSaveFinishListener{
        @Override
        public void onConversationSave(int result, IMConversation imConversation) { }
    }
}
