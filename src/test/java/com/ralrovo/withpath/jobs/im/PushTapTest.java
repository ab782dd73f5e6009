/*
 * Checks which screen a tapped push notification opens. Each test stores logged-in user 1001. It
 * then sends the notification-opened broadcast named by the push SDK's MessageReceiver, with a
 * JSON extraMap, idles the main looper and reads the next activity the application started. The
 * extraMap's type field picks the screen and its extras. A type that opens nothing leaves tap
 * returning null.
 */
package com.ralrovo.withpath.jobs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.activities.im2.GroupChatActivity;
import com.ralrovo.withpath.activities.room.RoomsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralrovo.helpers.AppGlobalHelper;

@RunWith(RobolectricTestRunner.class)
public class PushTapTest {
    static {
        // StandIn.start runs once per class in the static block, before Robolectric runs any test.
        StandIn.start();
    }

    /** Taps a notification as the push service reports it to AliReceiver; returns the screen started. */
    static Intent tap(String extraMap) {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is bound to the app's own package. Title and summary are filler; the
        // assertions depend only on extraMap.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("title", "t").putExtra("summary", "s").putExtra("extraMap", extraMap));
        // Broadcast receivers run on the main looper, so it is idled to deliver the broadcast
        // before the started activity is read; without this, getNextStartedActivity finds nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Tapping a private-message push opens the chat with its sender. */
    @Test
    public void tapChatPush() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        // Type 2 names the sender in uid, which reaches ChatActivity as the fid extra.
        Intent chat = tap("{\"type\":2,\"uid\":\"1002\"}");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("fid"));
        assertEquals(6, chat.getIntExtra("chatType", -1));
    }

    /** Branches: system chat, random group, room (with its check values), a lottery win of another user, unknown types. */
    @Test
    public void pushTypes() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        // Type 65 from uid sys still opens a chat, but with chatType 7 instead of 6.
        assertEquals(7, tap("{\"type\":65,\"uid\":\"sys\"}").getIntExtra("chatType", -1));

        Intent group = tap("{\"type\":15,\"groupType\":\"random\",\"groupId\":\"G9\"}");
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(4, group.getIntExtra("chatType", -1));

        Intent room = tap("{\"type\":71,\"roadId\":\"R1\",\"version\":3,\"roomId\":\"RM1\"}");
        assertEquals(RoomsActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("R1", room.getStringExtra("groupId"));
        assertEquals(3, room.getIntExtra("lastVersion", 0));
        assertEquals("RM1", room.getStringExtra("roomId"));

        // A type 69 push about user 2002, not the stored 1001, starts no activity, so tap returns
        // null.
        assertNull(tap("{\"type\":69,\"uid\":\"2002\",\"id\":\"L1\"}"));
        // A type with no branch falls back to MainActivity.
        assertEquals(MainActivity.class.getName(), tap("{\"type\":99}").getComponent().getClassName());
    }
}
