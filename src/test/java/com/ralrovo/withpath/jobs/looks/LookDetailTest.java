/*
 * Exercises the look detail screens against replies set in login: look L1 by user 1001 with isMy
 * 1, one comment C1, a purse, and an account with realAuth 1. Most tests use openDetail, which
 * launches LookDetailsActivity2 for L1 and waits for the author name. They then click through
 * like, comment, delete, share, reward and paid-video flows and read the sent request lines back.
 * Other tests cover the comment thread screen, the reward screen used as a price picker, the older
 * detail screen and the lottery invitation share.
 */
package com.ralrovo.withpath.jobs.looks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralrovo.withpath.jobs.looks.Looks.row;
import static com.ralrovo.withpath.jobs.looks.Looks.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.login.SetRewordActivity;
import com.ralrovo.withpath.activities.lottery.LotteryActivity;
import com.ralrovo.withpath.activities.looks.CommentActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity;
import com.ralrovo.withpath.activities.looks.LookDetailsActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** Look detail, comment threads, share, reward. */
@RunWith(RobolectricTestRunner.class)
public class LookDetailTest {
    static {
        // Starts StandIn when the class loads, before login sets its replies.
        StandIn.start();
    }

    /**
     * likes 3 becomes 4 after a like, isMy 1 gives the owner's menu, and fkId R1 is sent as
     * parentId in the like request.
     */
    static final String LOOK = "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"L1\",\"fkId\":\"R1\",\"uid\":\"1001\","
            + "\"nickName\":\"Ann\",\"content\":\"hello look\",\"type\":1,\"likes\":3,\"isLiked\":0,\"comments\":1,"
            + "\"isMy\":1,\"relationship\":3,\"createTime\":1700000000000}]}";
    /**
     * The same reply serves both the comment list and the single-comment query, so the thread
     * header and the list both show C1.
     */
    static final String COMMENTS = "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"C1\",\"fkId\":\"L1\",\"uid\":\"2002\","
            + "\"nickName\":\"Bob\",\"comment\":\"nice one\",\"likes\":0,\"isLiked\":0,\"comments\":2,\"updateTime\":1700000000000}]}";

    @Before
    public void login() {
        StandIn.answer("look/read/queryLookById", LOOK);
        StandIn.answer("comment/read/queryCommentByFkId", COMMENTS);
        StandIn.answer("comment/read/queryCommentById", COMMENTS);
        // The purse reply is ready for any screen that asks for the balance during reward or
        // buying.
        StandIn.answer("user/read/userPrecisePurse", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"uid\":\"1001\","
                + "\"moneyNi\":100,\"moneyHui\":50,\"moneyNiPao\":150,\"moneyYubi\":3}}");
        // realAuth 1 is the account state under which the reward screen shows its warning dialog
        // before sending.
        Looks.login("{\"realAuth\":1,\"mainRoad\":{\"id\":\"R1\"}}");
    }

    /**
     * Waiting for the name keeps callers from touching views before the look reply has been
     * applied.
     */
    static LookDetailsActivity2 openDetail() {
        LookDetailsActivity2.launch("L1");
        LookDetailsActivity2 activity = started(LookDetailsActivity2.class);
        TextView name = activity.findViewById(R.id.name);
        StandIn.until(() -> "Ann".equals(name.getText().toString()));
        return activity;
    }

