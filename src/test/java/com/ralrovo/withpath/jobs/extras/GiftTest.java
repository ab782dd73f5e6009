/*
 * Tests the gift grid SendGiftActivity as a chat opens it: the catalogue and balance it loads, the
 * confirm dialog for a picked gift, the sendGift request and the result handed back. login stores
 * the user and sets answers for the catalogue, the purse and a successful send, then clears the
 * log. openAndPick launches from a bare activity and builds the grid from the recorded intent. It
 * waits until the grid cell and the balance line are shown, then taps the cell. Position 0 is the
 * rose (value 10, count 2) and position 1 the car (value 500, count 0).
 */
package com.ralrovo.withpath.jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.message.SendGiftActivity;
import com.ralrovo.withpath.activities.wallet.PurseActivity;
import com.ralrovo.withpath.data.Gift;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    static {
        StandIn.start();
    }

    @Before
    public void login() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        StandIn.answer("money/read/giftDetail", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"key\":\"rose\",\"name\":\"玫瑰\",\"value\":10,\"count\":2},"
                + "{\"key\":\"car\",\"name\":\"跑车\",\"value\":500,\"count\":0}]}");
        // Worked balance: moneyNi 250 and moneyHui 1000 are expected as 2.5 and 10.0, so both show
        // divided by 100, while moneyYubi 100 shows as 100.
        StandIn.answer("user/read/userPrecisePurse", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"uid\":\"1001\","
                + "\"moneyNi\":250,\"moneyHui\":1000,\"moneyYubi\":\"100\",\"moneyNiPao\":0}}");
        StandIn.answer("money/write/sendGift", "{\"code\":9000,\"msg\":\"ok\"}");
        StandIn.LOG.clear();
    }

    /** Opens the gift grid as the chat's gift action does, and taps the gift at the position. */
    private static SendGiftActivity openAndPick(int position) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The receiver 2002 given here is expected back as receiverId in the sendGift request.
        SendGiftActivity.launch(chat, 9, "2002");
        SendGiftActivity gifts = Robolectric.buildActivity(SendGiftActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        RecyclerView grid = gifts.findViewById(R.id.recycler);
        // Waits for both the cell and a non-empty balance line, so the tap comes after the
        // catalogue and the purse replies are shown.
        StandIn.until(() -> grid.findViewHolderForAdapterPosition(position) != null
                && ((TextView) gifts.findViewById(R.id.remain)).getText().length() > 0);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return gifts;
    }

    /** The grid shows the catalogue and the balance; a confirmed rose is sent and goes back to the chat. */
    @Test
    public void sendGiftInChat() {
        SendGiftActivity gifts = openAndPick(0);
        assertEquals(" 账户余额 ：2.5克泥儿·10.0克灰儿·100个雨币", ((TextView) gifts.findViewById(R.id.remain)).getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picked rose's value 10 appears in the confirm message.
        assertEquals("是否赠送价值10g泥的礼物？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String sent = StandIn.request("money/write/sendGift");
        // One gift per send: count=1, with the gift key rose and the receiver from launch.
        assertTrue(sent, sent.contains("receiverId=2002") && sent.contains("count=1") && sent.contains("gift=rose"));
        StandIn.until(gifts::isFinishing);
        assertEquals("赠送成功!", ShadowToast.getTextOfLatestToast());
        // The picked Gift goes back in the result intent as the serializable extra gift.
        assertEquals("rose", ((Gift) shadowOf(gifts).getResultIntent().getSerializableExtra("gift")).getKey());
    }

    /** Branches: "否" sends nothing; a refused gift keeps the grid open; the menu opens the purse. */
    @Test
    public void declinedOrRefusedGiftStays() {
        SendGiftActivity gifts = openAndPick(1);
        // After the negative button and settling, no sendGift line may be in the log.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("sendGift"));

        // With the answer switched to code 9001, the same car send fails. The reply's msg 泥不足 is
        // shown as a toast and the grid stays open.
        StandIn.answer("money/write/sendGift", "{\"code\":9001,\"msg\":\"泥不足\"}");
        ((RecyclerView) gifts.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.request("money/write/sendGift").contains("gift=car"));
        StandIn.until(() -> "泥不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(gifts.isFinishing());

        // The menu text opens PurseActivity.
        gifts.findViewById(R.id.menuText).performClick();
        assertEquals(PurseActivity.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
    }
}
