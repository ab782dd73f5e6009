/*
 * Checks the LitePal-backed caches through their helper classes, with the current user switched by
 * saving new base info. Friend and group changes go to the server first. A success reply updates
 * the cached row and calls back, while a refused reply leaves the row as it was and reports the
 * server's message. ConfigData keeps one row per user, while DevicePersist keeps a single row seen
 * by every user. FriendPersistHelper.deleteAll and lookups touch only the current user's rows.
 */
package com.ralrovo.withpath.jobs.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.data.persist.DevicePersist;
import com.ralrovo.withpath.data.persist.DevicePersistHelper;
import com.ralrovo.withpath.data.persist.FriendPersist;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.data.persist.GroupPersistHelper;

import cn.ralrovo.helpers.AppGlobalHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The LitePal tables through the app's helpers, each user seeing only its own rows. */
@RunWith(RobolectricTestRunner.class)
public class PersistTest {
    static {
        StandIn.start();
    }

    @Before
    public void setUp() {
        // Clears StandIn.LOG so entries from an earlier test are not seen here.
        StandIn.LOG.clear();
        user("1001");
    }

    /**
     * Switching user means saving new base info for that id; the helpers then scope their rows by
     * it.
     */
    static void user(String id) {
        AppGlobalHelper.getInstance().saveUserBaseInfo(id, "name", "token-" + id, null, null);
    }

    /**
     * A success reply for a friend relation with disturb 0, shaped as the friend endpoints return
     * it.
     */
    static String relation(String fid, String nick, int relationship) {
        return "{\"code\":9000,\"msg\":\"done\",\"ret\":{\"fid\":\"" + fid + "\",\"nickName\":\"" + nick
                + "\",\"head\":\"h.png\",\"relationship\":" + relationship + ",\"disturb\":0}}";
    }

    @Test
    public void followCacheFollowsTheServer() {
        List<String> heard = new ArrayList<>();
        // Each callback becomes one "ok msg relationship" string, so order and values are checked
        // together.
        FriendPersistHelper.OnUpdateFriendPersistListener listener = (ok, msg, rel) -> heard.add(ok + " " + msg + " " + rel);

        StandIn.answer("friend/write/addFollow", relation("2002", "Bob", 1));
        FriendPersistHelper.follow("2002", listener);
        assertTrue(StandIn.request("friend/write/addFollow").contains("fid=2002"));
        StandIn.until(() -> heard.size() == 1);
        assertEquals("true done 1", heard.get(0));
        assertEquals("Bob", FriendPersistHelper.findFriendCache("2002").getNickName());
        assertEquals(1, FriendPersistHelper.getRelationship("2002"));
        // The user's own id yields 3 and an id with no cached row yields 0.
        assertEquals(3, FriendPersistHelper.getRelationship("1001"));
        assertEquals(0, FriendPersistHelper.getRelationship("2999"));

        FriendPersistHelper.setFriendDisturb(1, "2002", listener);
        String sent = StandIn.request("friend/write/updateFriendsInfo");
        // The new disturb value travels as a JSON field inside the request.
        assertTrue(sent, sent.contains("fid=2002") && sent.contains("\"disturb\":1"));
        StandIn.until(() -> heard.size() == 2);
        assertEquals(1, FriendPersistHelper.findFriendCache("2002").getDisturb());

        // an unfollow rewrites the same row and keeps the disturb flag the server did not change
        StandIn.answer("friend/write/cancelFollow", relation("2002", "Bob", 0));
        // With the current relationship 1, followOrCancel sends cancelFollow, whose answer sets
        // the relationship to 0.
        FriendPersistHelper.followOrCancel("2002", 1, listener);
        StandIn.until(() -> heard.size() == 3);
        FriendPersistHelper.saveFriendship("2002", "h2.png", "Bobby", FriendPersistHelper.sDefaultDisturb, 0, "hi");
        // Saving the same fid again updates that row in place, so the list still holds one entry.
        assertEquals(1, FriendPersistHelper.findFriendCacheList().size());
        FriendPersist cached = FriendPersistHelper.findFriendCache("2002");
        assertEquals("Bobby", cached.getNickName());
        assertEquals(0, cached.getRelationship());

        // a refused follow leaves the cache as it was
        StandIn.answer("friend/write/addFollow", "{\"code\":9001,\"msg\":\"blocked\"}");
        FriendPersistHelper.follow("2002", listener);
        StandIn.until(() -> heard.size() == 4);
        // A refused follow reports false, the server's msg and -1 as the relationship.
        assertEquals("false blocked -1", heard.get(3));
        assertEquals(0, FriendPersistHelper.getRelationship("2002"));
        // Restores a success answer for addFollow after the refusal case.
        StandIn.answer("friend/write/addFollow", "{\"code\":9000,\"msg\":\"ok\"}");

        // another user neither sees nor deletes these rows
        user("1009");
        assertNull(FriendPersistHelper.findFriendCache("2002"));
        // deleteAll run as user 1009 leaves 1001's rows, as the next lookup shows.
        FriendPersistHelper.deleteAll();
        user("1001");
        assertEquals("Bobby", FriendPersistHelper.findFriendCache("2002").getNickName());
        FriendPersistHelper.deleteAll();
        assertTrue(FriendPersistHelper.findFriendCacheList().isEmpty());
    }

