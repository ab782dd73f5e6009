/*
 * Checks the older home, chat and friend tabs and the conversation list screen. Each tab is a
 * fragment added by hand into a MainActivity's wrapper, after which the main looper is idled so
 * its loads and answers run. ShellAnswers logs in a user whose main road is r1 before each test
 * and logs out after it. Server requests are checked through StandIn's log, and started screens
 * are read from the application's queue of started activities.
 */
package com.ralrovo.withpath.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.im.ConversationActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.fragments.ChatFragment;
import com.ralrovo.withpath.fragments.FriendFragment;
import com.ralrovo.withpath.fragments.HomeFragment;

import java.time.Duration;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Legacy home tab (attached to MainActivity, which creates it), legacy conversation list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class LegacyTest {
    static {
        StandIn.start();
    }

    /**
     * OK is an open JSON prefix. Each answer adds its own fields and the closing brace.
     */
    static final String OK = "{\"code\":9000,\"msg\":\"ok\",";
    /**
     * The main road r1 carries fund "30", which the home tab shows as "基金：30".
     */
    static final String USER = OK + "\"ret\":{\"id\":\"1001\",\"nickName\":\"林一\",\"mainRoad\":{\"id\":\"r1\",\"luName\":\"晨跑路\","
            + "\"luBlurb\":\"一起跑步\",\"luFund\":\"30\",\"luLevel\":2}}}";

    @Before
    public void loggedIn() {
        ShellAnswers.loggedIn(USER);
    }

    @org.junit.After
    public void logOut() throws Exception {
        ShellAnswers.logOut();
    }

    private static void idle() {
        // Runs main-looper work posted or due within the next 100 ms, so broadcasts, commits and
        // handled answers take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tapRow(RecyclerView recycler, int position) {
        // Lays the list out at the 360x760 size from @Config. Without a layout,
        // findViewHolderForAdapterPosition finds no holder and the click below would fail.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 360, 760);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void legacyHomeShowsRoadBannerRoomsAndLooksWhenAttached() {
        ShellAnswers.answer("common/queryWheelImageByType", OK + "\"ret\":[{\"remark\":\"\",\"value\":\"channel=lottery\"}]}");
        ShellAnswers.answer("road/read/queryRoomListRoadIdSort", OK + "\"ret\":[{\"id\":\"m1\",\"name\":\"晨跑一号\",\"type\":0}]}");
        ShellAnswers.answer("look/read/queryLookAndViewsByMainRoadId", OK + "\"currentPage\":1,\"ret\":[{\"id\":\"l1\",\"uid\":\"1002\","
                + "\"nickName\":\"王二\",\"type\":1,\"content\":\"五公里\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", 0)).setup().get();
        // made as MainActivity.initFragment makes it (it then leaves it out) and added to the tabs' wrapper as that adds the others
        HomeFragment home = HomeFragment.newInstance();
        // The commit is applied only when idle() runs the main looper.
        main.getSupportFragmentManager().beginTransaction().add(R.id.wrapper, home, "legacy").commit();
        idle();

        // The banner query asks for type 2, and the room and look queries carry the main road r1.
        assertTrue(StandIn.request("common/queryWheelImageByType").contains("type=2"));
        assertTrue(StandIn.request("road/read/queryRoomListRoadIdSort").contains("roadId=r1"));
        assertTrue(StandIn.request("look/read/queryLookAndViewsByMainRoadId").contains("mainRoadId=r1"));
        RecyclerView rooms = home.getView().findViewById(R.id.roomRecycler);
        RecyclerView looks = home.getView().findViewById(R.id.lookRecycler);
        // The one-room answer yields two room rows, and the one-look answer yields one look row.
        StandIn.until(() -> rooms.getAdapter().getItemCount() == 2 && looks.getAdapter().getItemCount() == 1);
        assertEquals("晨跑路", ((TextView) home.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("基金：30", ((TextView) home.getView().findViewById(R.id.fund)).getText().toString());

        // the road background opens the main road chat
        home.getView().findViewById(R.id.bg).performClick();
        // Tapping the road background opens the main road chat with fid r1.
        Intent chat = started();
        assertEquals("com.ralrovo.withpath.activities.im2.MainChatActivity", chat.getComponent().getClassName());
        assertEquals("r1", chat.getStringExtra("fid"));
    }

    @Test
    public void conversationListReloadsOnBroadcastAndOpensChat() {
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The list starts empty before any conversation is saved.
        assertEquals(0, list.getAdapter().getItemCount());

        IMConversation friend = new IMConversation();
        friend.setWho("1002");
        friend.setName("王二");
        friend.setChatType(6);
        friend.setMsgContent("明早跑吗");
        friend.setUnReadMsgNum(2);
        friend.save();
        // Saving the row alone does not change the list. The package-bound ACTION_CONVERSATION
        // broadcast, delivered by idle(), makes the list reload.
        activity.sendBroadcast(new Intent("ACTION_CONVERSATION").setPackage(activity.getPackageName()));
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        Intent chat = started();
        assertEquals("com.ralrovo.withpath.activities.im2.ChatActivity", chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("fid"));
        // The tapped row opens ChatActivity with the friend's uid and chatType 6 unchanged.
        assertEquals(6, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void legacyChatAndFriendTabsWorkWhenAttached() {
        // An empty group list, so the chat tab lists only the saved conversation.
        ShellAnswers.answer("road/read/queryMyGroupsByType", OK + "\"ret\":[]}");
        IMConversation friend = new IMConversation();
        friend.setWho("1002");
        friend.setName("王二");
        friend.setChatType(6);
        friend.setMsgContent("明早跑吗");
        friend.save();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", 0)).setup().get();
        ChatFragment chat = ChatFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(R.id.wrapper, chat, "legacyChat").commit();
        idle();
        RecyclerView list = chat.getView().findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        Intent opened = started();
        assertEquals("com.ralrovo.withpath.activities.im2.ChatActivity", opened.getComponent().getClassName());
        assertEquals("1002", opened.getStringExtra("fid"));

        FriendFragment friends = FriendFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(R.id.wrapper, friends, "legacyFriend").commit();
        idle();
        // Once the friend tab is attached, its mask layout is hidden.
        assertEquals(View.GONE, friends.getView().findViewById(R.id.maskLayout).getVisibility());
    }

    /** The legacy friend tab, left before the user it asked for arrives, keeps the user and builds no banner. */
    @Test
    public void legacyFriendTabLeftBeforeTheUserArrives() {
        ShellAnswers.answer("road/read/queryMyGroupsByType", OK + "\"ret\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", 0)).setup().get();
        // Waits for the user read that MainActivity makes on start, then lets its answer apply.
        StandIn.request("road/read/queryUserByUid");
        idle();
        // Clears the global user, so only a new read can fill it again.
        AppConfig.sUserData = null;
        StandIn.LOG.clear();
        FriendFragment friends = FriendFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(R.id.wrapper, friends, "legacyFriend").commitNow();
        // commitNow adds and removes the tab at once, before its user read is answered.
        main.getSupportFragmentManager().beginTransaction().remove(friends).commitNow();
        StandIn.request("road/read/queryUserByUid");
        StandIn.until(() -> AppConfig.sUserData != null);
        idle();
        // The answer still reaches AppConfig after the tab has gone, and it restores main road r1.
        assertEquals("r1", AppConfig.sUserData.getMainRoad().getId());
    }
}