    /** The detail shows the look; like, comment and delete reach the server. */
    @Test
    public void lookDetail() {
        LookDetailsActivity2 activity = openDetail();
        // lookId=L1 confirms that the id passed to launch reaches the query.
        assertTrue(StandIn.request("look/read/queryLookById").contains("lookId=L1"));
        assertEquals("hello look", ((TextView) activity.findViewById(R.id.content)).getText().toString());

        activity.findViewById(R.id.likeLayout).performClick();
        String like = StandIn.request("liked/write/addOrDeleteLiked");
        assertTrue(like, like.contains("fkId=L1") && like.contains("parentId=R1") && like.contains("type=0"));
        // Checked right after the request, so the count is raised from 3 to 4 on the screen
        // without waiting for a reply.
        assertEquals("4", ((TextView) activity.findViewById(R.id.like)).getText().toString());

        EditText edit = activity.findViewById(R.id.commentEdit);
        edit.setText("great");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String comment = StandIn.request("comment/write/addComment");
        // level=1 marks a comment on the look itself; replies inside a thread send level=2.
        assertTrue(comment, comment.contains("fkId=L1") && comment.contains("comment=great") && comment.contains("level=1"));

        activity.findViewById(R.id.menuImage).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView actions = menu.findViewById(R.id.actionRecycler);
        // Three actions are offered to the owner; position 2 is delete.
        assertEquals(3, actions.getAdapter().getItemCount());
        row(actions, 2).performClick();
        assertTrue(StandIn.request("look/write/deleteLook").contains("lookId=L1"));
        // The screen closes only after the delete reply, so it is polled.
        StandIn.until(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** Rules: an empty comment is refused; a look the server refuses shows its message and closes on confirm. */
    @Test
    public void detailRules() {
        LookDetailsActivity2 activity = openDetail();
        ((EditText) activity.findViewById(R.id.commentEdit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评论内容...", ShadowToast.getTextOfLatestToast());

        // Code 9001 refuses the look; its msg is shown as a toast, and a dialog with a sure button
        // follows.
        StandIn.answer("look/read/queryLookById", "{\"code\":9001,\"msg\":\"look removed\"}");
        LookDetailsActivity2.launch("L2");
        LookDetailsActivity2 gone = started(LookDetailsActivity2.class);
        // Polls until a showing dialog has the sure button, which tells the confirm dialog apart
        // from any earlier one.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
        assertEquals("look removed", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Confirming the dialog closes the screen for the refused look.
        assertTrue(gone.isFinishing());
    }

    /** A comment row opens its thread, which loads the replies and posts a reply. */
    @Test
    public void commentThread() {
        LookDetailsActivity2 activity = openDetail();
        RecyclerView comments = activity.findViewById(R.id.commentRecycler);
        // Waits for more than one row, because the header takes row 0 and the comment comes after
        // it.
        StandIn.until(() -> comments.getAdapter().getItemCount() > 1);
        row(comments, 1).performClick();   // row 0 is the header
        CommentActivity thread = started(CommentActivity.class);
        // The thread loads its replies by fkId; here it is enough that the request was sent.
        String replies = StandIn.request("comment/read/queryCommentByFkId");
        TextView content = thread.findViewById(R.id.content);
        StandIn.until(() -> "nice one".equals(content.getText().toString()));
        assertTrue(StandIn.request("comment/read/queryCommentById").contains("commentId=C1"));

        // Clearing the log means the addComment line below is the reply and not an earlier
        // request.
        StandIn.LOG.clear();
        EditText edit = thread.findViewById(R.id.commentEdit);
        edit.setText("me too");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String reply = StandIn.request("comment/write/addComment");
        // fkId is now the comment C1 and level is 2, so the reply is attached to the comment, not
        // the look.
        assertTrue(reply, reply.contains("fkId=C1") && reply.contains("level=2") && reply.contains("comment=me too"));
        StandIn.until(() -> "评论成功 ：）".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Rule: the owner of a comment may delete it; the thread closes after the server agrees. */
    @Test
    public void deleteOwnComment() {
        // The second argument is the comment's author; 1001 matches the logged-in account, and no
        // comment reply is needed.
        CommentActivity.launch("C9", "1001", RuntimeEnvironment.getApplication());
        CommentActivity thread = started(CommentActivity.class);
        thread.findViewById(R.id.menuText).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String delete = StandIn.request("comment/write/deleteComment");
        // The delete carries the comment id and type=0.
        assertTrue(delete, delete.contains("commentId=C9") && delete.contains("type=0"));
        StandIn.until(thread::isFinishing);
    }

    /** Sharing a look picks a platform; no client app is installed, which the user is told. */
    @Test
    public void shareLook() {
        LookDetailsActivity2 activity = openDetail();
        // The relay area opens the share sheet as a dialog.
        activity.findViewById(R.id.relayLayout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        row(sheet.findViewById(R.id.shareRecycler), 1).performClick();   // WeChat
        // With no client installed, the share fails straight away with a toast and the sheet is
        // dismissed.
        StandIn.until(() -> "请检查是否安装了相关客户端".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!sheet.isShowing());
    }

    /** The reward button opens the reward screen; a confirmed amount is sent and the first-pay warning shown. */
    @Test
    public void rewardLook() {
        // The amount reply must be set beforehand, because confirming posts it at once.
        StandIn.answer("money/write/addReceiveAmount", "{\"code\":9000,\"msg\":\"ok\"}");
        LookDetailsActivity2 activity = openDetail();
        activity.findViewById(R.id.rewardBtn).performClick();
        // The reward screen runs for result; its intent carries the look, which comes back as
        // lookId=L1.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SetRewordActivity reward = Robolectric.buildActivity(SetRewordActivity.class, intent).setup().get();
        ((EditText) reward.findViewById(R.id.input)).setText("5");
        reward.findViewById(R.id.menuText).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The warning appears before anything is sent; only the positive button posts the amount.
        assertTrue(shadowOf(ask).getMessage().toString().contains("您还没实名认证"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String line = StandIn.request("money/write/addReceiveAmount");
        // The typed 5 is sent unchanged as receiveAmount.
        assertTrue(line, line.contains("lookId=L1") && line.contains("receiveAmount=5"));
        StandIn.until(reward::isFinishing);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
    }

    /** Rules as a price picker: empty, below minimum and non-numeric amounts are refused; a valid one is returned. */
    @Test
    public void pricePickerRules() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // REQUEST_WATCH_VIDEO with empty strings opens the same screen with no look attached, so
        // confirming returns the amount instead of posting it.
        SetRewordActivity.launchResult(caller, SetRewordActivity.REQUEST_WATCH_VIDEO, "", "");
        SetRewordActivity picker = Robolectric.buildActivity(SetRewordActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        EditText input = picker.findViewById(R.id.input);
        View ok = picker.findViewById(R.id.menuText);
        // The checks run in order: empty, then below the minimum, then non-numeric; each refusal
        // keeps the screen open.
        ok.performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        input.setText("0");
        ok.performClick();
        // 0 counts as a number but falls below the minimum, so it gets its own message rather than
        // the non-numeric one.
        assertEquals("最小金额为1g", ShadowToast.getTextOfLatestToast());
        input.setText("abc");
        ok.performClick();
        assertEquals("输入金额异常", ShadowToast.getTextOfLatestToast());
        input.setText("12");
        ok.performClick();
        assertTrue(picker.isFinishing());
        // The amount comes back as text in the reward extra, here "12".
        assertEquals("12", shadowOf(picker).getResultIntent().getStringExtra("reward"));
    }

    /** An unbought paid video asks before buying; the bought video unlocks, a refused buy leaves it locked. */
    @Test
    public void buyPaidVideo() {
        // isBuy 0 and isMy 0 lock the video; rewardAmount 5 appears both in the lock label and in
        // the buy question.
        StandIn.answer("look/read/queryLookById", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"V1\",\"fkId\":\"R1\","
                + "\"uid\":\"2002\",\"nickName\":\"Ann\",\"content\":\"my trip\",\"type\":3,\"isMy\":0,\"isBuy\":0,"
                + "\"rewardAmount\":5,\"videoUrl\":\"http://127.0.0.1:1/v.mp4\",\"relationship\":1}]}");
        LookDetailsActivity2 activity = openDetail();
        View locked = activity.findViewById(R.id.videoLayout);
        assertEquals(View.VISIBLE, locked.getVisibility());
        assertEquals("查看需要5g", ((TextView) activity.findViewById(R.id.videoPayMoney)).getText().toString());

        // The refusal comes first: the server's msg becomes the toast and the lock stays.
        StandIn.answer("money/write/buyPaidVideo", "{\"code\":9001,\"msg\":\"not enough mud\"}");
        locked.performClick();
        // The purchase is only requested after the question dialog is confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> "not enough mud".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, locked.getVisibility());

        // Clearing the log means the next request check sees only the second purchase.
        StandIn.LOG.clear();
        StandIn.answer("money/write/buyPaidVideo", "{\"code\":9000,\"msg\":\"ok\"}");
        locked.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否花费5g泥来观看本视频", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.request("money/write/buyPaidVideo").contains("lookId=V1"));
        // The lock hides only after the success reply, so it is polled.
        StandIn.until(() -> locked.getVisibility() == View.GONE);
        // Once bought, a label marks the video as bought.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoBuyLabel).getVisibility());
    }

    /** The older detail screen (links, pushes) shows a look, likes it and sends a comment; a refused look shows its message. */
    @Test
    public void lookDetailFromLink() {
        // The older screen takes a leading 1 before the id and reads the same L1 reply.
        LookDetailsActivity.launch(1, "L1");
        LookDetailsActivity activity = started(LookDetailsActivity.class);
        TextView text = activity.findViewById(R.id.include_look_text);
        StandIn.until(() -> "hello look".equals(text.getText().toString()));
        assertTrue(StandIn.request("look/read/queryLookById").contains("lookId=L1"));

        activity.findViewById(R.id.like).performClick();
        assertTrue(StandIn.request("liked/write/addOrDeleteLiked").contains("fkId=L1"));
        TextView like = activity.findViewById(R.id.like);
        // Here the new count is polled, waiting for it to read 4.
        StandIn.until(() -> "4".equals(like.getText().toString()));

        EditText edit = activity.findViewById(R.id.commentEdit);
        edit.setText("lovely");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(StandIn.request("comment/write/addComment").contains("comment=lovely"));

        // A refused look on this screen also ends in a dialog whose sure button closes it.
        StandIn.answer("look/read/queryLookById", "{\"code\":9001,\"msg\":\"look removed\"}");
        LookDetailsActivity.launch(1, "L2");
        LookDetailsActivity gone = started(LookDetailsActivity.class);
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(gone.isFinishing());
    }

    /** The lottery's invitation card is shared as a picture once the invitation code has made it. */
    @Test
    public void shareInvitation() {
        // The invitation code AB12 is needed to make the share card; the two lottery replies are
        // kept empty so the screen loads without records.
        StandIn.answer("user/read/queryOwnInvitation", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"invitation\":\"AB12\"}}");
        StandIn.answer("lottery/read/queryLotteryRecord", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[]}");
        StandIn.answer("lottery/read/queryLotteryInfo", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"awardRecord\":[],\"unlotterys\":1}}");
        LotteryActivity.launch();
        LotteryActivity lottery = started(LotteryActivity.class);
        // Blocks until the invitation request has been sent.
        StandIn.request("user/read/queryOwnInvitation");
        // mShareFilePath is read by reflection; it is set once the card picture exists, which must
        // happen before sharing.
        StandIn.until(() -> ReflectionHelpers.getField(lottery, "mShareFilePath") != null);
        // This view opens the share sheet for the card.
        lottery.findViewById(R.id.chance44).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        row(sheet.findViewById(R.id.shareRecycler), 2).performClick();   // Moments
        StandIn.until(() -> "请检查是否安装了相关客户端".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // As with the look share, a missing client dismisses the sheet after the toast.
        assertTrue(!sheet.isShowing());
    }
}
