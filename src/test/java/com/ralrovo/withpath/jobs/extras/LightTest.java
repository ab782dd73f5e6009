/*
 * Tests the reminders page LightActivity: which tab a launch position opens on, and the @ and
 * comment lists it loads. It also covers the unread comment badge, reloading after a recreate, and
 * system pushes. Those pushes are either saved before the page opens, broadcast while it is open,
 * or received as socket frames. Pushes are built from Push JSON and saved through
 * SocketDataHelper. SocketBroadcastHelper delivers one live, and SocketCmdHelper.managerCmd takes
 * raw frames. open launches with a position and builds the activity from the intent the
 * application recorded; row waits for a list cell to be laid out.
 */
package com.ralrovo.withpath.jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;

import com.google.gson.Gson;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.im.LightActivity;
import com.ralrovo.withpath.activities.wallet.IncomeActivity;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.data.IMData2.Push;
import com.ralrovo.withpath.helper.SocketBroadcastHelper;
import com.ralrovo.withpath.helper.SocketCmdHelper;
import com.ralrovo.withpath.helper.SocketDataHelper;
import com.xuhao.didi.core.pojo.OriginalData;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LightTest {
    static {
        StandIn.start();
    }

    @Before
    public void login() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        // The comment answer holds one comment by Lan on look-1, and the @ answer an empty list;
        // remindersFromExplore expects these on the two tabs.
        StandIn.answer("comment/read/queryCommentDataRelatedUser", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":["
                + "{\"id\":\"c-9\",\"uid\":\"2002\",\"nickName\":\"Lan\",\"fkId\":\"look-1\",\"fkContent\":\"看海\",\"comment\":\"好美\",\"type\":1,\"updateTime\":1700000000000}]}");
        StandIn.answer("at/read/queryAtDataRelatedUser", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":[]}");
        StandIn.LOG.clear();
    }

    private static LightActivity open(int position) {
        LightActivity.launch(position);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LightActivity.class, next).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        StandIn.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A push as the socket's cmd 85 gives it: stored by SocketDataHelper, then broadcast to the light page. */
    private static Push push(String id, int type, String body) {
        // The m field is the body serialized by Gson a second time, so it sits inside the push as
        // a JSON string, the same shape socketPushesListed writes by hand.
        Push push = new Gson().fromJson("{\"i\":\"" + id + "\",\"t\":" + type + ",\"d\":" + System.currentTimeMillis()
                + ",\"m\":" + new Gson().toJson(body) + "}", Push.class);
        // The push returned by saveLightPush is the one systemPushes later broadcasts.
        return new SocketDataHelper().saveLightPush(push);
    }

    /** From the Explore tab (position 0) the reminders page opens on the @ tab, which shows none; the comments tab loads the comments on my looks. */
    @Test
    public void remindersFromExplore() {
        // Two stored unread comments make tab2Count visible; opening the comments tab must hide it
        // and reset the stored count to 0.
        ConfigData config = ConfigData.findConfigData();
        config.setComment(2);
        config.save();
        LightActivity light = open(0);
        // Position 0 opens on pager item 1, the @ tab, whose empty reply shows the tv_null text.
        assertEquals(1, ((ViewPager) light.findViewById(R.id.vp_light)).getCurrentItem());
        StandIn.request("at/read/queryAtDataRelatedUser");
        StandIn.until(() -> light.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
        assertEquals("---  暂无@哦，快去结交新的路友吧！ ---", ((TextView) light.findViewById(R.id.tv_null)).getText().toString());
        assertEquals(View.VISIBLE, light.findViewById(R.id.tab2Count).getVisibility());

        light.findViewById(R.id.tab12ayout).performClick();
        String asked = StandIn.request("comment/read/queryCommentDataRelatedUser");
        // The first page of comments is requested with pageSize 10 and currentPage 1.
        assertTrue(asked, asked.contains("pageSize=10") && asked.contains("currentPage=1"));
        RecyclerView list = light.findViewById(R.id.swipe_target);
        View comment = row(list, 0);
        assertEquals("Lan", ((TextView) comment.findViewById(R.id.name)).getText().toString());
        assertEquals("好美", ((TextView) comment.findViewById(R.id.comment)).getText().toString());
        assertEquals(View.GONE, light.findViewById(R.id.tab2Count).getVisibility());
        assertEquals(0, ConfigData.findConfigData().getComment());
    }

    /** Rebuilt by the system (a rotation), the reminders page loads the tab it was opened on. */
    @Test
    public void remindersRebuilt() {
        LightActivity.launch(0);
        ActivityController<LightActivity> controller = Robolectric.buildActivity(LightActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The at request is made once at setup. Clearing the log before recreate means the second
        // request can only come from the rebuilt activity.
        StandIn.request("at/read/queryAtDataRelatedUser");
        StandIn.LOG.clear();
        controller.recreate();
        StandIn.request("at/read/queryAtDataRelatedUser");
    }

    /** The system page lists stored pushes, adds one that arrives live, and a gift push opens the income page. */
    @Test
    public void systemPushes() {
        push("p-1", 6, "{\"content\":\"欢迎来到路上\"}");
        // Position 4 opens on pager item 0, and the one push saved before opening must be listed.
        LightActivity light = open(4);
        assertEquals(0, ((ViewPager) light.findViewById(R.id.vp_light)).getCurrentItem());
        RecyclerView list = light.findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());

        // A type 3 push with money and orderId is saved and then broadcast. The list must grow to
        // 2 with it at position 0, and clicking that row starts IncomeActivity.
        Push income = push("p-2", 3, "{\"content\":\"收到打赏\",\"money\":\"5\",\"orderId\":\"o-1\"}");
        new SocketBroadcastHelper().sendLightBroadcast(income);
        StandIn.until(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 0);
        row.performClick();
        assertEquals(IncomeActivity.class.getName(), shadowOf(light).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two pushes come over the socket (cmd 85, no "who" in them); the system page lists both. */
    @Test
    public void socketPushesListed() {
        for (String id : new String[]{"s-1", "s-2"}) {
            byte[] body = ("{\"i\":\"" + id + "\",\"t\":6,\"d\":" + System.currentTimeMillis()
                    + ",\"m\":\"{\\\"content\\\":\\\"举报已处理\\\"}\"}").getBytes(StandardCharsets.UTF_8);
            OriginalData frame = new OriginalData();
            // The 8-byte header holds byte 51, the cmd byte 85, byte 2, the body length as a
            // big-endian int and byte 1; managerCmd gets it with null for its other two arguments.
            frame.setHeadBytes(ByteBuffer.allocate(8).put((byte) 51).put((byte) 85).put((byte) 2).putInt(body.length).put((byte) 1).array());
            frame.setBodyBytes(body);
            new SocketCmdHelper().managerCmd(null, null, frame);
        }
        // Both pushes must already be stored by managerCmd when the page opens, since the count is
        // checked straight away.
        RecyclerView list = open(4).findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
