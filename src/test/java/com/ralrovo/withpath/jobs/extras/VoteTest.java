/*
 * Covers voting from a group chat. A vote notice message is stored, the group chat is opened
 * through Chats, and the notice is tapped. VoteActivity is then built from the intent that tap
 * starts. The vote helper builds the queryVoteDetails reply, so a test can switch from an open
 * vote to an answered one. option waits for a row to be bound before using it. A submit goes
 * through the menu text and a confirm dialog and must produce a road_vote request naming the
 * picked options.
 */
package com.ralrovo.withpath.jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.group.VoteActivity;
import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {
    static {
        StandIn.start();
    }

    /**
     * isVote is set on the vote, and picked is set on the first two options only; the third is
     * never picked. The counts are fixed at 2, 1 and 0 of 3, so the shares read 67%, 33% and 0%.
     */
    private static String vote(int isVote, int picked) {
        return "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"v-1\",\"voteType\":1,\"voteContent\":\"周末去哪\","
                + "\"createTime\":1700000000000,\"voteCount\":3,\"isVote\":" + isVote + ",\"voteOptions\":["
                + "{\"options\":\"爬山\",\"votePeople\":2,\"voteScale\":\"67%\",\"isOptVote\":" + picked + "},"
                + "{\"options\":\"看海\",\"votePeople\":1,\"voteScale\":\"33%\",\"isOptVote\":" + picked + "},"
                + "{\"options\":\"宅家\",\"votePeople\":0,\"voteScale\":\"0%\",\"isOptVote\":0}]}}";
    }

    @Before
    public void login() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        // Opening the group chat asks for the group info and the user's settings in that group, so
        // both are answered along with the open vote.
        StandIn.answer("common/queryVoteDetails", vote(0, 0));
        StandIn.answer("road/read/queryGroupInfoForChat", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupId\":\"G1\",\"groupName\":\"周末群\"}}");
        StandIn.answer("road/read/queryMyGroupSetInfoByGroupId", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupRemarkName\":\"Lan\"}}");
        StandIn.LOG.clear();
    }

    /** Opens the vote from its notice bubble in a group chat: the notice is stored, the chat opened and the bubble tapped. */
    private static VoteActivity openFromNotice() {
        IMMessage message = new IMMessage();
        message.setI("m-3");
        message.setS("2002");
        message.setR("1001");
        message.setG("G1");
        message.setT(5);
        message.setD(1700000000000L);
        // messageType 7 with extraID v-1 makes the notice whose tap opens vote v-1.
        message.setM("{\"messageType\":7,\"content\":\"发起了投票：周末去哪\",\"extraID\":\"v-1\",\"status\":1}");
        GroupChatActivity chat = Chats.open(message, 5, GroupChatActivity.class);
        View notice = Chats.newest(chat);
        // The bubble's title is checked before the tap, so a wrong message kind fails here rather
        // than later.
        assertEquals("投票", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        notice.performClick();
        // The notice starts VoteActivity from the chat, so the intent is read from the chat's
        // shadow.
        Intent next = shadowOf(chat).getNextStartedActivity();
        return Robolectric.buildActivity(VoteActivity.class, next).setup().get();
    }

    private static View option(RecyclerView list, int position) {
        StandIn.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The vote shows its options; two picked and confirmed are sent, and the result is loaded again. */
    @Test
    public void voteFromRoadNotice() {
        VoteActivity vote = openFromNotice();
        assertTrue(StandIn.request("common/queryVoteDetails").contains("id=v-1"));
        RecyclerView list = vote.findViewById(R.id.recycler);
        // Waiting for the last row means all three options have loaded before the title and total
        // are read.
        option(list, 2);
        assertEquals("周末去哪", ((TextView) vote.findViewById(R.id.titleVote)).getText().toString());
        // voteCount 3 is shown as the total.
        assertEquals("3人已投", ((TextView) vote.findViewById(R.id.total)).getText().toString());
        option(list, 0).performClick();
        option(list, 1).performClick();
        // The test waits for the second pick's circle to turn activated, so both picks are in
        // place before confirming.
        StandIn.until(() -> option(list, 1).findViewById(R.id.circle).isActivated());

        // Before confirming, the details answer switches to the voted form and the log is cleared,
        // so the reload after the vote is the one found.
        StandIn.answer("common/queryVoteDetails", vote(1, 1));
        StandIn.LOG.clear();
        vote.findViewById(R.id.menuText).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String sent = StandIn.request("road_vote");
        // Picked options are sent by their text, joined with a comma in list order.
        assertTrue(sent, sent.contains("id=v-1") && sent.contains("options=爬山,看海"));
        StandIn.request("common/queryVoteDetails");
        // The test waits for row 0's percent line, which then combines votePeople 2 and voteScale
        // 67% with two spaces between them.
        StandIn.until(() -> list.findViewHolderForAdapterPosition(0) != null
                && option(list, 0).findViewById(R.id.percent).getVisibility() == View.VISIBLE);
        assertEquals("2票  67%", ((TextView) option(list, 0).findViewById(R.id.percent)).getText().toString());
    }

    /** Rules: confirming with nothing picked asks for a pick; an answered vote can't be sent again. */
    @Test
    public void voteRules() {
        VoteActivity vote = openFromNotice();
        RecyclerView list = vote.findViewById(R.id.recycler);
        // Waiting on row 0 makes sure the list has loaded before confirming with no pick.
        option(list, 0);
        vote.findViewById(R.id.menuText).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with nothing picked is refused with the 请投票 toast.
        StandIn.until(() -> "请投票".equals(ShadowToast.getTextOfLatestToast()));

        // The second opening gets the answered vote, with isVote 1.
        StandIn.answer("common/queryVoteDetails", vote(1, 1));
        VoteActivity done = openFromNotice();
        RecyclerView answered = done.findViewById(R.id.recycler);
        option(answered, 0);
        // On an answered vote a tap leaves the option unactivated. The menu tap shows the
        // already-voted toast straight away.
        option(answered, 2).performClick();
        assertFalse(option(answered, 2).findViewById(R.id.circle).isActivated());
        done.findViewById(R.id.menuText).performClick();
        assertEquals("您已经投过票了", ShadowToast.getTextOfLatestToast());
        // settle runs pending work before the check that no road_vote request went out.
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("road_vote"));
    }
}
