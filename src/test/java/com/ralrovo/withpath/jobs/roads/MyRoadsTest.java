/*
 * Robolectric tests cover the current user's belong roads. They drive the my-roads screen with its
 * pinned home-page part, filters and recommended tab. They also drive the road search and the
 * create-road form with its type picker and cover upload. Each test sets replies for the reads a
 * screen makes before launching it. It then clicks and types through the screen, checking the
 * request text that StandIn.request or Screens.request gives back and the views shown.
 */
package com.ralrovo.withpath.jobs.roads;

import static com.ralrovo.withpath.jobs.roads.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.activities.affiliation.AttributionTypeActivity;
import com.ralrovo.withpath.activities.affiliation.CreateAttributionWayActivity;
import com.ralrovo.withpath.activities.affiliation.MyAffiliationActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My belong roads and recommended roads, search and create a belong road. */
@RunWith(RobolectricTestRunner.class)
public class MyRoadsTest {
    static {
        // Runs when the test class is initialized, ahead of the @Before step and every test.
        StandIn.start();
    }

    @Before
    public void login() {
        Screens.login();
        Screens.okay("road/write/chooseHomeShowRoad", "road/write/removeHomeShowRoad");
    }

    /** The 'more' cell opens my roads; a tapped road is pinned to the home page and unpinned; the recommended tab lists by category. */
    @Test
    public void myRoadsPinAndRecommended() {
        // r1 is approved (isApprove 1) and r2 is not. The joined list shows them in that order.
        StandIn.answer("road/read/queryMyAllBelongRoad", ok("[{\"id\":\"r1\",\"name\":\"山路\",\"isApprove\":1},"
                + "{\"id\":\"r2\",\"name\":\"水路\",\"isApprove\":0}]"));
        StandIn.answer("road/read/queryMyChooseHomeShow", ok("[]"));
        StandIn.answer("road/read/roadClassifyList", ok("[{\"id\":\"c1\",\"name\":\"运动\"}]"));
        StandIn.answer("road/read/queryBelongRoadByClassifyId", ok("[{\"id\":\"r9\",\"name\":\"跑步路\"}]"));
        MyAffiliationActivity.launch();
        MyAffiliationActivity activity = Screens.open(null);
        // The pinned part is read with limit 6 and the full list with limit 999.
        assertTrue(StandIn.request("road/read/queryMyChooseHomeShow").contains("limit=6"));
        assertTrue(StandIn.request("road/read/queryMyAllBelongRoad").contains("limit=999"));
        View first = Screens.row(activity.findViewById(R.id.joinRecycler), 2, 0);
        assertEquals("山路", ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.performClick();
        String pin = StandIn.request("road/write/chooseHomeShowRoad");
        // Pinning sends a JSON map from the tapped road id to 0.
        assertTrue(pin, pin.contains("json={\"r1\":0}"));
        RecyclerView pinned = activity.findViewById(R.id.myRecycler);
        // The pinned list has six slots. The test waits until slot 0 holds 山路 after the pin.
        StandIn.until(() -> "山路".equals(((TextView) Screens.row(pinned, 6, 0).findViewById(R.id.title)).getText().toString()));
        Screens.row(pinned, 6, 0).findViewById(R.id.myDelete).performClick();
        // Unpinning sends the bare id. Slot 0 then keeps its place but its title turns empty.
        assertTrue(StandIn.request("road/write/removeHomeShowRoad").contains("json=r1"));
        StandIn.until(() -> ((TextView) Screens.row(pinned, 6, 0).findViewById(R.id.title)).getText().length() == 0);

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Moving the pager to page 1 loads the recommended tab, with the roads of the first
        // category c1.
        assertTrue(StandIn.request("road/read/queryBelongRoadByClassifyId").contains("classifyId=c1"));
        View road = Screens.row(activity.findViewById(R.id.contentRecycler), 1, 0);
        assertTrue(road.toString(), Screens.texts(road).contains("跑步路"));
    }

    /** Rules: the created/joined filters hide the pinned part and page from 1; a road under review does not open. */
    @Test
    public void myRoadsFilters() {
        StandIn.answer("road/read/queryMyAllBelongRoad", ok("[{\"id\":\"r2\",\"name\":\"水路\",\"isApprove\":0}]"));
        StandIn.answer("road/read/queryMyCreateBelongRoad", ok("[]"));
        MyAffiliationActivity.launch();
        MyAffiliationActivity activity = Screens.open(null);
        RecyclerView content = activity.findViewById(R.id.joinRecycler);
        StandIn.until(() -> Screens.texts(Screens.row(content, 1, 0)).contains("水路"));
        // Item 1 of the three filter titles asks for created roads from page 1 and hides the
        // pinned part.
        Screens.row(activity.findViewById(R.id.titleRecycler), 3, 1).performClick();
        assertTrue(StandIn.request("road/read/queryMyCreateBelongRoad").contains("page=1"));
        assertEquals(View.GONE, activity.findViewById(R.id.myRecycler).getVisibility());
        // The created list is empty, so row 0 no longer has a title view.
        StandIn.until(() -> Screens.row(content, 1, 0).findViewById(R.id.title) == null);

        StandIn.answer("road/read/queryMyJoinBelongRoad", ok("[{\"id\":\"r2\",\"name\":\"水路\",\"isApprove\":0}]"));
        Screens.row(activity.findViewById(R.id.titleRecycler), 3, 2).performClick();
        // Among the joined reads, the one with page=1 must ask for 30 per page.
        assertTrue(Screens.request("road/read/queryMyJoinBelongRoad", "page=1").contains("limit=30"));
        StandIn.until(() -> Screens.texts(Screens.row(content, 1, 0)).contains("水路"));
        Screens.row(content, 1, 0).performClick();
        // r2 has isApprove 0, so tapping it starts nothing.
        assertEquals(null, Screens.next(activity));
    }

    /** Search from my roads, type a word, open a found road. */
    @Test
    public void searchRoad() {
        StandIn.answer("road/read/searchBelongRoad", ok("[{\"id\":\"r5\",\"name\":\"山海路\",\"personCount\":3}]"));
        MyAffiliationActivity.launch();
        MyAffiliationActivity my = Screens.open(null);
        my.findViewById(R.id.search).performClick();
        Activity search = Screens.open(my);
        ((EditText) search.findViewById(R.id.et_search)).setText("山");
        // Typing alone starts the search. The request carries the keyword, page 1 and 10 per page.
        String request = Screens.request("road/read/searchBelongRoad", "keywords=山");
        assertTrue(request, request.contains("page=1") && request.contains("limit=10"));
        Screens.row(search.findViewById(R.id.swipe_target), 1, 0).performClick();
        Intent detail = Screens.next(search);
        assertEquals(AffiliationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The found road is passed to the detail screen as belongRoadId.
        assertEquals("r5", detail.getStringExtra("belongRoadId"));
    }

    /** Rule: a search that finds nothing shows the empty text. */
    @Test
    public void searchFindsNothing() {
        StandIn.answer("road/read/searchBelongRoad", ok("[]"));
        com.ralrovo.withpath.activities.affiliation.AttributionWaySearchActivity.launch(
                org.robolectric.RuntimeEnvironment.getApplication());
        Activity search = Screens.open(null);
        ((EditText) search.findViewById(R.id.et_search)).setText("无");
        Screens.request("road/read/searchBelongRoad", "keywords=无");
        // An empty result hides the list layout and shows the empty text.
        StandIn.until(() -> search.findViewById(R.id.swipeLayout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_null).getVisibility());
    }

    /** The create form: cover picked and handed to the upload, type chosen, name typed; submit waits for the uploaded cover. */
    @Test
    public void createRoadForm() throws Exception {
        StandIn.answer("road/read/roadClassifyList", ok("[{\"id\":\"c1\",\"name\":\"运动\"},{\"id\":\"c2\",\"name\":\"读书\"}]"));
        // The upload token read is refused with code 9001, so the picked cover is never uploaded
        // and the refusal message appears as a toast.
        StandIn.answer("common/getUpToken", "{\"code\":9001,\"msg\":\"no upload here\"}");
        MyAffiliationActivity.launch();
        MyAffiliationActivity my = Screens.open(null);
        my.mActionBarLayout.mMenuTextView.performClick();
        CreateAttributionWayActivity create = Screens.open(my);

        create.findViewById(R.id.ll_attribution_type).performClick();
        AttributionTypeActivity types = Screens.open(create);
        // The picker is opened with an empty attributionType because no type is chosen yet.
        assertEquals("", types.getIntent().getStringExtra("attributionType"));
        // Row 1 of two picks 读书. The picker finishes and the form shows that type.
        Screens.row(types.findViewById(R.id.rv_attribution), 2, 1).performClick();
        assertTrue(types.isFinishing());
        assertEquals("读书", ((TextView) create.findViewById(R.id.tv_attribution_type)).getText().toString());

        ((EditText) create.findViewById(R.id.et_attribution_name)).setText("读书会");
        create.findViewById(R.id.ll_head).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the cover dialog starts an ACTION_GET_CONTENT pick for a result.
        shadowOf(dialog).clickOnItem(0);
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 40 by 40 PNG is written to the cache so the form has a readable image behind the
        // uri it is handed.
        File picture = new File(create.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the result asks for an upload token naming withpath-images, and the image
        // view turns visible with the picked cover.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(StandIn.request("common/getUpToken").contains("withpath-images"));
        assertEquals(View.VISIBLE, create.findViewById(R.id.iv_image).getVisibility());
        // String.valueOf turns a missing toast into the text null, so the wait keeps polling until
        // the refusal toast appears.
        StandIn.until(() -> "no upload here".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // With the cover never uploaded, submit must send no createBelongRoad even though type and
        // name are set. settle lets pending work run before the log is checked.
        create.findViewById(R.id.tv_sure).performClick();
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("road/write/createBelongRoad"));
    }
}