    @Test
    public void configRowsPerUserDeviceRowSharedGroupDisturbFollowsTheServer() {
        ConfigData config = ConfigData.findConfigData();
        config.setFirstPay(true);
        config.save();
        user("1002");
        // Saved under 1001, firstPay is not seen by 1002, whose row starts false.
        assertFalse(ConfigData.findConfigData().isFirstPay());
        user("1001");
        assertTrue(ConfigData.findConfigData().isFirstPay());
        // One ConfigData row for each user seen so far: 1001 and 1002.
        assertEquals(2, LitePal.findAll(ConfigData.class).size());

        assertFalse(DevicePersistHelper.findData().isShownPermissionExplain());
        DevicePersistHelper.saveIsShownPermissionExplain(true);
        user("1002");
        assertTrue(DevicePersistHelper.findData().isShownPermissionExplain());
        // The flag saved as 1001 is read back by 1002 from the single DevicePersist row.
        assertEquals(1, LitePal.findAll(DevicePersist.class).size());
        user("1001");

        GroupPersistHelper.saveGroupPersist("Team", "g.png", "g1");
        List<String> changed = new ArrayList<>();
        GroupPersistHelper.setGroupDisturb("g1", 1, () -> changed.add("g1"));
        String sent = StandIn.request("road/write/updateGroupMemberInfo");
        assertTrue(sent, sent.contains("groupId=g1") && sent.contains("\"groupDisturb\":1"));
        StandIn.until(() -> !changed.isEmpty());
        // Saving g1 again replaces name and head in place and keeps the disturb flag the server
        // accepted.
        GroupPersistHelper.saveGroupPersist("Team 2", "g2.png", "g1");
        assertEquals(1, GroupPersistHelper.findGroupPersistList().size());
        assertEquals("Team 2", GroupPersistHelper.findGroupPersist("g1").getGroupName());
        assertEquals(1, GroupPersistHelper.findGroupPersist("g1").getGroupDisturb());

        // a refused change shows the server's message and keeps the cached flag
        StandIn.answer("road/write/updateGroupMemberInfo", "{\"code\":9001,\"msg\":\"not a member\"}");
        GroupPersistHelper.setGroupDisturb("g1", 0, () -> changed.add("again"));
        // A refused change shows the server's msg as a toast and does not run the callback, so
        // changed keeps its one entry.
        StandIn.until(() -> "not a member".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, GroupPersistHelper.findGroupPersist("g1").getGroupDisturb());
        assertEquals(1, changed.size());
        // Restores a success answer for updateGroupMemberInfo after the refusal case.
        StandIn.answer("road/write/updateGroupMemberInfo", "{\"code\":9000,\"msg\":\"ok\"}");
    }
}
