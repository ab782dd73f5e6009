/*
 * Robolectric tests for another user's page (user 2002, Bob) and the screens reached from it
 * (permissions, remark, notes, golden words), plus invitation codes, a road blurb, a private
 * letter and a group image. userPage sets the friend reply with the relationship a test needs,
 * launches UserDetailActivity and waits until the title shows Bob; started, menu and startedWhen
 * then build whatever the last click or load started. Login, request log and the open and follow
 * helpers come from SettingsTest. Each test sets replies with StandIn.answer before a screen asks
 * for them, then checks the requests sent, the toasts shown and the local cache.
 */
package com.ralrovo.withpath.jobs.profile;

import static com.ralrovo.withpath.jobs.profile.SettingsTest.follow;
import static com.ralrovo.withpath.jobs.profile.SettingsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.activities.common.BigImageActivity;
import com.ralrovo.withpath.data.IMData2.IMAffiliation;
import com.ralrovo.withpath.widget.SendPrivateMessageDialog;
import android.view.inputmethod.EditorInfo;
import org.litepal.LitePal;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.group.InvitationActivity;
import com.ralrovo.withpath.activities.user.GoldPictureActivity;
import com.ralrovo.withpath.activities.user.UserDetailActivity;
import com.ralrovo.withpath.activities.user.UserLimitActivity;
import com.ralrovo.withpath.activities.user.UserRemarkActivity;
import com.ralrovo.withpath.activities.user.UserSubMarkActivity;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrovo.widget.LimitNumberEdit;

