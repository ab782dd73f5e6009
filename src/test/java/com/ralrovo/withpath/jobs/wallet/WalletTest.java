/*
 * Drives the wallet screens under Robolectric: each test registers JSON answers for server paths
 * with StandIn.answer, builds an activity, taps views as a user would, then checks the shown text
 * and the request text that StandIn.request returns for a path. The @Before step logs user 1001
 * in, sets a default purse answer that a test may override, and clears StandIn.LOG. Views fill in
 * after setup, so checks on loaded data wait with StandIn.until instead of reading at once.
 */
package com.ralrovo.withpath.jobs.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.MenuSlide.BuyNiPaoActivity;
import com.ralrovo.withpath.activities.MenuSlide.RechargeActivity;
import com.ralrovo.withpath.activities.wallet.ConvertActivity;
import com.ralrovo.withpath.activities.wallet.ExpendActivity;
import com.ralrovo.withpath.activities.wallet.GiftActivity;
import com.ralrovo.withpath.activities.wallet.IncomeActivity;
import com.ralrovo.withpath.activities.wallet.PurseActivity;
import com.ralrovo.withpath.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    static {
        // Runs once when the class loads, so StandIn is started before the first @Before and for
        // every test of the class.
        StandIn.start();
    }

    @Before
    public void login() {
        // Every screen built later acts for user 1001 with token-1001; the two trailing values are
        // passed as null.
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "name", "token-1001", null, null);
        // Code 9000 counts as success in these tests, and moneyYubi is answered as the string
        // "100". amountRules later registers a failing answer for this same path, which then takes
        // the place of this one.
        StandIn.answer("user/read/userPrecisePurse", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"uid\":\"1001\","
                + "\"moneyNi\":250,\"moneyHui\":1000,\"moneyYubi\":\"100\",\"moneyNiPao\":2999}}");
        // Clearing after the setup keeps absence checks on the log from seeing requests made by an
        // earlier test.
        StandIn.LOG.clear();
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the grid cell at the position, as the user does. */
    private static void pick(Activity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition gives null until the row is laid out, so without this
        // wait the click below would throw NullPointerException.
        StandIn.until(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The purse shows the balances and the user, and opens recharge and convert. */
    @Test
    public void purseShowsBalancesAndOpensEntries() {
        StandIn.answer("road/read/queryUserByUid", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"id\":\"1001\","
                + "\"nickName\":\"Lan\",\"credit\":30,\"exp\":100}}");
        PurseActivity purse = Robolectric.buildActivity(PurseActivity.class).setup().get();
        StandIn.request("user/read/userPrecisePurse");
        // Money comes in hundredths: moneyNi 250 shows as 2.5g, and moneyHui 1000 below as 10.0g.
        StandIn.until(() -> text(purse, R.id.ni).equals("2.5g") && text(purse, R.id.name).equals("Lan"));
        assertEquals("10.0g", text(purse, R.id.hui));
        assertEquals("泥泡数：2999个", text(purse, R.id.niPao));
        assertEquals("每次额外点赞数：2个", text(purse, R.id.meiciewaidiazanshu));
        assertEquals("雨币数：100个", text(purse, R.id.yuBi));
        assertEquals("信誉度：30", text(purse, R.id.credit));

        purse.findViewById(R.id.recharge).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent from the convert click.
        assertEquals(RechargeActivity.class.getName(), shadowOf(purse).getNextStartedActivity().getComponent().getClassName());
        purse.findViewById(R.id.convert).performClick();
        Intent convert = shadowOf(purse).getNextStartedActivity();
        assertEquals(ConvertActivity.class.getName(), convert.getComponent().getClassName());
        // The string "100" of the purse answer arrives as the double extra 100.0; the default 0
        // and delta 0 make a missing or different value fail.
        assertEquals(100.0, convert.getDoubleExtra("yubi", 0), 0);
    }

    /** Paying 30 by Alipay asks the server for an order for "30"; without Alipay the payment fails. */
    @Test
    public void rechargeByAlipayOrdersTheAmountAndStaysUnpaid() {
        StandIn.answer("money/aliPayByAPP", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"result\":\"app_id=1&biz_content=x&sign=y\"}}");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Grid position 1 is the amount 30, as the money=30 check below shows; item 0 of the
        // payment dialog picks Alipay.
        pick(recharge, 1);
        ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        choice.clickOnItem(0);
        assertTrue(StandIn.request("money/aliPayByAPP").contains("money=30"));
        StandIn.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Without WeChat: the WeChat path tells the user and asks no order. */
    @Test
    public void rechargeByWeChatNeedsTheWeChatApp() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        pick(recharge, 0);
        // Item 1 of the same payment dialog picks WeChat.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("请检查是否安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Settling first lets queued work run, so a late money/wxPay request would still reach the
        // log before the absence check.
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("money/wxPay"));
    }

    /**
     * WeChat callback: a cancelled or failed payment is told and the screen closes. The intent carries
     * what the WeChat app puts in its answer (its token, package and the SDK's checksum of them).
     */
    @Test
    public void weChatCallbackTellsTheResult() {
        // -2 and -1 are the WeChat SDK's user-cancel and common-error codes, each paired with the
        // toast at the same index.
        int[] codes = {-2, -1};
        String[] toasts = {"支付取消", "支付失败"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            Bundle extras = new Bundle();
            // toBundle writes errCode and the other response fields into extras, where the SDK
            // reads them back when the entry activity handles its intent.
            resp.toBundle(extras);
            Intent intent = new Intent().putExtras(extras)
                    .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra("_mmessage_sdkVersion", 0x27000D41)
                    .putExtra("_mmessage_appPackage", "com.tencent.mm")
                    .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0x27000D41, "com.tencent.mm"))
                    .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
            // A fresh entry activity per code; by the end of setup it has shown its toast and
            // called finish.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }

    /** The bar shows the balance; picking 10 and confirming buys "10" 泥泡 and closes the screen. */
    @Test
    public void buyNiPaoSendsTheCount() {
        StandIn.answer("money/buyMoneyNiPao", "{\"code\":9000,\"msg\":\"ok\"}");
        BuyNiPaoActivity buy = Robolectric.buildActivity(BuyNiPaoActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // The bar reads the purse answer from login: 2999 of 3000 with progress 2999; the maximum
        // of 2 is derived by the screen.
        StandIn.until(() -> text(buy, R.id.like).equals("2999/3000"));
        assertEquals(2999, ((ProgressBar) buy.findViewById(R.id.progressBar)).getProgress());
        assertEquals("最多可购买2个泥泡", text(buy, R.id.mostCount));
        // Grid position 3 puts 10 in the input, which is sent as moneyNiPao=10.
        pick(buy, 3);
        assertEquals("10", text(buy, R.id.input));
        buy.findViewById(R.id.menuText).performClick();
        assertTrue(StandIn.request("money/buyMoneyNiPao").contains("moneyNiPao=10"));
        // The screen closes only after the server's answer, so the test waits for it.
        StandIn.until(buy::isFinishing);
        assertEquals("购买成功，收到赠送的10g灰儿", ShadowToast.getTextOfLatestToast());
    }

    /** Picking 30克 and confirming converts "30" and closes the screen. */
    @Test
    public void convertSendsTheAmount() {
        StandIn.answer("money/yuBiConvertHui", "{\"code\":9000,\"msg\":\"ok\"}");
        // The yubi extra of 100.0 gives both the total line and the derived maximum of 37.
        ConvertActivity convert = Robolectric.buildActivity(ConvertActivity.class,
                new Intent().putExtra("yubi", 100.0)).setup().get();
        assertEquals("账户总额为100.0个雨币", text(convert, R.id.yubiCount));
        assertEquals("最多可兑换37克灰", text(convert, R.id.huiCount));
        pick(convert, 1);
        convert.findViewById(R.id.menuText).performClick();
        assertTrue(StandIn.request("money/yuBiConvertHui").contains("moneyHui=30"));
        StandIn.until(convert::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    /** Convert waits for the purse; buy and convert refuse an empty amount; a refused conversion shows the server's message and stays. */
    @Test
    public void amountRules() {
        // A non-9000 code makes the purse toast the answered msg instead of showing balances.
        StandIn.answer("user/read/userPrecisePurse", "{\"code\":9001,\"msg\":\"钱包暂不可用\"}");
        PurseActivity purse = Robolectric.buildActivity(PurseActivity.class).setup().get();
        StandIn.until(() -> "钱包暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        purse.findViewById(R.id.convert).performClick();
        // With no balance loaded, the convert tap starts no activity.
        assertNull(shadowOf(purse).getNextStartedActivity());

        // Built with no type extra; an empty input is refused with a toast and no request.
        BuyNiPaoActivity buy = Robolectric.buildActivity(BuyNiPaoActivity.class).setup().get();
        buy.findViewById(R.id.menuText).performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("money/buyMoneyNiPao"));

        ConvertActivity convert = Robolectric.buildActivity(ConvertActivity.class,
                new Intent().putExtra("yubi", 5.0)).setup().get();
        convert.findViewById(R.id.menuText).performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        // Registered before the click, so the 1000 conversion, above the 5.0 yubi held, reaches
        // the server; the toast then comes from its msg and the screen stays open.
        StandIn.answer("money/yuBiConvertHui", "{\"code\":9001,\"msg\":\"雨币不足\"}");
        ((TextView) convert.findViewById(R.id.input)).setText("1000");
        convert.findViewById(R.id.menuText).performClick();
        StandIn.until(() -> "雨币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(convert.isFinishing());
    }

    /**
     * Shared by the income and expense tests: totals of 3 gifts and money 1234, a month sum of
     * 250, and one row h1 of type 3 with typeId red-7 and money 1250.
     */
    private static final String HISTORY = "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"total\":{\"gift\":3,\"money\":1234},"
            + "\"month\":{\"money\":250},\"history\":[{\"id\":\"h1\",\"uid\":\"1001\",\"name\":\"Mei\",\"type\":3,"
            + "\"typeId\":\"red-7\",\"money\":1250,\"createTime\":1700000000000}]}}";

    /** Income shows the month's rows and totals, and a received red bag row claims it. */
    @Test
    public void incomeShowsTheMonthAndClaimsARedBag() {
        StandIn.answer("money/read/inPreciseHistory", HISTORY);
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        String sent = StandIn.request("money/read/inPreciseHistory");
        // The first page asks for 20 rows and sends no id; a later page adds one.
        assertTrue(sent.contains("limit=20") && !sent.contains("id="));
        // Income divides by 100: 1234 shows as 12.34, the month's 250 as 2.5, and the row's 1250
        // as 12.5.
        StandIn.until(() -> text(income, R.id.allMoney).equals("12.34个"));
        assertEquals("3个", text(income, R.id.allGift));
        assertEquals("2.5个", text(income, R.id.monthIncome));
        RecyclerView rows = income.findViewById(R.id.recycler);
        StandIn.until(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TextView money = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.money);
        assertEquals("12.5", money.getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the type 3 row sends its typeId red-7 as redId, not the row id h1.
        assertTrue(StandIn.request("money/write/receiveRedFromUser").contains("redId=red-7"));

        income.findViewById(R.id.giftLayout).performClick();
        assertEquals(GiftActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
    }

    /** Expenses of the month, the next page by pulling up, another month from the picker; gifts of the month. */
    @Test
    public void expendAndGiftHistory() {
        StandIn.answer("money/read/outHistory", HISTORY);
        ExpendActivity expend = Robolectric.buildActivity(ExpendActivity.class).setup().get();
        // Unlike income, the expense month sum 250 is shown as 250g, undivided.
        StandIn.until(() -> text(expend, R.id.monthIncome).equals("250g"));
        // The next page is answered empty, so loading it must end with the last-page toast.
        StandIn.answer("money/read/outHistory", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"month\":{\"money\":0},\"history\":[]}}");
        ((SwipeToLoadLayout) expend.findViewById(R.id.swipeLayout)).setLoadingMore(true);
        StandIn.until(() -> {
            // Each poll advances the main looper clock by 50 ms so that work posted with a delay
            // can run; the next-page request must carry id=h1, the last row's id.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return StandIn.LOG.toString().contains("id=h1") && "没有更多数据了~".equals(ShadowToast.getTextOfLatestToast());
        });

        StandIn.LOG.clear();
        expend.findViewById(R.id.time).performClick();
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> buttons = new ArrayList<>();
        collect(picker, wheels, buttons);
        // Wheel 0 is taken as the year and wheel 1 as the month, in the order collect finds them.
        wheels.get(0).setValue(2025);
        wheels.get(1).setValue(3);
        for (TextView button : buttons) if (button.getText().toString().equals("确定")) button.performClick();
        String sent = StandIn.request("money/read/outHistory");
        // A new month restarts from its first page, so no id is sent; the request text is the
        // message shown on failure.
        assertTrue(sent, sent.contains("year=2025") && sent.contains("month=3") && !sent.contains("id="));
        StandIn.until(() -> text(expend, R.id.time).equals("2025年3月"));

        StandIn.answer("money/read/recevieGiftForMonth", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"key\":\"rose\","
                + "\"name\":\"玫瑰\",\"count\":3}]}");
        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class).setup().get();
        // The gift screen passes a year without the picker being used.
        assertTrue(StandIn.request("money/read/recevieGiftForMonth").contains("year="));
        RecyclerView grid = gift.findViewById(R.id.recycler);
        StandIn.until(() -> grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals("x 3", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.count)).getText().toString());
    }

    /** A month without spending, answered without a history, shows the month and no rows. */
    @Test
    public void expendOfAMonthWithoutHistory() {
        StandIn.answer("money/read/outHistory", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"month\":{\"money\":0}}}");
        ExpendActivity expend = Robolectric.buildActivity(ExpendActivity.class).setup().get();
        StandIn.until(() -> text(expend, R.id.monthIncome).equals("0g"));
        StandIn.settle();
        // An answer without a history array leaves the list empty instead of failing.
        assertEquals(0, ((RecyclerView) expend.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /**
     * Walks the tree depth first; a NumberPicker is kept but not entered, because its inner edit
     * field is itself a TextView and would otherwise join the buttons.
     */
    private static void collect(View view, List<NumberPicker> wheels, List<TextView> buttons) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
            return;
        }
        if (view instanceof TextView) buttons.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, buttons);
            }
        }
    }
}
