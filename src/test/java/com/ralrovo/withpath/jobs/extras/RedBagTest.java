/*
 * Drives the red bag screens under Robolectric. A plain Activity plays the chat that launches the
 * one-to-one or group send screen. The form is filled and submitted, then the test checks the
 * money request logged by StandIn and the result intent handed back. The last test runs the other
 * way: a received bag in a chat is tapped, which leads to the claim request, the detail screen and
 * the purse. Before each test the user 1001 is logged in and StandIn.LOG is cleared, so later
 * checks see only that test's requests.
 */
package com.ralrovo.withpath.jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.group.GroupMireActivity;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.activities.message.SendMireActivity;
import com.ralrovo.withpath.activities.message.WatchMireActivity;
import com.ralrovo.withpath.activities.wallet.PurseActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedBagTest {
    static {
        // Runs once when the class is loaded, ahead of every test in it.
        StandIn.start();
    }

    @Before
    public void login() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        // The two send endpoints answer with code 9000 and different ids, red-7 for a user and
        // red-8 for a group, so a test can tell which endpoint's id reached the result intent.
        StandIn.answer("money/write/sendRedForUser", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"red-7\"}}");
        StandIn.answer("money/write/sendRedForGroup", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"red-8\"}}");
        StandIn.LOG.clear();
    }

    /** Starts the screen with the intent its launch method starts from a chat screen. */
    private static <T extends Activity> T open(Activity chat, Class<T> type) {
        // getNextStartedActivity takes the intent off the chat's queue, so each call to open must
        // follow exactly one launch.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so the form's views exist
        // before the test types into them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A red bag of 20 to one user is sent with its message, and its id goes back to the chat. */
    @Test
    public void sendRedBagToUser() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument, 2002, comes back in the request as receiveId=2002.
        SendMireActivity.launch(chat, 7, "2002");
        SendMireActivity mire = open(chat, SendMireActivity.class);
        type(mire, R.id.count, "20");
        type(mire, R.id.content, "生日快乐");
        mire.findViewById(R.id.submit).performClick();
        String sent = StandIn.request("money/write/sendRedForUser");
        // The request text is also the assertion message, so a failure prints what was sent.
        assertTrue(sent, sent.contains("receiveId=2002") && sent.contains("redlines=20") && sent.contains("mbody=生日快乐"));
        // The screen finishes only after the send completes, so the test waits for isFinishing
        // before it reads the result intent.
        StandIn.until(mire::isFinishing);
        Intent result = shadowOf(mire).getResultIntent();
        assertEquals("red-7", result.getStringExtra("id"));
        assertEquals("生日快乐", result.getStringExtra("content"));
    }

    /** Rules: an amount that is not a whole number sends nothing; an empty message sends the greeting. */
    @Test
    public void sendRedBagAmountRules() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        SendMireActivity.launch(chat, 7, "2002");
        SendMireActivity mire = open(chat, SendMireActivity.class);
        // 3000000000 is above Integer.MAX_VALUE (2147483647). The test expects the limit toast and
        // no request.
        type(mire, R.id.count, "3000000000");
        mire.findViewById(R.id.submit).performClick();
        assertEquals("金额超出限制", ShadowToast.getTextOfLatestToast());
        // settle lets pending work run first, so the missing sendRedForUser line is not checked
        // too early.
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("sendRedForUser"));
        // With 5 typed and the message box left empty, the sent mbody is the default greeting
        // 恭喜发财.
        type(mire, R.id.count, "5");
        mire.findViewById(R.id.submit).performClick();
        assertTrue(StandIn.request("money/write/sendRedForUser").contains("mbody=恭喜发财"));
    }

    /** A random group bag sends the typed total; the fixed one sends count × each. */
    @Test
    public void sendRedBagToGroup() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is opened for road-3, and the request later carries roadId=road-3 and
        // chatType=2, matching the last launch argument.
        GroupMireActivity.launch(chat, 1028, "road-3", 2);
        GroupMireActivity mire = open(chat, GroupMireActivity.class);
        type(mire, R.id.count, "5");
        type(mire, R.id.count2, "100");
        // In the default mode the typed 100 is the whole amount, so the total reads 100g whatever
        // the count of 5.
        assertEquals("100g", ((TextView) mire.findViewById(R.id.resultMoney)).getText().toString());
        mire.findViewById(R.id.submit).performClick();
        String sent = StandIn.request("money/write/sendRedForGroup");
        assertTrue(sent, sent.contains("rtype=2") && sent.contains("roadId=road-3") && sent.contains("pnumber=5")
                && sent.contains("redlines=100") && sent.contains("chatType=2") && sent.contains("mbody=恭喜发财"));
        StandIn.until(mire::isFinishing);
        assertEquals("red-8", shadowOf(mire).getResultIntent().getStringExtra("id"));

        GroupMireActivity.launch(chat, 1028, "road-3", 2);
        GroupMireActivity fixed = open(chat, GroupMireActivity.class);
        // infoChange switches to the fixed mode and relabels the second field as the amount per
        // bag.
        fixed.findViewById(R.id.infoChange).performClick();
        assertEquals("平均泥数", ((TextView) fixed.findViewById(R.id.mireLabel)).getText().toString());
        type(fixed, R.id.count, "5");
        type(fixed, R.id.count2, "20");
        // 5 bags × 20 each = 100, so both the total and redlines read 100, while rtype changes
        // from 2 to 1.
        assertEquals("100g", ((TextView) fixed.findViewById(R.id.resultMoney)).getText().toString());
        // Clearing the log drops the first send, so request finds the second one.
        StandIn.LOG.clear();
        fixed.findViewById(R.id.submit).performClick();
        sent = StandIn.request("money/write/sendRedForGroup");
        assertTrue(sent, sent.contains("rtype=1") && sent.contains("redlines=100"));
    }

    /** Rules: the group form asks for the count, then the amount; a refused send keeps the screen. */
    @Test
    public void groupRedBagNeedsCountAndAmount() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMireActivity.launch(chat, 1028, "road-3", 2);
        GroupMireActivity mire = open(chat, GroupMireActivity.class);
        // With both fields empty the count is checked first. With a count but no amount, the
        // amount prompt follows.
        mire.findViewById(R.id.submit).performClick();
        assertEquals("请输入麻袋个数", ShadowToast.getTextOfLatestToast());
        type(mire, R.id.count, "5");
        mire.findViewById(R.id.submit).performClick();
        assertEquals("请输入泥数", ShadowToast.getTextOfLatestToast());
        // A 9001 reply replaces the success answer from login. The send reaches the server and is
        // refused, its msg is shown as a toast, and the screen stays open.
        StandIn.answer("money/write/sendRedForGroup", "{\"code\":9001,\"msg\":\"泥不足\"}");
        type(mire, R.id.count2, "100");
        mire.findViewById(R.id.submit).performClick();
        StandIn.until(() -> "泥不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mire.isFinishing());
    }

    /** Tapping a received bag in a chat claims it and shows who took how much; the info row opens the purse. */
    @Test
    public void openRedBagFromChat() {
        // The claim reply has one snatch entry, user 1001 with 2.3, which is the whole bag. The
        // detail screen is expected to show it as 1/1 with a total of 3g.
        StandIn.answer("money/write/receiveRedFromUser", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"nickName\":\"Lan\","
                + "\"mbody\":\"恭喜发财\",\"pnumber\":1,\"rtype\":0,\"redlines\":2.3,"
                + "\"snatch\":[{\"uid\":\"1001\",\"nickName\":\"me\",\"money\":2.3,\"luck\":1,\"createTime\":1700000000000}]}}");
        IMMessage message = new IMMessage();
        message.setI("m-1");
        message.setS("2002");
        message.setR("1001");
        message.setT(6);
        message.setD(System.currentTimeMillis());
        // The body names red-7 as extraID, and the claim request must carry redId=red-7.
        message.setM("{\"messageType\":10,\"extraID\":\"red-7\",\"extraDescription\":\"恭喜发财\",\"name\":\"Lan\",\"status\":1}");
        // Opening the chat fetches the partner's info, so that answer is set before Chats.open.
        StandIn.answer("friend/read/queryFriendsInfoForGroup", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"2002\",\"nickName\":\"Lan\"}}");
        ChatActivity chat = Chats.open(message, 6, ChatActivity.class);
        View bag = Chats.newest(chat);
        assertEquals("恭喜发财", ((TextView) bag.findViewById(R.id.content)).getText().toString());
        bag.findViewById(R.id.mire_bg).performClick();
        assertTrue(StandIn.request("money/write/receiveRedFromUser").contains("redId=red-7"));
        // After the tap, the stored copy of m-1 has isClickRedBag set to true in its body JSON.
        assertTrue(IMMessageHelper.findMessage("m-1").getM().contains("\"isClickRedBag\":true"));

        // The detail screen starts once the claim is handled, so the test polls with
        // peekNextStartedActivity, which leaves the intent queued for the next line.
        StandIn.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(WatchMireActivity.class.getName(), next.getComponent().getClassName());
        WatchMireActivity watch = Robolectric.buildActivity(WatchMireActivity.class, next).setup().get();
        assertEquals("Lan的麻袋", ((TextView) watch.findViewById(R.id.sendName)).getText().toString());
        assertEquals("1/1个麻袋，共3g", ((TextView) watch.findViewById(R.id.count)).getText().toString());
        RecyclerView claims = watch.findViewById(R.id.recycler);
        assertEquals(1, claims.getAdapter().getItemCount());
        // Tapping the info row must start PurseActivity.
        watch.findViewById(R.id.infoLayout).performClick();
        assertEquals(PurseActivity.class.getName(), shadowOf(watch).getNextStartedActivity().getComponent().getClassName());
    }
}