/** Another user's page and what it leads to, and the invitation codes. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    static {
        // Runs when this class loads, before any of its tests.
        StandIn.start();
    }

    @Before
    public void login() {
        // Set before login so every test gets an empty first page for this path.
        StandIn.answer("look/read/queryLookByUid", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":[]}");
        SettingsTest.loggedIn();
    }

    /** Bob's page, with the relationship the server reports. */
    private static Activity userPage(int relationship) {
        // relationship is 0 for stranger tests and 2 for friend tests; othersnot 1, inotsee 1 and
        // blacklist 0 are the starting flags that permissions() expects to see sent back.
        StandIn.answer("friend/read/queryUserByFid", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"2002\",\"nickName\":\"Bob\","
                + "\"userName\":\"bob01\",\"gender\":\"男\",\"relationship\":" + relationship + ",\"followeds\":5,\"follows\":3,"
                + "\"signature\":\"hi\",\"othersnot\":1,\"inotsee\":1,\"blacklist\":0}}");
        // Started from the application context, so started(null) finds it on the application's
        // shadow.
        UserDetailActivity.launch("2002", "2002", RuntimeEnvironment.getApplication());
        Activity page = started(null);
        // The title is filled only from the reply, so once it reads Bob the page holds his data.
        StandIn.until(() -> ((TextView) page.findViewById(R.id.title)).getText().toString().equals("Bob"));
        return page;
    }

    /** Opens what the activity (or the app, from its own context) started last. */
    private static Activity started(Activity from) {
        // With from null only the application's shadow is read; with an activity its own shadow is
        // tried first.
        Intent next = from == null ? null : shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Only the activity is returned, so screens opened this way are never paused or
            // destroyed by the test.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a row of the page's more-menu. */
    private static Activity menu(Activity page, int row) {
        page.findViewById(R.id.menuImage).performClick();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // The list is measured and laid out by hand so its rows get view holders before one is
        // looked up by position.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // On a friend's page, row 0 opens permissions and row 1 opens the remark, as the tests
        // below rely on.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        return started(page);
    }

    /** The page shows the user; following him is sent, shown and cached. */
    @Test
    public void viewAndFollowUser() {
        Activity page = userPage(0);
        // followeds 5 from the reply is the followed count.
        assertEquals("5", ((TextView) page.findViewById(R.id.followedCount)).getText().toString());
        TextView followBtn = page.findViewById(R.id.followBtn);
        assertEquals("跟随", followBtn.getText().toString());
        // The reply's relationship 2 should turn the button into the chat label and be written to
        // the friend cache.
        StandIn.answer("friend/write/addFollow", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"2002\",\"nickName\":\"Bob\",\"relationship\":2}}");
        followBtn.performClick();
        // addFollow is sent form-encoded with fid.
        assertTrue(StandIn.request("friend/write/addFollow").contains("fid=2002"));
        StandIn.until(() -> followBtn.getText().toString().equals("聊天"));
        assertEquals(2, FriendPersistHelper.findFriendCache("2002").getRelationship());

        StandIn.answer("friend/read/queryFollow", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[]}");
        follow(page, R.id.alongwith);
        // The follow list opened from alongwith asks for this user's follows.
        assertTrue(StandIn.request("friend/read/queryFollow").contains("2002"));
    }

    /** Rules: golden words are for friends only; the more-menu refuses a remark for a stranger. */
    @Test
    public void strangerLimits() {
        Activity page = userPage(0);
        // With relationship 0 the golden button only shows a toast.
        page.findViewById(R.id.golden).performClick();
        assertEquals("成为好友才能添加金玉良言哦！", ShadowToast.getTextOfLatestToast());
        // The menu steps are written out here because menu() would then wait for a started screen,
        // and none starts for a stranger.
        page.findViewById(R.id.menuImage).performClick();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("您和那个他还不是好友哦", ShadowToast.getTextOfLatestToast());
    }

    /** A friend's question is answered, a label picked, and the drawing goes to upload. */
    @Test
    public void writeGoldenWords() {
        // status 0 lets this week's golden words go ahead; the next two replies set the question,
        // picture question and labels shown later.
        StandIn.answer("goldsay/read/isAddGoldSayForWeek", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"status\":0}}");
        StandIn.answer("goldsay/read/queryGoldSayQuestionByUid", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"question\":\"Best trip?\",\"picQuestion\":\"Draw it\"}}");
        StandIn.answer("goldsay/read/queryChooseGoldSayLabel", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"kind\":1}]}");
        // A 9001 reply to the upload token stops the upload, and its msg becomes the toast the
        // test waits for.
        StandIn.answer("common/getUpToken", "{\"code\":9001,\"msg\":\"no upload here\"}");
        Activity page = userPage(2);
        page.findViewById(R.id.golden).performClick();
        // The golden screen starts only after the weekly check has been requested.
        Activity golden = startedWhen(page, "goldsay/read/isAddGoldSayForWeek");
        StandIn.until(() -> ((TextView) golden.findViewById(R.id.question)).getText().toString().equals("Best trip?"));
        ((LimitNumberEdit) golden.findViewById(R.id.tagInput)).setText("kind");
        ((LimitNumberEdit) golden.findViewById(R.id.wantInput)).setText("Thanks!");
        // Label and wish are filled but the answer is empty, so next is refused.
        golden.findViewById(R.id.next).performClick();
        assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
        ((LimitNumberEdit) golden.findViewById(R.id.questionInput)).setText("Tibet");
        golden.findViewById(R.id.next).performClick();

        Activity picture = started(golden);
        assertTrue(picture instanceof GoldPictureActivity);
        assertEquals("Draw it", ((TextView) picture.findViewById(R.id.picture_question)).getText().toString());
        // An empty drawing is refused with the same toast as an empty answer.
        picture.findViewById(R.id.publish).performClick();
        assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
        long t = SystemClock.uptimeMillis();
        android.view.View palette = picture.findViewById(R.id.palette);
        // Down, move and up, 10 ms apart, draw one stroke from (10,10) to (60,80), so the drawing
        // is no longer empty.
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 80, 0));
        picture.findViewById(R.id.publish).performClick();
        StandIn.request("common/getUpToken");
        // Uploads cannot reach their service here, so nothing is submitted.
        StandIn.until(() -> "no upload here".equals(ShadowToast.getTextOfLatestToast()));
        // Lets pending work finish, so the log check cannot pass just because a request has not
        // been sent yet.
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("addGoldSayForUser"));
    }

    private static Activity startedWhen(Activity page, String path) {
        // Waits for the request first, because the screen starts some time after it rather than
        // directly on the click.
        StandIn.request(path);
        // peek leaves the intent queued so started(null) can take it.
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started(null);
    }

    /** The remark name is saved to the server and the friend cache; the memory notes are sent too. */
    @Test
    public void remarkAndNotes() {
        // relation colleague is what the notes screen should show; remarkName B fills the remark's
        // name field.
        StandIn.answer("friend/read/queryFriendsInfo", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"2002\",\"remarkName\":\"B\","
                + "\"labelling\":\"work\",\"knowtime\":\"946684800000\",\"relation\":\"colleague\"}}");
        Activity page = userPage(2);
        // Row 1 opens the remark screen for a friend, where strangerLimits got a toast.
        Activity remark = menu(page, 1);
        assertTrue(remark instanceof UserRemarkActivity);
        EditText name = remark.findViewById(R.id.name);
        StandIn.until(() -> name.getText().toString().equals("B"));
        // Notes open on top of the remark, which stays open, so the remark's name field is used
        // again afterwards.
        Activity notes = follow(remark, R.id.bottom).get();
        assertTrue(notes instanceof UserSubMarkActivity);
        assertEquals("colleague", ((TextView) notes.findViewById(R.id.relation)).getText().toString());
        ((EditText) notes.findViewById(R.id.gotoplaces)).setText("Lhasa");
        notes.findViewById(R.id.menuText).performClick();
        // The notes send carries fid as a form field and the notes as JSON, so both forms are
        // checked.
        String mark = StandIn.request("friend/write/updateFriendsMark");
        assertTrue(mark, mark.contains("fid=2002") && mark.contains("\"gotoplaces\":\"Lhasa\""));

        name.setText("Bobby");
        remark.findViewById(R.id.menuText).performClick();
        String sent = StandIn.request("friend/write/updateFriendsInfo");
        assertTrue(sent, sent.contains("\"remarkName\":\"Bobby\"") && sent.contains("fid=2002"));
        StandIn.until(remark::isFinishing);
        // Once saved, the remark name becomes the cached friend's nick name.
        assertEquals("Bobby", FriendPersistHelper.findFriendCache("2002").getNickName());
    }

    /** Rule: a remark with every field empty is refused. */
    @Test
    public void emptyRemarkRefused() {
        // The reply holds only fid, so every remark field is empty.
        StandIn.answer("friend/read/queryFriendsInfo", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"2002\"}}");
        UserRemarkActivity.launch(RuntimeEnvironment.getApplication(), "2002");
        Activity remark = started(null);
        remark.findViewById(R.id.menuText).performClick();
        assertEquals("您没有修改任何信息", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        // Refusal must happen before any request, so no updateFriendsInfo appears in the log.
        assertFalse(StandIn.LOG.toString().contains("updateFriendsInfo"));
    }

    /** The three permission flags are toggled and sent; the follow toggle cancels after confirming. */
    @Test
    public void permissions() {
        Activity limit = menu(userPage(2), 0);
        assertTrue(limit instanceof UserLimitActivity);
        TextView followState = limit.findViewById(R.id.follow_state);
        // With relationship 2 the follow state offers to cancel.
        assertEquals("取消跟随", followState.getText().toString());
        RecyclerView rv = limit.findViewById(R.id.recycler);
        // Tapping row 2 should turn blacklist from 0 to 1, leaving othersnot and inotsee at the 1
        // from the reply, as the check below expects.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        limit.findViewById(R.id.menuText).performClick();
        String sent = StandIn.request("friend/write/updateFriendsInfo");
        assertTrue(sent, sent.contains("\"blacklist\":1") && sent.contains("\"othersnot\":1") && sent.contains("\"inotsee\":1"));
        StandIn.until(limit::isFinishing);

        StandIn.answer("friend/write/cancelFollow", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"2002\",\"relationship\":0}}");
        // The screen is never destroyed, so its follow view still responds after it finishes.
        followState.performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling goes through an AlertDialog; its positive button confirms.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.request("friend/write/cancelFollow").contains("fid=2002"));
        // The reply's relationship 0 turns the label back to follow.
        StandIn.until(() -> followState.getText().toString().equals("跟随"));
    }

    /** My code is shown and copied; a code typed on the next screen joins its road. */
    @Test
    public void invitationCodes() {
        StandIn.answer("user/read/queryOwnInvitation", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"invitation\":\"INV42\"}}");
        // An empty group list answers the group query made later in the test.
        StandIn.answer("road/read/queryMyGroupsByType", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[]}");
        Activity invitation = open(InvitationActivity.class).get();
        TextView code = invitation.findViewById(R.id.code);
        StandIn.until(() -> code.getText().toString().equals("INV42"));
        // Tapping the code copies it to the clipboard and shows a toast.
        code.performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // inputCode opens the screen where a road's code is typed.
        Activity join = follow(invitation, R.id.inputCode).get();
        ((EditText) join.findViewById(R.id.input)).setText("ROAD7");
        join.findViewById(R.id.menuText).performClick();
        // The code is sent form-encoded as invitation=....
        assertTrue(StandIn.request("road/write/intoBelongRoadByInvitation").contains("invitation=ROAD7"));
        StandIn.until(join::isFinishing);
        assertEquals("进路成功", ShadowToast.getTextOfLatestToast());
        // The group list is requested too.
        StandIn.request("road/read/queryMyGroupsByType");
    }

    /** Rules: an empty code is refused; a server refusal is shown and the screen stays. */
    @Test
    public void invitationErrors() {
        Activity join = open(com.ralrovo.withpath.activities.user.AffiliationCodeActivity.class).get();
        ((com.ralrovo.withpath.activities.user.AffiliationCodeActivity) join).accessAffiliation();
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
        // A 9001 reply's msg is what the toast shows.
        StandIn.answer("road/write/intoBelongRoadByInvitation", "{\"code\":9001,\"msg\":\"code expired\"}");
        ((EditText) join.findViewById(R.id.input)).setText("OLD1");
        join.findViewById(R.id.menuText).performClick();
        StandIn.until(() -> "code expired".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open so the user can try another code.
        assertFalse(join.isFinishing());
        StandIn.answer("road/write/intoBelongRoadByInvitation", "{\"code\":9000,\"msg\":\"ok\"}");
    }

    /** The main road's blurb opens from the page; a private letter is sent from its dialog. */
    @Test
    public void roadBlurbAndPrivateLetter() {
        // groupCount 12 should show as the member number with its unit.
        StandIn.answer("road/read/queryRoadInfo", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"groupBlurb\":\"Hikers\",\"groupCount\":12,\"groupLevel\":3}}");
        Activity page = userPage(2);
        page.findViewById(R.id.mainImage).performClick();
        // The road query carries a groupId field.
        assertTrue(StandIn.request("road/read/queryRoadInfo").contains("groupId="));
        TextView number = ShadowDialog.getLatestDialog().findViewById(R.id.number);
        StandIn.until(() -> number.getText().toString().equals("12人"));

        // As PrivateMessageAdapter opens it for a letter's sender.
        SendPrivateMessageDialog letter = new SendPrivateMessageDialog(page);
        // Shown before its params and widget are set, in the order the test follows.
        letter.show();
        letter.setSendParams("2002", null, 0);
        letter.setWidget("Bob", null);
        EditText input = letter.findViewById(R.id.input);
        // The keyboard's send action with empty input is refused.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("私信不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("Nice photos");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String sent = StandIn.request("message/write/sendPrivateMessage");
        // reciverId and mbody carry recipient and text as form fields.
        assertTrue(sent, sent.contains("reciverId=2002") && sent.contains("mbody=Nice photos"));
        // The dialog closes after sending.
        StandIn.until(() -> !letter.isShowing());
    }

    /** BigImageActivity (no caller) shows a joined group, stores it and returns to the main screen. */
    @Test
    public void joinedGroupImage() {
        StandIn.answer("road/read/queryGroupInfo", "{\"code\":9000,\"msg\":\"ok\",\"currentime\":1,\"ret\":{\"groupName\":\"Hikers\",\"groupHead\":\"h\"}}");
        // Launched with a code and group id g77, from the application context.
        BigImageActivity.launch("INV42", "g77", RuntimeEnvironment.getApplication());
        Activity big = started(null);
        assertTrue(StandIn.request("road/read/queryGroupInfo").contains("groupId=g77"));
        // The group is stored in LitePal as an IMAffiliation keyed by who; polling waits for the
        // write that follows the reply.
        StandIn.until(() -> !LitePal.where("who = ?", "g77").find(IMAffiliation.class).isEmpty());
        assertEquals("Hikers", LitePal.where("who = ?", "g77").find(IMAffiliation.class).get(0).getName());
        // Tapping the image returns to MainActivity.
        big.findViewById(R.id.bigImage).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
