/*
 * Drives the room-list, room-chat, room-label and X-mate screens under Robolectric. Replies are
 * set with StandIn.answer before the screen that requests them is built, and the requests are read
 * back with StandIn.request. Each launch is followed by next(), and the activity is then built
 * from the intent it returns. Socket tests call ChatTest.connect first and share the SocketHelper
 * singleton, which tearDown destroys after each test. Entering a room goes out as socket command
 * 33, and forcedEntryWaitsForTheSocket shows that command held back until the socket has logged
 * in.
 */
package com.ralrovo.withpath.jobs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.group.XMateActivity;
import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.activities.im2.RoomChatActivity;
import com.ralrovo.withpath.activities.room.RoomLabelActivity;
import com.ralrovo.withpath.activities.room.RoomsActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.helper.SocketCmdHelper;
import com.ralrovo.withpath.helper.SocketHelper;
import com.xuhao.didi.core.pojo.OriginalData;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrovo.helpers.AppGlobalHelper;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    static {
        StandIn.start();
    }

    @After
    public void tearDown() {
        // SocketHelper is a singleton, so destroying it after each test keeps one test's
        // connection and login from reaching the next.
        SocketHelper.getInstance().destroy();
    }

    static Intent next() {
        // A one-slot array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // Polls until the application reports a started activity; each hit consumes that intent,
        // so two launches need two calls.
        StandIn.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Road R1's room list: one room, Coffee. */
    static final String ROOMS = "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"roadType\":\"normal\","
            + "\"roadName\":\"Main Road\",\"result\":[{\"id\":\"RM1\",\"name\":\"Coffee\",\"roadId\":\"R1\",\"roadType\":1,\"type\":0}]}}";

    /** Opens road R1's room list (one room, Coffee) as the Light list and the labels screen do. */
    static RoomsActivity openRooms() {
        // The answer is set before the activity is set up, as the room list is requested during
        // setup.
        StandIn.answer("road/read/queryRoomListRoadIdContainName", ROOMS);
        RoomsActivity.launch("R1");
        // launch only starts an intent; the activity is built from that intent so its extras, here
        // road R1, reach the screen.
        return Robolectric.buildActivity(RoomsActivity.class, next()).setup().get();
    }

    /** The X-mate screen asks for a random group; the match push (type 45) opens the X group and closes it; leaving cancels. */
    @Test
    public void xMate() {
        ChatTest.connect();
        AppConfig.sUserData = new Gson().fromJson("{\"nickName\":\"me\",\"head\":\"h.png\"}", User.class);
        // The group lookup answer names X7, the same id the match push carries as newId.
        StandIn.answer("road/read/queryGroupInfoForChat", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupId\":\"X7\",\"groupName\":\"X road\"}}");
        XMateActivity.launch();
        Activity mate = Robolectric.buildActivity(XMateActivity.class, next()).setup().get();
        // Reads back the random-group request the X-mate screen sent during setup.
        StandIn.request("road/write/randomIntoGroup");

        // A type 45 message whose m field is itself JSON text, escaped a second time, with newId
        // X7, an empty oldId and some content.
        byte[] push = "{\"i\":\"p45\",\"t\":45,\"d\":1700000000000,\"m\":\"{\\\"newId\\\":\\\"X7\\\",\\\"oldId\\\":\\\"\\\",\\\"content\\\":\\\"matched\\\"}\"}"
                .getBytes(StandardCharsets.UTF_8);
        OriginalData frame = new OriginalData();
        // An 8-byte head: three fixed bytes, the body length as a 4-byte big-endian int from
        // ByteBuffer, then one more byte; the length is taken from push itself.
        frame.setHeadBytes(ByteBuffer.allocate(8).put((byte) 51).put((byte) 85).put((byte) 2).putInt(push.length).put((byte) 1).array());
        frame.setBodyBytes(push);
        // Feeds the frame straight to the command handler, as if it had been read from the socket.
        new SocketCmdHelper().managerCmd(null, null, frame);
        Intent group = next();
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("X7", group.getStringExtra("fid"));
        assertEquals(4, group.getIntExtra("chatType", -1));
        // Opening the matched group also finishes the waiting X-mate screen.
        assertTrue(mate.isFinishing());

        // A second X-mate screen, built from an empty intent, covers leaving without a match.
        Activity again = Robolectric.buildActivity(XMateActivity.class, new Intent()).setup().get();
        ((XMateActivity) again).mActionBarLayout.mBackImage.performClick();
        // Back opens a confirm dialog, and pressing its sure button sends the cancel request and
        // finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        StandIn.request("road/write/cancelIntoRandomGroup");
        assertTrue(again.isFinishing());
    }

    /** A road's room list loads; tapping a room enters it over the socket (cmd 33) and the room chat opens and sends. */
    @Test
    public void enterRoom() {
        ChatTest.connect();
        RoomsActivity rooms = openRooms();
        assertTrue(StandIn.request("road/read/queryRoomListRoadIdContainName").contains("R1"));
        RecyclerView list = rooms.findViewById(R.id.recycler);
        // The adapter reports 2 items for the one-room reply. Waiting for 2 laid-out children
        // makes sure getChildAt(0) exists before it is clicked.
        StandIn.until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The title comes from the reply's roadName.
        assertEquals("Main Road", rooms.mActionBarLayout.mTitleView.getText().toString());

        list.getChildAt(0).performClick();
        Intent chat = next();
        assertEquals(RoomChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("RM1", chat.getStringExtra("fid"));

        // The room chat looks the room up by id when set up, so this answer must come before the
        // activity is built.
        StandIn.answer("road/read/queryRoomInfoById", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"RM1\",\"name\":\"Coffee\",\"roadId\":\"R1\",\"roadType\":1,\"type\":0}}");
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class, chat).setup().get();
        StandIn.until(() -> room.findViewById(R.id.bugle).getVisibility() == View.VISIBLE);
        ChatTest.send(room, "hi room");
        String line = ChatTest.sent("hi room");
        // The sent line carries the room id in g and message type 8.
        assertTrue(line, line.contains("\"g\":\"RM1\"") && line.contains("\"t\":8"));
    }

    /** Sent into a room before the socket has logged in, the room list stays usable and enters the room once it has. */
    @Test
    public void forcedEntryWaitsForTheSocket() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        StandIn.answer("road/read/queryRoomListRoadIdContainName", ROOMS);
        // Launching with a room id as well tells the list to enter RM1 directly, while no socket
        // is connected yet.
        RoomsActivity.launch("R1", "RM1");
        RoomsActivity rooms = Robolectric.buildActivity(RoomsActivity.class, next()).setup().get();
        RecyclerView list = rooms.findViewById(R.id.recycler);
        StandIn.until(() -> list.getAdapter().getItemCount() == 2);
        // With no socket login the list stays open and usable instead of finishing.
        assertFalse(rooms.isFinishing());

        ChatTest.connect();
        // Once the socket logs in, the pending entry is sent and the list finishes itself.
        StandIn.until(rooms::isFinishing);
        // The IM log line for command 33 naming RM1 shows the entry went out over the socket.
        assertTrue(StandIn.LOG.stream().anyMatch(l -> l.startsWith("IM cmd 33 ") && l.contains("RM1")));
    }

    /** From the room list the label button opens the talking-point labels; fewer than 3 chosen is refused, 3 are saved and the rooms reopen. */
    @Test
    public void chooseLabels() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        RoomsActivity rooms = openRooms();
        rooms.mActionBarLayout.mMenuImage.performClick();
        // Set after the click but before the labels screen is built, since that screen loads its
        // labels during setup.
        StandIn.answer("road/read/queryRoomLabelByBelongId", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"L1\",\"name\":\"music\"},{\"id\":\"L2\",\"name\":\"films\"},{\"id\":\"L3\",\"name\":\"games\"}]}");
        Intent labels = next();
        assertEquals(RoomLabelActivity.class.getName(), labels.getComponent().getClassName());
        RoomLabelActivity activity = Robolectric.buildActivity(RoomLabelActivity.class, labels).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        StandIn.until(() -> list.getChildCount() == 3);

        list.getChildAt(0).findViewById(R.id.menu).performClick();
        list.getChildAt(1).findViewById(R.id.menu).performClick();
        activity.findViewById(R.id.submit).performClick();
        // Two chosen labels are refused with the screen's toast asking for at least three.
        assertEquals("至少选择3个标签", ShadowToast.getTextOfLatestToast());

        list.getChildAt(2).findViewById(R.id.menu).performClick();
        activity.findViewById(R.id.submit).performClick();
        String line = StandIn.request("road/write/selectRoomLabel");
        // The save request carries the road as belongId and the chosen labels; music and games are
        // the first and third rows.
        assertTrue(line, line.contains("belongId=R1") && line.contains("music") && line.contains("games"));
        // A successful save reopens the room list.
        assertEquals(RoomsActivity.class.getName(), next().getComponent().getClassName());
    }
}
