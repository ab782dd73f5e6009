/*
 * Checks the report form. Each test calls ReportActivity's static launch, reads the intent queued
 * on the application and builds the screen from it. It then picks reasons from the list and taps
 * the menu text to submit. The request to common/addReport is checked for type, target ids, reason
 * numbers and remark. The screen must finish on code 9000 and stay open when the server refuses.
 */
package com.ralrovo.withpath.jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.report.ReportActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    static {
        StandIn.start();
    }

    @Before
    public void login() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        // Each test starts with a success answer for addReport, and reportNeedsReason replaces it
        // with a refusal partway through.
        StandIn.answer("common/addReport", "{\"code\":9000,\"msg\":\"ok\"}");
        StandIn.LOG.clear();
    }

    /** Opens the form as the report menus do (ReportActivity.launch from the application). */
    private static ReportActivity open(int type, String typeId, String typeUid) {
        ReportActivity.launch(type, typeId, typeUid, "");
        // launch starts the screen from the application, not from an activity, so the intent is
        // read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ReportActivity.class, next).setup().get();
    }

    private static void pickReason(ReportActivity report, int position) {
        RecyclerView reasons = report.findViewById(R.id.recycler);
        // Rows further down have no view holder until they are scrolled into view, so the helper
        // scrolls, waits for the holder and then clicks. Tapping a row twice clears it, as
        // reportNeedsReason shows.
        reasons.scrollToPosition(position);
        StandIn.until(() -> reasons.findViewHolderForAdapterPosition(position) != null);
        reasons.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A look is reported with two reasons and a remark; the form closes on success. */
    @Test
    public void reportLook() {
        ReportActivity report = open(1, "look-1", "2002");
        pickReason(report, 0);
        // Positions 0 and 3 are sent as reasons 1 and 4, so each reason number is its position
        // plus one.
        pickReason(report, 3);
        ((EditText) report.findViewById(R.id.input)).setText("  广告很多 ");
        // The typed text is 7 characters, but the counter reads 4, its length without the outer
        // spaces. The remark is still sent with those spaces, as typed.
        assertEquals("4/200", ((TextView) report.findViewById(R.id.tv_input)).getText().toString());
        report.findViewById(R.id.menuText).performClick();
        String sent = StandIn.request("common/addReport");
        assertTrue(sent, sent.contains("type=1") && sent.contains("typeId=look-1") && sent.contains("typeUid=2002")
                && sent.contains("reportReason=1,4") && sent.contains("remark=  广告很多 "));
        StandIn.until(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** Reporting a chat partner offers the recent chat; "上传" sends the stored messages with the report. */
    @Test
    public void reportUserWithChat() {
        IMMessage message = new IMMessage();
        message.setI("m-9");
        message.setS("2002");
        message.setR("1001");
        message.setT(6);
        message.setD(1700000000000L);
        message.setM("{\"messageType\":0,\"content\":\"加我微信\",\"status\":1}");
        message.setWho("2002");
        // save() stores the message for partner 2002, so the report screen has a recent chat to
        // offer.
        message.save();
        ReportActivity report = open(0, "2002", "2002");
        // For type 0 the recent-chat area is visible.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_picture).getVisibility());
        pickReason(report, 3);
        report.findViewById(R.id.menuText).performClick();
        // Submitting first asks whether to upload the recent chat. Tapping sure sends the report
        // with the stored message's text and its id m-9.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("此次举报是否上传最近的聊天记录?", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.sure).performClick();
        String sent = StandIn.request("common/addReport");
        assertTrue(sent, sent.contains("type=0") && sent.contains("typeId=2002") && sent.contains("reportReason=4")
                && sent.contains("加我微信") && sent.contains("m-9"));
        StandIn.until(report::isFinishing);
    }

    /** Rules: no reason chosen sends nothing; a refused report keeps the form open with the server's message. */
    @Test
    public void reportNeedsReason() {
        ReportActivity report = open(1, "look-1", "2002");
        report.findViewById(R.id.menuText).performClick();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        // Tapping position 2 twice selects it and then clears it, so the second submit still has
        // no reason and sends nothing.
        pickReason(report, 2);
        pickReason(report, 2);
        report.findViewById(R.id.menuText).performClick();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("addReport"));

        StandIn.answer("common/addReport", "{\"code\":9001,\"msg\":\"今日举报次数已满\"}");
        // Position 9 is sent as reason 10.
        pickReason(report, 9);
        report.findViewById(R.id.menuText).performClick();
        assertTrue(StandIn.request("common/addReport").contains("reportReason=10"));
        StandIn.until(() -> "今日举报次数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
    }
}
