/*
 * Runs the IM client against the socket server named by the withpath.socket.host and
 * withpath.socket.port properties. The app's SocketHelper singleton connects as user 1001. peer
 * opens a second raw TLS client that logs in with another token and writes frames built by frame,
 * so messages arrive from a real sender. Checks read the message store through IMMessageHelper and
 * LitePal, the screens under Robolectric, and StandIn.LOG, where socket traffic appears as lines
 * starting with IM cmd and a number. The socket is destroyed after each test, and connect waits
 * for the old connection to drop before logging in again.
 */
package com.ralrovo.withpath.jobs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.im2.BaseChatActivity;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.activities.im2.RandomChatActivity;
import com.ralrovo.withpath.activities.message.GroupSetActivity;
import com.ralrovo.withpath.activities.im.XGroupSetActivity;
import com.ralrovo.withpath.activities.group.PrivateGroupMembersActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.activities.message.PrivateChatSetActivity;
import com.ralrovo.withpath.data.IMData2.IMMessageSending;
import com.ralrovo.withpath.activities.login.LoginActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;
import com.ralrovo.withpath.data.IMData2.Role;
import com.ralrovo.withpath.helper.SocketHelper;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.HttpsCa;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    static {
        StandIn.start();
    }

    @Before
    public void setUp() {
        // Each chat screen here asks for its partner's info when it opens, and this default answer
        // names 1002 Bob.
        StandIn.answer("friend/read/queryFriendsInfoForGroup",
                "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"1002\",\"nickName\":\"Bob\",\"head\":\"h.png\"}}");
    }

    @After
    public void tearDown() {
        // Destroying the singleton's connection after each test lets the next connect start from a
        // dropped socket.
        SocketHelper.getInstance().destroy();
    }

    /** Logs in as 1001 and connects the IM socket as MainActivity does. */
    static void connect() {
        connect("token-1001");
        // The no-argument form also waits until the socket reports connected. connect(token) alone
        // does not wait, so serverEndsSession can pass a token the server refuses.
        StandIn.until(() -> SocketHelper.getInstance().isConnect());
    }

    static void connect(String token) {
        // Any earlier connection must close first, so a reconnect does not overlap the previous
        // session.
        StandIn.until(() -> !SocketHelper.getInstance().getConnectionManager().isConnect());
        // The token saved with the user is the one the socket logs in with, so token-bad leads to
        // a refusal.
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", token, null, null);
        SocketHelper.getInstance().connect();
    }

    /** Waits for the forced logout: session cleared, login screen started, the toast shown. */
    static void assertLoggedOut(String toast) {
        StandIn.until(() -> !AppGlobalHelper.getInstance().isLogin() && toast.equals(ShadowToast.getTextOfLatestToast()));
        // The login screen is started from the application, so its intent is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }


    /** Opens a chat screen the way its launcher does (launch → the started intent). */
    static <T extends BaseChatActivity> T open(Class<T> type, String fid, int chatType) {
        // launch starts the screen from the application. The intent is taken from that shadow, and
        // the screen is built from it with setup().
        BaseChatActivity.launch(fid, chatType, type);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Types the text into the input bar and taps send. */
    static void send(BaseChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.input)).setText(text);
        activity.findViewById(R.id.send).performClick();
    }

    static String sent(String part) {
        // A lambda cannot assign a local variable, so a one-element array carries the matching
        // line out of the poll. Command 17 is 0x11, the same command peer frames use for chat
        // messages, and the first such line containing part is returned.
        final String[] line = new String[1];
        StandIn.until(() -> (line[0] = StandIn.LOG.stream().filter(l -> l.startsWith("IM cmd 17 ") && l.contains(part))
                .findFirst().orElse(null)) != null);
        return line[0];
    }

    /** A raw second client: logs in with the token and sends one frame. */
    static Socket peer(String token) throws Exception {
        // Host and port come from system properties. The factory is the app's HttpsCa one built
        // with its bundled certificate file, so the peer trusts the same server as the app.
        SSLSocket s = (SSLSocket) HttpsCa.getSSLSocketFactory(RuntimeEnvironment.getApplication(), "withpathproduct.crt")
                .createSocket(System.getProperty("withpath.socket.host"), Integer.getInteger("withpath.socket.port"));
        // Command 1 carries the login token, and its reply is read before the socket is returned.
        frame(s, 1, "{\"token\":\"" + token + "\"}");
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] head = new byte[8];
        in.readFully(head);
        // The reply's second byte must be 0x50. Bytes 3 to 6 hold the body length as a big-endian
        // int, and the body is read and discarded so the stream sits at the next frame.
        assertEquals(0x50, head[1]);
        in.readFully(new byte[ByteBuffer.wrap(head, 3, 4).getInt()]);
        return s;
    }

    static void frame(Socket s, int cmd, String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        OutputStream out = s.getOutputStream();
        // Each frame has an 8-byte head: byte 51, the command, byte 2, the body length as a 4-byte
        // big-endian int (ByteBuffer's default order), then byte 1. The UTF-8 body follows. For
        // example, a 10-byte body gives an 18-byte frame with the length at offsets 3 to 6.
        out.write(ByteBuffer.allocate(8 + body.length).put((byte) 51).put((byte) cmd).put((byte) 2)
                .putInt(body.length).put((byte) 1).put(body).array());
        out.flush();
    }

    static int status(IMMessage m) {
        // Reads the status field of the message body JSON. The tests wait for it to reach 1 after
        // a send.
        return new Gson().fromJson(m.getM(), IMMessageBody.class).getStatus();
    }

    /** A typed message is stored, sent and acked; a message from 1002 arrives and is shown. */
    @Test
    public void chatWithFriend() throws Exception {
        connect();
        ChatActivity activity = open(ChatActivity.class, "1002", 6);
        // The title is filled from the friend info answer after the screen opens, so it is polled.
        StandIn.until(() -> "Bob".contentEquals(activity.mActionBarLayout.mTitleView.getText()));

        // An empty input goes through the same send tap but stores nothing.
        send(activity, "");
        assertTrue(IMMessageHelper.findMessageList("1002").isEmpty());
        send(activity, "hello bob");
        List<IMMessage> mine = IMMessageHelper.findMessageList("1002");
        assertEquals(1, mine.size());
        String id = mine.get(0).getI();
        // The stored message's id must appear in a logged command 17 line together with its text.
        assertTrue(sent(id).contains("hello bob"));
        // Status turns 1 only after the server has answered the send, so it is polled.
        StandIn.until(() -> status(IMMessageHelper.findMessage(id)) == 1);
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());

        // try-with-resources closes Bob's socket once his message has been shown.
        try (Socket bob = peer("token-1002")) {
            frame(bob, 0x11, "{\"i\":\"m-from-bob\",\"s\":\"1002\",\"r\":\"1001\",\"t\":6,\"d\":1700000000000,"
                    + "\"m\":\"{\\\"messageType\\\":0,\\\"content\\\":\\\"hi there\\\"}\"}");
            StandIn.until(() -> list.getAdapter().getItemCount() == 2);
        }
        IMMessage got = IMMessageHelper.findMessage("m-from-bob");
        // The received message is stored with getWho equal to the peer's id, 1002.
        assertEquals("1002", got.getWho());
        assertTrue(got.getM().contains("hi there"));
        // A command 102 line naming m-from-bob must appear after the message is received.
        assertTrue(StandIn.LOG.stream().anyMatch(l -> l.startsWith("IM cmd 102 ") && l.contains("m-from-bob")));

        // The menu image opens the private chat settings, which load the partner's name again.
        activity.mActionBarLayout.mMenuImage.performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateChatSetActivity.class.getName(), set.getComponent().getClassName());
        PrivateChatSetActivity settings = Robolectric.buildActivity(PrivateChatSetActivity.class, set).setup().get();
        StandIn.until(() -> "Bob".contentEquals(((TextView) settings.findViewById(R.id.name)).getText()));
    }

    /** Rule: a message typed while the socket is not logged in is queued, and sent once the login is confirmed. */
    @Test
    public void offlineMessageIsResent() {
        // The user is saved but connect is never called, so the socket stays logged out.
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        ChatActivity activity = open(ChatActivity.class, "1002", 6);
        send(activity, "sent later");
        String id = IMMessageHelper.findMessageList("1002").get(0).getI();
        // The message is stored and also queued as an IMMessageSending row with the same id.
        assertEquals(id, LitePal.findFirst(IMMessageSending.class).getI());
        // settle lets pending work run before the check that no logged line names the id.
        StandIn.settle();
        assertTrue(StandIn.LOG.stream().noneMatch(l -> l.contains(id)));

        // After login the queued message goes out. Its queue row is removed and its status turns
        // 1.
        connect();
        assertTrue(sent(id).contains("sent later"));
        StandIn.until(() -> LitePal.findFirst(IMMessageSending.class) == null && status(IMMessageHelper.findMessage(id)) == 1);
    }

    /** The server ends the session: a refused token (81) and a login elsewhere (83) force a logout. */
    @Test
    public void serverEndsSession() throws Exception {
        // token-bad is refused, and since connect(token) does not wait for a connection, the
        // logout is awaited directly.
        connect("token-bad");
        assertLoggedOut("登录信息过期请重新登录~");

        // connect() waits for the refused session to drop, then logs in with the valid token.
        connect();
        // A second client logging in with the same token must log this one out with a different
        // toast.
        try (Socket again = peer("token-1001")) {
            assertLoggedOut("您当前的账号已在其他设备登录~");
        }
    }

    /** A group chat (ordinary group) sends with the group id, receives a member's message, and opens its settings. */
    @Test
    public void groupChat() throws Exception {
        connect();
        // Group chats ask for the group info and the user's group settings when they open.
        StandIn.answer("road/read/queryGroupInfoForChat",
                "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupId\":\"G1\",\"groupName\":\"Hikers\",\"groupHead\":\"g.png\"}}");
        StandIn.answer("road/read/queryMyGroupSetInfoByGroupId", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupRemarkName\":\"Al\"}}");
        GroupChatActivity activity = open(GroupChatActivity.class, "G1", 5);
        StandIn.until(() -> "Hikers".contentEquals(activity.mActionBarLayout.mTitleView.getText()));
        send(activity, "hello hikers");
        String line = sent("hello hikers");
        // The logged frame must hold "g":"G1" and "t":5, the values the chat was opened with.
        assertTrue(line, line.contains("\"g\":\"G1\"") && line.contains("\"t\":5"));

        try (Socket bob = peer("token-1002")) {
            frame(bob, 0x11, "{\"i\":\"g-from-bob\",\"s\":\"1002\",\"r\":\"1001\",\"g\":\"G1\",\"t\":5,\"d\":1700000000000,"
                    + "\"m\":\"{\\\"messageType\\\":0,\\\"content\\\":\\\"welcome\\\"}\"}");
            RecyclerView list = activity.findViewById(R.id.recycler);
            StandIn.until(() -> list.getAdapter().getItemCount() == 2);
        }
        // For a group message getWho is the group id G1, not the peer's id.
        assertEquals("G1", IMMessageHelper.findMessage("g-from-bob").getWho());
        // The command 102 line for a group message carries both the message id and G1.
        assertTrue(StandIn.LOG.stream().anyMatch(l -> l.startsWith("IM cmd 102 ") && l.contains("g-from-bob") && l.contains("G1")));

        activity.mActionBarLayout.mMenuImage.performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupSetActivity.class.getName(), set.getComponent().getClassName());
        // These answers are set before setup(), because the settings screen requests them while it
        // is created.
        StandIn.answer("road/read/queryGroupInfo", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupName\":\"Hikers\",\"groupCount\":3}}");
        StandIn.answer("road/read/queryGroupMembers", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[]}");
        GroupSetActivity settings = Robolectric.buildActivity(GroupSetActivity.class, set).setup().get();
        // queryGroupInfo must be called with G1.
        assertTrue(StandIn.request("road/read/queryGroupInfo").contains("G1"));
        TextView count = settings.findViewById(R.id.count);
        // groupCount 3 is shown as 3人.
        StandIn.until(() -> "3人".contentEquals(count.getText()));

        RecyclerView heads = settings.findViewById(R.id.headRecycler);
        // With an empty member list the head row still has one child, and tapping it opens the
        // member screen.
        StandIn.until(() -> heads.getChildCount() == 1);
        // The member answer is replaced with two members and the log is cleared, so the request
        // found next is the one from the member screen.
        StandIn.answer("road/read/queryGroupMembers", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"1002\",\"nickName\":\"Bob\",\"head\":\"b.png\"},"
                + "{\"id\":\"1003\",\"nickName\":\"Ann\",\"head\":\"a.png\"}]}");
        StandIn.LOG.clear();
        heads.getChildAt(0).performClick();
        Intent members = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivateGroupMembersActivity.class.getName(), members.getComponent().getClassName());
        PrivateGroupMembersActivity membersScreen = Robolectric.buildActivity(PrivateGroupMembersActivity.class, members).setup().get();
        assertTrue(StandIn.request("road/read/queryGroupMembers").contains("G1"));
        RecyclerView memberList = membersScreen.findViewById(R.id.recycler);
        StandIn.until(() -> memberList.getAdapter().getItemCount() == 2);
    }

    /** A group role frame (0x33, type 2) fetches the group and stores its name and head in the group's Role, then acks. */
    @Test
    public void groupRoleFrame() {
        connect();
        StandIn.answer("road/read/queryGroupInfoForChat",
                "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupId\":\"G1\",\"groupName\":\"Hikers\",\"groupHead\":\"g.png\"}}");
        // The frame is passed straight to the private mSocketActionAdapter's onSocketReadResponse
        // through ReflectionHelpers, with null for the other two arguments, so no socket read
        // takes place. The head follows frame's layout with command 0x33.
        byte[] body = "{\"i\":\"r-1\",\"t\":2,\"g\":\"G1\"}".getBytes(StandardCharsets.UTF_8);
        OriginalData frame = new OriginalData();
        frame.setHeadBytes(ByteBuffer.allocate(8).put((byte) 51).put((byte) 0x33).put((byte) 2).putInt(body.length).put((byte) 1).array());
        frame.setBodyBytes(body);
        ReflectionHelpers.<SocketActionAdapter>getField(SocketHelper.getInstance(), "mSocketActionAdapter").onSocketReadResponse(null, null, frame);
        assertTrue(StandIn.request("road/read/queryGroupInfoForChat").contains("groupId=G1"));
        // Exactly one Role row for G1 must hold the fetched name Hikers and head g.png.
        StandIn.until(() -> LitePal.where("roleId = ? and displayName = ? and head = ?", "G1", "Hikers", "g.png").count(Role.class) == 1);
        // The frame id r-1 must then appear in a command 102 line.
        StandIn.until(() -> StandIn.LOG.stream().anyMatch(l -> l.startsWith("IM cmd 102 ") && l.contains("r-1")));
    }

    /** Random chat sends three messages before the stranger answers, then waits; switching asks for a new match. */
    @Test
    public void randomChat() throws Exception {
        connect();
        RandomChatActivity activity = open(RandomChatActivity.class, "1003", 13);
        // Of four sends made before any reply, only 3 are stored, and the fourth is refused with
        // the wait toast.
        for (int n = 1; n <= 4; n++) send(activity, "msg " + n);
        assertEquals(3, IMMessageHelper.findMessageCount("1003"));
        assertEquals("请耐心等待对方回复哦~", ShadowToast.getTextOfLatestToast());
        // Waits until the third message has gone out on the socket.
        sent("msg 3");

        // The partner info answer is replaced before the test waits for the switch button to show.
        StandIn.answer("friend/read/queryFriendsInfoForGroup",
                "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"1003\",\"nickName\":\"Stranger\",\"head\":\"h.png\"}}");
        StandIn.until(() -> activity.mActionBarLayout.mRandomChangeView.getVisibility() == android.view.View.VISIBLE);
        activity.mActionBarLayout.mRandomChangeView.performClick();
        // The match answer is set before the confirm tap, because that tap sends tempChatMatching.
        StandIn.answer("friend/write/tempChatMatching", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"1004\"}}");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The request names the current partner 1003, and after the new match the message list is
        // emptied.
        assertTrue(StandIn.request("friend/write/tempChatMatching").contains("fid=1003"));
        RecyclerView list = activity.findViewById(R.id.recycler);
        StandIn.until(() -> list.getAdapter().getItemCount() == 0);
    }

    /** An X (random) group chat shows the relation dialog from membersRelation and its settings list the members' fate. */
    @Test
    public void xGroupChat() {
        connect();
        // The current user's data is placed in AppConfig.sUserData before the X group screen
        // opens.
        AppConfig.sUserData = new Gson().fromJson("{\"id\":\"1001\",\"nickName\":\"me\",\"head\":\"h.png\"}", User.class);
        StandIn.answer("road/read/queryGroupInfoForChat", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupId\":\"X7\",\"groupName\":\"X road\"}}");
        StandIn.answer("road/read/membersRelation", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"hobbies\":[{\"uid\":\"1002\",\"nickname\":\"Bob\"}]}}");
        // Chat type 4 with X7 opens the X group. It asks membersRelation for X7 and shows the
        // xBtn.
        GroupChatActivity activity = open(GroupChatActivity.class, "X7", 4);
        assertTrue(StandIn.request("road/read/membersRelation").contains("X7"));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.xBtn).getVisibility());
        // The relation dialog appears after the membersRelation reply, so it is polled for.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // membersFate is answered before the settings screen opens, and its two entries fill the
        // member list.
        StandIn.answer("road/read/membersFate", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupUid\":\"1002\",\"myGroupDisturb\":0,"
                + "\"membersFate\":[{\"nickname\":\"Bob\",\"fate\":80},{\"nickname\":\"Ann\",\"fate\":60}]}}");
        StandIn.until(() -> "X road".contentEquals(activity.mActionBarLayout.mTitleView.getText()));
        activity.mActionBarLayout.mMenuImage.performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(XGroupSetActivity.class.getName(), set.getComponent().getClassName());
        XGroupSetActivity settings = Robolectric.buildActivity(XGroupSetActivity.class, set).setup().get();
        RecyclerView members = settings.findViewById(R.id.recycler);
        StandIn.until(() -> members.getAdapter().getItemCount() == 2);
    }
}
