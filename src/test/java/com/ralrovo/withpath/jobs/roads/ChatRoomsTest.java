/*
 * Robolectric tests drive the belong-road chat room screens: the room list, the owner's room
 * editor and create form, the room settings with its member list, and the room chat. Each test
 * sets replies with StandIn.answer before launching a screen through its static launch method. It
 * takes the started activity from Screens.open, then clicks and types through it. Each test checks
 * both the request text StandIn.request gives back for a path and what the screen shows. The
 * @Before step logs in and passes the write paths the tests post to through Screens.okay, so tests
 * set only the read replies they need.
 */
package com.ralrovo.withpath.jobs.roads;

import static com.ralrovo.withpath.jobs.roads.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.affiliation.AffiliationChatRoomListActivity;
import com.ralrovo.withpath.activities.affiliation.ChatRoomOrBelongRoadMembersActivity;
import com.ralrovo.withpath.activities.affiliation.CreateAffiliationChatRoomActivity;
import com.ralrovo.withpath.activities.affiliation.EditAffiliationChatRoomActivity;
import com.ralrovo.withpath.activities.affiliation.setting.AffiliationChatRoomSettingActivity;
import com.ralrovo.withpath.activities.friends.FriendListActivity2;
import com.ralrovo.withpath.activities.im2.BaseChatActivity;
import com.ralrovo.withpath.activities.im2.ChatRoomChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Belong road chat rooms, chat in a belong-road chat room. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest {
    static {
        // Runs when the test class is initialized, ahead of the @Before step and every test.
        StandIn.start();
    }

    /**
     * Two rooms of road r1, in list order. The first is g1, which the user is not in
     * (isExistInGroup 0), and the second is g2, which the user is in (1). The list test expects g1
     * to show the join control and g2 to open the chat.
     */
    static final String ROOMS = "[{\"id\":\"g1\",\"groupName\":\"茶室\",\"isExistInGroup\":0},"
            + "{\"id\":\"g2\",\"groupName\":\"书房\",\"isExistInGroup\":1}]";

    @Before
    public void login() {
        Screens.login();
        Screens.okay("road/write/verifyJoinGroup", "road/write/removeRoadGroup", "road/write/createGroup",
                "road/write/leaveGroup", "road/write/masterToKickMember");
    }

    /** The road's room list joins a room and opens one the user is in. */
    @Test
    public void roomListJoinAndOpen() {
        // Set before launch because the list reads its rooms as it opens, as the belongRoadId=r1
        // check just after shows.
        StandIn.answer("road/read/queryBelongRoadGroup", ok(ROOMS));
        AffiliationChatRoomListActivity.launch("r1", "山路");
        Activity list = Screens.open(null);
        assertTrue(StandIn.request("road/read/queryBelongRoadGroup").contains("belongRoadId=r1"));
        // Row 0 of the two is g1 from ROOMS. Its access control is visible because the user has
        // not joined it.
        View tea = Screens.row(list.findViewById(R.id.recycler), 2, 0);
        assertEquals("茶室", ((TextView) tea.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, tea.findViewById(R.id.access).getVisibility());
        // Cleared so the checks below match only what the click on access causes, not the reads
        // made while opening.
        StandIn.LOG.clear();
        tea.findViewById(R.id.access).performClick();
        String join = StandIn.request("road/write/verifyJoinGroup");
        assertTrue(join, join.contains("targetId=1001") && join.contains("groupId=g1"));
        // The join is followed by a fresh read of the room list. Waiting for it here keeps the
        // test in step before the next click.
        StandIn.request("road/read/queryBelongRoadGroup");

        // Row 1 is g2, a room the user already belongs to, so tapping it starts the chat instead
        // of a join.
        Screens.row(list.findViewById(R.id.recycler), 2, 1).performClick();
        Intent chat = Screens.next(list);
        assertEquals(ChatRoomChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g2", chat.getStringExtra("fid"));
        // The chat is started with isAccess true for the room whose isExistInGroup was 1.
        assertTrue(chat.getBooleanExtra("isAccess", false));
    }

    /** The owner removes a room and creates one from the road's room editor. */
    @Test
    public void editorRemovesAndCreates() {
        StandIn.answer("road/read/queryBelongRoadGroup", ok(ROOMS));
        EditAffiliationChatRoomActivity.launch("r1");
        Activity editor = Screens.open(null);
        // Deleting g1 first raises a dialog, and only its sure button sends removeRoadGroup with
        // groupId=g1.
        Screens.row(editor.findViewById(R.id.recycler), 2, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(StandIn.request("road/write/removeRoadGroup").contains("groupId=g1"));
        // Waits for the adapter to shrink from two rooms to one, so the removal is on screen
        // before create is tapped.
        StandIn.until(() -> ((android.support.v7.widget.RecyclerView) editor.findViewById(R.id.recycler)).getAdapter().getItemCount() == 1);

        editor.findViewById(R.id.create).performClick();
        Activity create = Screens.open(editor);
        // Submit starts disabled on the empty form. Typing the name and notice below is what lets
        // the click through.
        assertFalse(create.findViewById(R.id.submit).isEnabled());
        ((EditText) create.findViewById(R.id.name)).setText("夜谈");
        ((EditText) create.findViewById(R.id.blurb)).setText("晚上聊天");
        create.findViewById(R.id.submit).performClick();
        String made = StandIn.request("road/write/createGroup");
        // The create request carries the typed name and notice, the road r1 passed to launch, 1001
        // as the only member, and the belongRoad group type.
        assertTrue(made, made.contains("groupName=夜谈") && made.contains("groupAnnouncement=晚上聊天")
                && made.contains("belongRoadId=r1") && made.contains("members=1001") && made.contains("groupType=belongRoad"));
        // The form finishes only once the create call has gone through, and then the success toast
        // checked below is shown.
        StandIn.until(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }

    /** Rules: names of 2-12 letters and notices of at most 120; five rooms fill a road. */
    @Test
    public void roomRules() {
        CreateAffiliationChatRoomActivity.launch("r1");
        Activity create = Screens.open(null);
        ((EditText) create.findViewById(R.id.name)).setText("夜");
        ((EditText) create.findViewById(R.id.blurb)).setText("晚上聊天");
        create.findViewById(R.id.submit).performClick();
        // A one-letter name is below the two-letter minimum and is refused with the name-length
        // toast.
        assertEquals("名称长度不符合要求", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.name)).setText("夜谈");
        ((EditText) create.findViewById(R.id.blurb)).setText(new String(new char[121]).replace('\0', '长'));
        // The notice set just above has 121 letters, each of the 121 nul chars replaced by one
        // letter. That is one past the 120 limit, so this click is refused with the
        // notice-too-long toast while the two-letter name passes.
        create.findViewById(R.id.submit).performClick();
        assertEquals("公告过长", ShadowToast.getTextOfLatestToast());

        // Builds a five-room JSON array g0 to g4 named 室0 to 室4. The comma is skipped when i is 0
        // so the array stays valid JSON.
        StringBuilder five = new StringBuilder("[");
        for (int i = 0; i < 5; i++) five.append(i == 0 ? "" : ",").append("{\"id\":\"g").append(i).append("\",\"groupName\":\"室").append(i).append("\"}");
        StandIn.answer("road/read/queryBelongRoadGroup", ok(five + "]"));
        EditAffiliationChatRoomActivity.launch("r1");
        Activity editor = Screens.open(null);
        // Asking for row 0 of five ties the next check to the loaded list. With five rooms the
        // road is full and create is disabled.
        Screens.row(editor.findViewById(R.id.recycler), 5, 0);
        assertFalse(editor.findViewById(R.id.create).isEnabled());
    }

    /** Room settings show the room, keep do-not-disturb on leaving the screen, and leave the room; the owner may not leave, and removes members. */
    @Test
    public void roomSettings() {
        // Reply for a non-founder (founder 0) in a room of eight members with groupDisturb set to
        // 1.
        StandIn.answer("road/read/queryGroupInfo", ok("{\"id\":\"g1\",\"uid\":\"u2\",\"groupName\":\"茶室\",\"groupCount\":8,\"groupDisturb\":1,\"founder\":0}"));
        AffiliationChatRoomSettingActivity.launch("g1");
        // Built through an ActivityController rather than Screens.open so the test can pause, stop
        // and destroy the screen itself and see what it sends on the way out.
        ActivityController<AffiliationChatRoomSettingActivity> controller = Robolectric.buildActivity(
                AffiliationChatRoomSettingActivity.class, Screens.next(null)).setup();
        Activity settings = controller.get();
        assertTrue(StandIn.request("road/read/queryGroupInfo").contains("groupId=g1"));
        // The member count is the groupCount 8 followed by 人, so this wait also proves the info
        // reply arrived.
        StandIn.until(() -> "8人".contentEquals(((TextView) settings.findViewById(R.id.tv_say_member)).getText()));
        assertEquals("茶室", ((TextView) settings.findViewById(R.id.name)).getText().toString());
        settings.findViewById(R.id.rl_exit).performClick();
        // Leaving goes through the dialog's sure button. The leave request follows, and the screen
        // is expected to finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(StandIn.request("road/write/leaveGroup").contains("groupId=g1"));
        StandIn.until(settings::isFinishing);
        // Ending the lifecycle makes the screen post updateGroupMemberInfo, which must still carry
        // groupDisturb 1 from the reply.
        controller.pause().stop().destroy();
        String disturb = StandIn.request("road/write/updateGroupMemberInfo");
        assertTrue(disturb, disturb.contains("groupDisturb\":1"));

        // This reply has founder 9 instead of 0, so the screen treats the user as the owner. For
        // an owner the exit row only shows the owner-cannot-leave toast, with no dialog.
        StandIn.answer("road/read/queryGroupInfo", ok("{\"id\":\"g1\",\"groupName\":\"茶室\",\"founder\":9}"));
        AffiliationChatRoomSettingActivity.launch("g1");
        Activity own = Screens.open(null);
        StandIn.until(() -> "茶室".contentEquals(((TextView) own.findViewById(R.id.name)).getText()));
        own.findViewById(R.id.rl_exit).performClick();
        assertEquals("路主不能退出~", ShadowToast.getTextOfLatestToast());

        // One member other than the user, m7, for the owner's member list.
        StandIn.answer("road/read/queryGroupMembersOutMe", ok("[{\"id\":\"m7\",\"uid\":\"u7\",\"nickName\":\"阿七\"}]"));
        own.findViewById(R.id.ll_say_member).performClick();
        ChatRoomOrBelongRoadMembersActivity members = Screens.open(own);
        String list = StandIn.request("road/read/queryGroupMembersOutMe");
        // The member list is read in a single page of up to 999.
        assertTrue(list, list.contains("groupId=g1") && list.contains("limit=999"));
        // The menu text is tapped before and after picking m7's row. The second tap opens a dialog
        // that is closed with its cancel button, and the kick request after that carries m7 and
        // isAgain=0.
        members.mActionBarLayout.mMenuTextView.performClick();
        Screens.row(members.findViewById(R.id.recyclerView), 1, 0).performClick();
        members.mActionBarLayout.mMenuTextView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        String kick = StandIn.request("road/write/masterToKickMember");
        assertTrue(kick, kick.contains("groupId=g1") && kick.contains("members=m7") && kick.contains("isAgain=0"));
    }

    /** A road chat room opens with the join bar, reports the visit, joins, then offers @-members and its settings; leaving the room shows the join bar again. */
    @Test
    public void chatRoomJoinThenSettings() {
        StandIn.answer("road/read/queryGroupInfoForChat", ok("{\"id\":\"g1\",\"groupName\":\"茶室\"}"));
        StandIn.answer("road/read/getBelongRoadId", ok("{\"belongRoadId\":\"r1\"}"));
        // Opens room g1 with the arguments 12 and false. The screen then reports the visit and
        // reads the road id and the room info, checked in that order below.
        BaseChatActivity.launch("g1", 12, false, ChatRoomChatActivity.class);
        ChatRoomChatActivity chat = Screens.open(null);
        String visit = StandIn.request("common/clickBehavior");
        // The visit is reported as clickBehavior type 6 with the room as target.
        assertTrue(visit, visit.contains("type=6") && visit.contains("targetId=g1"));
        assertTrue(StandIn.request("road/read/getBelongRoadId").contains("groupId=g1"));
        assertTrue(StandIn.request("road/read/queryGroupInfoForChat").contains("groupId=g1"));
        StandIn.until(() -> "茶室".contentEquals(chat.mActionBarLayout.mTitleView.getText()));
        // The join bar is visible before joining, and once the join request for user 1001 and g1
        // is sent it must turn GONE.
        View access = chat.findViewById(R.id.accessChatRoom);
        assertEquals(View.VISIBLE, access.getVisibility());
        access.performClick();
        String join = StandIn.request("road/write/verifyJoinGroup");
        assertTrue(join, join.contains("targetId=1001") && join.contains("groupId=g1"));
        StandIn.until(() -> access.getVisibility() == View.GONE);
        ((EditText) chat.findViewById(R.id.input)).setText("@");
        // Typing a single @ into the input, set just above, starts the friend list with type 4 for
        // room g1.
        Intent at = Screens.next(chat);
        assertEquals(FriendListActivity2.class.getName(), at.getComponent().getClassName());
        assertEquals(4, at.getIntExtra("type", 0));
        assertEquals("g1", at.getStringExtra("groupId"));
        // The menu image leads to the room settings, which receive the room as chatRoomId.
        chat.mActionBarLayout.mMenuImage.performClick();
        Intent settings = Screens.next(chat);
        assertEquals(AffiliationChatRoomSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("g1", settings.getStringExtra("chatRoomId"));

        // sendLeaveBus is static and reaches the open chat with no reference to it. The join bar
        // must be visible again at once, with no wait.
        ChatRoomChatActivity.sendLeaveBus();
        assertEquals(View.VISIBLE, access.getVisibility());
    }
}
