/*
 * Robolectric tests drive the square, lottery, sign-in and run game screens against the StandIn
 * server. The static block starts the server when the class loads, and before each test a user is
 * saved and the request log cleared, so StandIn.LOG and request checks see only that test's
 * traffic. Each test sets server answers with StandIn.answer before building the activity that
 * reads them, then clicks views and waits with StandIn.until for text, dialogs or started screens.
 * Screens launched through the application context are read with started(); starts made directly
 * by an activity are read from that activity's shadow.
 */
package com.ralrovo.withpath.jobs.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.widget.DefaultImageDialog;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.lottery.LotteryActivity;
import com.ralrovo.withpath.activities.lottery.LotteryAddressActivity;
import com.ralrovo.withpath.activities.lottery.LotteryDialogActivity;
import com.ralrovo.withpath.activities.lottery.LotteryWinActivity;
import com.ralrovo.withpath.activities.lottery.SignNewActivity;
import com.ralrovo.withpath.activities.lottery.SignFinishActivity;
import com.ralrovo.withpath.activities.lottery.SignOldActivity;
import com.ralrovo.withpath.activities.lottery.SignOpenGiftActivity;
import com.ralrovo.withpath.activities.rank.RunRankActivity;
import com.ralrovo.withpath.activities.square.SquareActivity;
import com.ralrovo.withpath.game.run.RunActivity;
import com.ralrovo.withpath.widget.LotsDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a fresh Robolectric application, while the StandIn server and its answers last
 * for the class.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    static {
        StandIn.start();
    }

    /**
     * Minimal success answer, for calls where only a success code matters.
     */
    private static final String OK = "{\"code\":9000,\"msg\":\"ok\"}";

    @Before
    public void login() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "name", "token-1001", null, null);
        StandIn.LOG.clear();
    }

    private static String text(Activity activity, int id) {
        // Cast to TextView, so the id must name a text view in that activity's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the app started next from the application context (the launch methods use it). */
    private static String started() {
        // Pops the intent, so each call sees the next start; null means nothing was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void tapRow(Activity activity, int recyclerId, int position) {
        // Waits until the recycler has bound a holder for the row, since rows can fill in after a
        // server answer.
        RecyclerView recycler = activity.findViewById(recyclerId);
        StandIn.until(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The square lists four activities; sign-in asks whether the user is new, the game opens at once. */
    @Test
    public void squareOpensTheActivities() {
        // Row 0 starts the game straight from the square activity and logs a clickBehavior with
        // type=10.
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        tapRow(square, R.id.defaultRecycler, 0);
        assertEquals(RunActivity.class.getName(), shadowOf(square).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StandIn.request("common/clickBehavior").contains("type=10"));

        StandIn.answer("sign/read/isNewUser", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"isNewUser\":1}}");
        tapRow(square, R.id.defaultRecycler, 2);
        // Confirms the isNewUser check was sent before waiting for the sign screen it leads to.
        StandIn.request("sign/read/isNewUser");
        // With isNewUser 1 the square opens SignNewActivity, started from the application context.
        StandIn.until(() -> SignNewActivity.class.getName().equals(started()));

        StandIn.answer("user/read/todayFortune", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"isFirst\":0,"
                + "\"guaMing\":\"乾\",\"guaCi\":\"元亨利贞\",\"guaJie\":\"大吉\"}}");
        // Row 3 loads today's fortune; with isFirst 0 the dialog comes at once and its title is
        // the guaMing value.
        tapRow(square, R.id.defaultRecycler, 3);
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null
                && "乾".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString()));
    }

    /** The first fortune of the day plays the shake picture first; a square left meanwhile shows no fortune after it. */
    @Test
    public void fortuneNotShownAfterLeavingTheSquare() {
        // isFirst 1 makes the square play the shake picture, a DefaultImageDialog, before the
        // fortune.
        StandIn.answer("user/read/todayFortune", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"isFirst\":1,"
                + "\"guaMing\":\"坤\",\"guaCi\":\"厚德\",\"guaJie\":\"载物\"}}");
        SquareActivity square = Robolectric.buildActivity(SquareActivity.class).setup().get();
        tapRow(square, R.id.defaultRecycler, 3);
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof DefaultImageDialog);
        square.finish();
        // 1300 ms of looper time lets the delayed step after the picture run even though the
        // square has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(ShadowDialog.getLatestDialog() instanceof LotsDialog);
    }

    /**
     * Two draws left, so the start button reads x 2 until a draw lowers it.
     */
    private static final String LOTTERY = "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"unlotterys\":2,\"completeness\":80,"
            + "\"todayOnline\":10,\"friendCount\":7,\"invitations\":0,\"signCount\":9,\"isSign\":0,\"todayLooks\":0}}";

    /** What the lottery screen loads besides its state: the invitation code and the winners' marquee. */
    private static void lotteryAnswers(String info) {
        // Invitation and marquee answers are set too, so their requests get a success reply.
        StandIn.answer("lottery/read/queryLotteryInfo", info);
        StandIn.answer("user/read/queryOwnInvitation", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"invitation\":\"K7Q2\"}}");
        StandIn.answer("lottery/read/queryLotteryRecord", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"description\":\"Mei 抽中 VR眼镜\"}]}");
    }

    /** The wheel shows the draws and tasks; a draw spins to the server's prize and offers the wins list. */
    @Test
    public void lotteryDrawsAPrize() {
        lotteryAnswers(LOTTERY);
        // The draw answer gives result 1 and one draw left, so after the spin the button must read
        // x 1.
        StandIn.answer("lottery/write/drawLottery", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"result\":1,\"unlotterys\":1}}");
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        StandIn.until(() -> text(lottery, R.id.startLottery).equals("开始抽奖 x 2"));
        // The task cells are filled from the info answer above.
        assertEquals("已完成", text(lottery, R.id.chance11));
        assertEquals("互相跟随10个兄台", text(lottery, R.id.chance03));
        assertEquals("邀请1位好友注册", text(lottery, R.id.chance04));
        assertEquals("连续签到10次", text(lottery, R.id.chance05));
        assertEquals("签到", text(lottery, R.id.chance55));

        lottery.findViewById(R.id.startLottery).performClick();
        StandIn.request("lottery/write/drawLottery");
        StandIn.until(() -> text(lottery, R.id.startLottery).equals("开始抽奖 x 1"));
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        // Tapping the win dialog's image opens the wins list from the application context.
        win.findViewById(R.id.image).performClick();
        assertEquals(LotteryWinActivity.class.getName(), started());

        lottery.findViewById(R.id.chance55).performClick();
        // The sign cell sends userSign straight from the lottery screen.
        StandIn.request("sign/write/userSign");

        // Waits for the invitation code request so the share has a code to use.
        StandIn.request("user/read/queryOwnInvitation");
        lottery.findViewById(R.id.chance44).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView platforms = share.findViewById(R.id.shareRecycler);
        StandIn.until(() -> platforms.findViewHolderForAdapterPosition(0) != null);
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Sharing to the first platform with no client installed ends in this toast.
        StandIn.until(() -> "请检查是否安装了相关客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The wins list loads, and the address screen fills the saved address and claims a prize with it. */
    @Test
    public void lotteryWinsAndAddress() {
        StandIn.answer("lottery/read/queryUserRecord", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"w1\","
                + "\"description\":\"VR眼镜\",\"type\":1,\"createTime\":1700000000000}]}");
        LotteryWinActivity wins = Robolectric.buildActivity(LotteryWinActivity.class).setup().get();
        StandIn.request("lottery/read/queryUserRecord");
        RecyclerView rows = wins.findViewById(R.id.recycler);
        // The one record in the answer gives one row.
        StandIn.until(() -> rows.getAdapter().getItemCount() == 1);
        wins.findViewById(R.id.menuText).performClick();
        assertEquals(LotteryAddressActivity.class.getName(), started());

        StandIn.answer("lottery/read/getDefaultAdress", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"name\":\"王兰\","
                + "\"phone\":\"13800000001\",\"address\":\"北京市海淀区\"}}");
        StandIn.answer("lottery/write/receiveLottery", OK);
        // The claim carries prize type 1 and record id w1; the sent request must echo the id and
        // the phone filled from the saved address.
        Intent claim = new Intent().putExtra("type", 1).putExtra("id", "w1");
        LotteryAddressActivity address = Robolectric.buildActivity(LotteryAddressActivity.class, claim).setup().get();
        StandIn.until(() -> text(address, R.id.mobile).equals("13800000001"));
        address.findViewById(R.id.submit).performClick();
        String sent = StandIn.request("lottery/write/receiveLottery");
        assertTrue(sent, sent.contains("id=w1") && sent.contains("phone=13800000001"));
        // The screen closes after the success answer and shows the success toast.
        StandIn.until(address::isFinishing);
        assertEquals("填写地址成功", ShadowToast.getTextOfLatestToast());
    }

    /** Rules: a wrong phone sends nothing; a closed lottery tells why and closes on 确定; the pop-up leads to the lottery. */
    @Test
    public void lotteryRules() {
        // A bare success answer with no address leaves the fields empty for the test to fill.
        StandIn.answer("lottery/read/getDefaultAdress", OK);
        LotteryAddressActivity address = Robolectric.buildActivity(LotteryAddressActivity.class).setup().get();
        ((TextView) address.findViewById(R.id.name)).setText("王兰");
        ((TextView) address.findViewById(R.id.mobile)).setText("123");
        ((TextView) address.findViewById(R.id.address)).setText("北京市海淀区");
        // The three-digit phone is rejected on the device, so no addAdress request goes out and
        // the screen stays open.
        address.findViewById(R.id.submit).performClick();
        // Lets pending work finish before the log is checked for absence.
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("addAdress"));
        assertFalse(address.isFinishing());

        // Code 9001 on the info call brings up a dialog whose confirm button finishes the lottery
        // screen.
        lotteryAnswers("{\"code\":9001,\"msg\":\"活动已结束\"}");
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(lottery.isFinishing());

        LotteryDialogActivity promo = Robolectric.buildActivity(LotteryDialogActivity.class).setup().get();
        // The pop-up's image opens the lottery and closes the pop-up.
        promo.findViewById(R.id.image).performClick();
        assertEquals(LotteryActivity.class.getName(), started());
        assertTrue(promo.isFinishing());
    }

    private static String signData(int isSign, int count) {
        // Both counts take the same number; today "2" appears in the reward text, e.g. count 6
        // with isSign 0 gives the 2g line.
        return "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"isSign\":" + isSign + ",\"newUserSignCount\":" + count
                + ",\"signCount\":" + count + ",\"today\":\"2\",\"tomorrow\":\"3\"}}";
    }

    /** A new user signs in: the coins light up, userSign is sent and the lottery opens. */
    @Test
    public void newUserSignsIn() {
        // Not signed, six days done: the button offers signing and today's reward is 2.
        StandIn.answer("sign/read/querySignData", signData(0, 6));
        StandIn.answer("sign/write/userSign", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"newUserSignCount\":7}}");
        SignNewActivity sign = Robolectric.buildActivity(SignNewActivity.class).setup().get();
        StandIn.until(() -> text(sign, R.id.getCoin).equals("今日签到可获得2g灰"));
        assertEquals("立 即 签 到", text(sign, R.id.sign));
        sign.findViewById(R.id.sign).performClick();
        // A normal sign-in, not a catch-up one, sends isPatchSign=0.
        assertTrue(StandIn.request("sign/write/userSign").contains("isPatchSign=0"));
        StandIn.until(() -> LotteryActivity.class.getName().equals(started()));
    }

    /** Day states: signed today sends nothing; the 15th day opens the gift; regular users sign on their grid. */
    @Test
    public void signDayStates() {
        // Already signed on day 14: the text points at tomorrow's gift and tapping sign sends
        // nothing.
        StandIn.answer("sign/read/querySignData", signData(1, 14));
        SignNewActivity signed = Robolectric.buildActivity(SignNewActivity.class).setup().get();
        StandIn.until(() -> text(signed, R.id.getCoin).equals("已连续签到14天，明天签到可获得神秘礼包"));
        signed.findViewById(R.id.sign).performClick();
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("userSign"));

        // Not signed at 14: today's reward is the gift, and the answer's count of 15 finishes the
        // screen and opens the gift.
        StandIn.answer("sign/read/querySignData", signData(0, 14));
        StandIn.answer("sign/write/userSign", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"newUserSignCount\":15}}");
        SignNewActivity last = Robolectric.buildActivity(SignNewActivity.class).setup().get();
        StandIn.until(() -> text(last, R.id.getCoin).equals("今日签到可获得神秘礼包"));
        last.findViewById(R.id.sign).performClick();
        StandIn.until(last::isFinishing);
        assertEquals(SignOpenGiftActivity.class.getName(), started());
        SignOpenGiftActivity gift = Robolectric.buildActivity(SignOpenGiftActivity.class).setup().get();
        // The gift leads to the finish screen, which starts the lottery after 500 ms of looper
        // time.
        gift.findViewById(R.id.bg).performClick();
        assertEquals(SignFinishActivity.class.getName(), started());
        Robolectric.buildActivity(SignFinishActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LotteryActivity.class.getName(), started());

        StandIn.answer("sign/read/querySignData", signData(0, 13));
        StandIn.answer("sign/write/userSign", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"signCount\":14}}");
        // A regular user at 13 days signs on the old-user screen and also ends at the lottery.
        SignOldActivity old = Robolectric.buildActivity(SignOldActivity.class).setup().get();
        StandIn.until(() -> text(old, R.id.getCoin).equals("今日签到可获得2g灰"));
        // Cleared after loading, so the request below must come from the tap.
        StandIn.LOG.clear();
        old.findViewById(R.id.sign).performClick();
        StandIn.request("sign/write/userSign");
        StandIn.until(() -> LotteryActivity.class.getName().equals(started()));
    }

    /** A run until the power is spent saves the record, shows the result, and the ranking lists the runners. */
    @Test
    public void runGameSavesTheRecordAndRanks() {
        // Marks the game as played before building it.
        AppGlobalHelper.getInstance().saveHasRunGame();
        StandIn.answer("game/write/addNewRecord", OK);
        RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        // One tap runs until the power is spent; the record sent carries details=android and a
        // time of 3.3.
        run.findViewById(R.id.runBtn).performClick();
        String sent = StandIn.request("game/write/addNewRecord");
        assertTrue(sent, sent.contains("details=android") && sent.contains("useTime=3.3"));
        // Steps the looper 20 ms at a time until the result dialog is showing.
        StandIn.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.time)).getText().toString().startsWith("时间：3.3"));
        // After a run the rank label shows and opens the ranking from the run activity itself.
        assertEquals(View.VISIBLE, run.findViewById(R.id.rankLabel).getVisibility());
        run.findViewById(R.id.rankLabel).performClick();
        assertEquals(RunRankActivity.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());

        StandIn.answer("game/read/findAllRecord", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"uid\":\"1002\","
                + "\"nickName\":\"Mei\",\"rank\":1,\"distance\":120}]}");
        RunRankActivity rank = Robolectric.buildActivity(RunRankActivity.class).setup().get();
        // The ranking asks the server for at most 50 records.
        assertTrue(StandIn.request("game/read/findAllRecord").contains("limit=50"));
        RecyclerView rows = rank.findViewById(R.id.recycler);
        StandIn.until(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Rank 1 shows as 1st and distance 120 as 120 with the metre suffix.
        assertEquals("1st", ((TextView) row.findViewById(R.id.ranking)).getText().toString());
        assertEquals("Mei", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("120米", ((TextView) row.findViewById(R.id.count)).getText().toString());
    }
}
