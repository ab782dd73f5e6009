/*
 * Drives the look feed screens under Robolectric, checking both the request each screen sends and
 * what it then shows. Before each test, login registers the same one-look page for the four look
 * queries and two belong roads with StandIn.answer, then logs user 1001 in through Looks.login. A
 * test starts a screen through its app launch method and builds it with Looks.started. It then
 * reads the request line StandIn recorded for a path and waits for the served look to reach the
 * first list row. Replies must be set before the screen is launched, which is why feedRules
 * replaces the road reply before its launch call.
 */
package com.ralrovo.withpath.jobs.looks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralrovo.withpath.jobs.looks.Looks.row;
import static com.ralrovo.withpath.jobs.looks.Looks.started;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.looks.AllLookActivity;
import com.ralrovo.withpath.activities.looks.LookListActivity;
import com.ralrovo.withpath.activities.looks.MyLookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Looks feed with tabs, legacy feed and my looks. */
@RunWith(RobolectricTestRunner.class)
public class LookFeedTest {
    static {
        // Runs once when the class loads, ahead of every @Before and test method.
        StandIn.start();
    }

    /**
     * A page with the single look L1, whose content "first look" is the text waitForLook searches
     * the first row for.
     */
    static final String LOOKS = "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":["
            + "{\"id\":\"L1\",\"uid\":\"2002\",\"nickName\":\"Ann\",\"content\":\"first look\",\"type\":1,\"createTime\":1700000000000}]}";
    /**
     * Two belong roads in this order; browseFeed taps row 1, so B2 and Cyclists are what it
     * expects in the request and the title.
     */
    static final String ROADS = "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"B1\",\"name\":\"Hikers\"},"
            + "{\"id\":\"B2\",\"name\":\"Cyclists\"}]}";

    @Before
    public void login() {
        // Every look query these screens use gets the same page, so whichever tab or screen loads
        // shows L1.
        StandIn.answer("look/read/queryAllLook", LOOKS);
        StandIn.answer("look/read/queryLookByFollow", LOOKS);
        StandIn.answer("look/read/queryBelongRoadLook", LOOKS);
        StandIn.answer("look/read/queryLookByUid", LOOKS);
        StandIn.answer("road/read/queryMyAllBelongRoad", ROADS);
        // Null means no user JSON is parsed into AppConfig.sUserData; Looks.login also clears
        // StandIn.LOG, so only this test's requests are recorded.
        Looks.login(null);
    }

    /**
     * Depth-first search: a TextView matches when its text contains the substring, a ViewGroup
     * matches when any child does, and any other view or an empty group gives false. For example,
     * a row holding a nested TextView with "first look" matches "first look".
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Waits until the first row of the activity's list shows the served look. */
    static void waitForLook(Activity activity, int listId) {
        StandIn.until(() -> {
            RecyclerView list = activity.findViewById(listId);
            // While the list is not inflated, has no adapter or is still empty, the check returns
            // false instead of throwing on a missing row 0.
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            return shows(row(list, 0), "first look");
        });
    }

    /** The feed opens on the all tab; the follow tab and a chosen belong road load their own lists. */
    @Test
    public void browseFeed() {
        LookListActivity.launch();
        LookListActivity activity = started(LookListActivity.class);
        String all = StandIn.request("look/read/queryAllLook");
        // The all tab asks for page 1 with page size 10; the request line is the failure message,
        // so a failure shows every field sent.
        assertTrue(all, all.contains("pageSize=10") && all.contains("currentPage=1"));
        waitForLook(activity, R.id.recycler);
        // The belong roads are fetched when the screen starts, before any tap on the road tab.
        StandIn.request("road/read/queryMyAllBelongRoad");

        activity.findViewById(R.id.followLayout).performClick();
        assertTrue(StandIn.request("look/read/queryLookByFollow").contains("currentPage=1"));
        // Switching to the follow tab also changes the title text.
        assertEquals("跟随", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.affiliationLayout).performClick();
        Dialog roads = ShadowDialog.getLatestDialog();
        // Row 1 is the second served road, B2 "Cyclists".
        row(roads.findViewById(R.id.recycler), 1).performClick();
        String road = StandIn.request("look/read/queryBelongRoadLook");
        assertTrue(road, road.contains("belongRoadId=B2"));
        assertEquals("Cyclists", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Choosing a road closes the road dialog as well as reloading the list.
        assertFalse(roads.isShowing());
    }

    /** Rule: without belong roads the road tab opens nothing. */
    @Test
    public void feedRules() {
        // Replaces the @Before road reply with an empty list; this must happen before launch, when
        // the roads are fetched.
        StandIn.answer("road/read/queryMyAllBelongRoad", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[]}");
        LookListActivity.launch();
        LookListActivity activity = started(LookListActivity.class);
        StandIn.request("road/read/queryMyAllBelongRoad");
        StandIn.settle();
        // The tap comes only after the empty road list has been requested; with no roads, no
        // dialog is created.
        activity.findViewById(R.id.affiliationLayout).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The legacy feed lists all looks in its first label tab; my looks lists the user's own. */
    @Test
    public void legacyFeed() {
        AllLookActivity.launch();
        AllLookActivity all = started(AllLookActivity.class);
        // The legacy feed's all-looks request also carries a page size.
        assertTrue(StandIn.request("look/read/queryAllLook").contains("pageSize"));
        // The legacy screens hold their list under swipe_target, not recycler.
        waitForLook(all, R.id.swipe_target);

        MyLookActivity.launch(RuntimeEnvironment.getApplication());
        MyLookActivity mine = started(MyLookActivity.class);
        // The uid query carries 1001, the user id saved by Looks.login.
        assertTrue(StandIn.request("look/read/queryLookByUid").contains("userId=1001"));
        waitForLook(mine, R.id.swipe_target);
    }
}
