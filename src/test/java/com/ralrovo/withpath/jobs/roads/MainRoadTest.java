/*
 * Robolectric tests cover the main road screens. They drive its settings screen with road and
 * contribution rankings, and the ranking screen in several kinds. They follow the legacy main-road
 * chat through the road page and message board, and cover the admin apply and ban screens and the
 * legacy belong-road settings. The @Before step logs in and replaces AppConfig.sUserData with user
 * 1001 whose main road m1 is parsed from JSON. It also sets replies for the reads the settings and
 * ranking screens make, so each test adds only the replies of its own path. Tests launch a screen,
 * click through, and check the request text StandIn.request gives back and the texts shown.
 */
package com.ralrovo.withpath.jobs.roads;

import static com.ralrovo.withpath.jobs.roads.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.activities.affiliation.MainAffiliationSettingActivity;
import com.ralrovo.withpath.activities.everywhere.BannedTalkActivity;
import com.ralrovo.withpath.activities.group.AffiliationDetailSettingActivityTemp;
import com.ralrovo.withpath.activities.im.ApplicationManagerActivity;
import com.ralrovo.withpath.activities.im.RoadDetailActivity;
import com.ralrovo.withpath.activities.im2.BaseChatActivity;
import com.ralrovo.withpath.activities.im2.MainChatActivity;
import com.ralrovo.withpath.activities.rank.RankActivity;
import com.ralrovo.withpath.activities.road.RoadNoticeActivity;
import com.ralrovo.withpath.activities.road.RoadPageActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.base.WithPathActivity;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.fragments.ListRoadFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main road settings and rankings, legacy road pages, admin tools, legacy group settings. */
@RunWith(RobolectricTestRunner.class)
public class MainRoadTest {
    static {
        // Runs when the test class is initialized, ahead of the @Before step and every test.
        StandIn.start();
    }

    @Before
    public void login() {
        Screens.login();
        Screens.okay("road_managerBan", "road/write/leaveGroup");
        // Parsed with Gson into User so screens that read the main road from the stored user find
        // m1. The board's blurb 主路公告 matches luBlurb here, which no reply carries.
        AppConfig.sUserData = new Gson().fromJson("{\"id\":\"1001\",\"mainRoad\":{\"id\":\"m1\",\"luName\":\"晨跑路\","
                + "\"luLevel\":3,\"luExp\":\"120\",\"luTicket\":4,\"luFund\":\"88\",\"luBlurb\":\"主路公告\"}}", User.class);
        // Empty lists for reads whose content no test in this class checks.
        StandIn.answer("road/read/queryBelongRoadGroup", ok("[]"));
        StandIn.answer("look/read/queryBelongRoadLabel", ok("[]"));
        StandIn.answer("road/read/queryMyGroupsByType", ok("[]"));
        // The main road's info: level 3, fund 88 and notice 早起. The settings screen shows these as
        // Lv:3, 88g and 公告：早起.
        StandIn.answer("road/read/queryGroupInfo", ok("{\"id\":\"m1\",\"groupName\":\"晨跑路\",\"groupLevel\":3,"
                + "\"roadTicket\":4,\"groupFund\":\"88\",\"groupAnnouncement\":\"早起\"}"));
        // Road ranking with m1 second of two. The settings list shows 夜跑路 first, and the full
        // ranking screen shows 第2名.
        StandIn.answer("ranking/read/compareRoadFund", ok("{\"myGroup\":{\"name\":\"晨跑路\",\"rank\":2,\"level\":3},"
                + "\"group\":[{\"name\":\"夜跑路\",\"rank\":1,\"level\":5},{\"name\":\"晨跑路\",\"rank\":2,\"level\":3}]}"));
        // Contribution ranking where the user is third with 9. rankingKinds checks these values.
        StandIn.answer("ranking/read/compareUserFund", ok("{\"mycon\":{\"nickName\":\"name\",\"rank\":3,\"contribution\":\"9\"},"
                + "\"con\":[{\"nickName\":\"阿七\",\"rank\":1,\"contribution\":\"30\"}]}"));
    }

    /**
     * Text of the TextView with this id in the activity. It fails with a NullPointerException if
     * the id is absent and a ClassCastException if the view is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main road's page opens its settings: header, road and contribution rankings, the full ranking and the notice. */
    @Test
    public void mainRoadSettingsAndRanking() {
        // The look list reply is written out whole, not through ok, because it carries currentPage
        // beside an empty ret.
        StandIn.answer("road/read/queryMainRoadInfo", ok("{\"mainRoad\":{\"id\":\"m1\",\"luName\":\"晨跑路\"}}"));
        StandIn.answer("look/read/queryLookByMainRoad", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":[]}");
        AffiliationDetailActivity.launch(AffiliationDetailActivity.TYPE_MAIN, "m1");
        Activity page = Screens.open(null);
        page.findViewById(R.id.setting).performClick();
        FragmentActivity settings = Screens.open(page);
        assertTrue(StandIn.request("road/read/queryGroupInfo").contains("groupId=m1"));
        String roads = StandIn.request("ranking/read/compareRoadFund");
        // The road ranking is asked for by group m1 and type mainRoad.
        assertTrue(roads, roads.contains("groupId=m1") && roads.contains("type=mainRoad"));
        assertTrue(StandIn.request("ranking/read/compareUserFund").contains("groupId=m1"));
        // Waits for the level before checking fund and notice, which come from the same
        // queryGroupInfo reply.
        StandIn.until(() -> "Lv:3".equals(text(settings, R.id.level)));
        assertEquals("88g", text(settings, R.id.fund));
        assertEquals("公告：早起", text(settings, R.id.notice));

        // The road ranking lives in a ListRoadFragment. The loop keeps the last fragment of that
        // class, and roadList stays null if there is none, which fails on the next line.
        Fragment roadList = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) if (f instanceof ListRoadFragment) roadList = f;
        RecyclerView ranks = roadList.getView().findViewById(R.id.recycler);
        // Row 0 of two is the first-ranked road 夜跑路.
        assertTrue(Screens.texts(Screens.row(ranks, 2, 0)).contains("夜跑路"));
        // Cleared so the ranking read checked next is the one the full ranking screen sends, not
        // the one the settings made.
        StandIn.LOG.clear();
        roadList.getView().findViewById(R.id.tv_more).performClick();
        Activity rank = Screens.open(settings);
        assertTrue(StandIn.request("ranking/read/compareRoadFund").contains("groupId=m1"));
        StandIn.until(() -> "第2名".equals(text(rank, R.id.ranking)));
        // For road rankings the value label reads 路等级 and the title reads 主路排行.
        assertEquals("路等级", text(rank, R.id.likedLabel));
        assertEquals("主路排行", ((WithPathActivity) rank).mActionBarLayout.mTitleView.getText().toString());

        settings.findViewById(R.id.noticeCard).performClick();
        Intent notice = Screens.next(settings);
        assertEquals(RoadNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // The notice screen gets the notice from the queryGroupInfo reply, not the luBlurb of the
        // stored user.
        assertEquals("早起", notice.getStringExtra("content"));
    }

    /** Rebuilt by the system (a rotation), the settings keep their road ranking. */
    @Test
    public void mainRoadSettingsRebuilt() {
        // Launched with 1, it reads its data from the @Before replies. The controller is kept so
        // the test can recreate the activity.
        MainAffiliationSettingActivity.launch(1);
        ActivityController<MainAffiliationSettingActivity> controller =
                Robolectric.buildActivity(MainAffiliationSettingActivity.class, Screens.next(null)).setup();
        StandIn.until(() -> "Lv:3".equals(text(controller.get(), R.id.level)));
        // recreate destroys and rebuilds the activity as a configuration change does. The fragment
        // is then looked up again from the new activity, since an old reference would belong to
        // the destroyed one.
        controller.recreate();
        Fragment roadList = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) if (f instanceof ListRoadFragment) roadList = f;
        RecyclerView ranks = roadList.getView().findViewById(R.id.recycler);
        assertTrue(Screens.texts(Screens.row(ranks, 2, 0)).contains("夜跑路"));
    }

    /** Rules: the contribution ranking shows the user's own contribution; the talk ranking asks by the main road. */
    @Test
    public void rankingKinds() {
        // Kind 2 is answered from the compareUserFund reply in @Before: rank 3, contribution 9,
        // under the 贡献值 label.
        RankActivity.launch(2, "m1", RuntimeEnvironment.getApplication());
        Activity contribution = Screens.open(null);
        StandIn.until(() -> "第3名".equals(text(contribution, R.id.ranking)));
        assertEquals("贡献值", text(contribution, R.id.likedLabel));
        assertEquals("9", text(contribution, R.id.liked));

        // Kind 5 reads queryTalkRanking by mainRoadId. The user's own entry (rank 7) fills the
        // header even though rankList is empty.
        StandIn.answer("ranking/read/queryTalkRanking", ok("{\"self\":{\"nickName\":\"name\",\"rank\":7,\"score\":\"12\"},\"rankList\":[]}"));
        RankActivity.launch(5, "m1", RuntimeEnvironment.getApplication());
        Activity talk = Screens.open(null);
        assertTrue(StandIn.request("ranking/read/queryTalkRanking").contains("mainRoadId=m1"));
        StandIn.until(() -> "话痨值".equals(text(talk, R.id.likedLabel)));
        assertEquals("第7名", text(talk, R.id.ranking));
    }

    /** The legacy main-road chat leads to the road page, its message board and its ranking menu. */
    @Test
    public void legacyRoadPages() {
        // Written out whole, not through ok, because the reply carries currentPage beside an empty
        // ret.
        StandIn.answer("look/read/queryLookAndViewsByMainRoadId", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":[]}");
        StandIn.answer("common/queryRoadMessage", ok("[{\"id\":\"n1\",\"content\":\"路况良好\"}]"));
        // Opens the legacy chat of m1 with kind 1. Its title is the main road name 晨跑路.
        BaseChatActivity.launch("m1", 1, MainChatActivity.class);
        WithPathActivity chat = Screens.open(null);
        StandIn.until(() -> "晨跑路".contentEquals(chat.mActionBarLayout.mTitleView.getText()));
        chat.mActionBarLayout.mMenuImage.performClick();
        Activity road = Screens.open(chat);
        assertTrue(road instanceof RoadPageActivity);
        assertTrue(StandIn.request("look/read/queryLookAndViewsByMainRoadId").contains("mainRoadId=m1"));
        StandIn.until(() -> "晨跑路".equals(text(road, R.id.name)));
        assertEquals("Lv:3", text(road, R.id.level));

        // Row 1 of the five-item road menu opens the message board.
        Screens.row(road.findViewById(R.id.menuRecycler), 5, 1).performClick();
        WithPathActivity board = Screens.open(road);
        assertTrue(board instanceof RoadDetailActivity);
        String messages = StandIn.request("common/queryRoadMessage");
        // Board messages are read for road m1, up to 100.
        assertTrue(messages, messages.contains("roadId=m1") && messages.contains("limit=100"));
        assertEquals("主路公告", text(board, R.id.blurb));
        // Row 0 of one is the single message from the queryRoadMessage reply.
        Screens.row(board.findViewById(R.id.recycler), 1, 0);
        board.mActionBarLayout.mMenuImage.performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // Entry 2 of the three in the menu dialog starts RankActivity with type 5.
        Screens.row(menu, 3, 2).performClick();
        Intent rank = Screens.next(board);
        assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(5, rank.getIntExtra("type", 0));
    }

    /** With the road info refused, the ranking menu of the road page does nothing instead of crashing. */
    @Test
    public void roadPageRankWithoutInfo() {
        StandIn.answer("look/read/queryLookAndViewsByMainRoadId", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":[]}");
        BaseChatActivity.launch("m1", 1, MainChatActivity.class);
        WithPathActivity chat = Screens.open(null);
        StandIn.until(() -> "晨跑路".contentEquals(chat.mActionBarLayout.mTitleView.getText()));
        // The refusal (code 9001) is set only after the chat title shows, so it reaches the road
        // page's read and not the chat's own load.
        StandIn.answer("road/read/queryGroupInfo", "{\"code\":9001,\"msg\":\"no\"}");
        StandIn.LOG.clear();
        chat.mActionBarLayout.mMenuImage.performClick();
        Activity road = Screens.open(chat);
        StandIn.request("road/read/queryGroupInfo");
        // Waits for the refused read and lets pending work run, so the menu tap happens with the
        // road info known to be missing.
        StandIn.settle();
        Screens.row(road.findViewById(R.id.menuRecycler), 5, 3).performClick();
        Intent next = Screens.next(road);
        // Either nothing starts or something other than RankActivity does.
        assertTrue(next == null || !RankActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** Unreached: admin eligibility by road kind, and banning a member for a chosen time. */
    @Test
    public void adminTools() {
        // status 0 is shown as no eligibility, with the apply label 我要申请.
        StandIn.answer("road_isEligible", ok("{\"status\":\"0\"}"));
        ApplicationManagerActivity.launch(RuntimeEnvironment.getApplication(), 1);
        Activity apply = Screens.open(null);
        // Launched with 1, the eligibility check asks with type=subRoad.
        assertTrue(StandIn.request("road_isEligible").contains("type=subRoad"));
        StandIn.until(() -> "暂无申请资格".equals(text(apply, R.id.apply_qualification)));
        assertEquals("我要申请", text(apply, R.id.application_status));

        BannedTalkActivity.launch("u7", "mainRoad");
        Activity ban = Screens.open(null);
        // Row 2 of the four choices sends time=1440 once sure is tapped.
        Screens.row(ban.findViewById(R.id.recycler), 4, 2).performClick();
        ban.findViewById(R.id.sure).performClick();
        String request = StandIn.request("road_managerBan");
        assertTrue(request, request.contains("fid=u7") && request.contains("type=mainRoad") && request.contains("time=1440"));
        // The screen finishes after the ban call and shows the success toast.
        StandIn.until(ban::isFinishing);
        assertEquals("禁言成功", ShadowToast.getTextOfLatestToast());
    }

    /** The legacy group settings show the road and its first members, list all members, and leave to the main screen. */
    @Test
    public void legacyGroupSettings() {
        StandIn.answer("road/read/queryBelongRoadInfo", ok("{\"belongRoad\":{\"id\":\"r1\",\"name\":\"山路\",\"announcement\":\"多喝水\",\"personCount\":5}}"));
        StandIn.answer("road/read/queryGroupMembers", ok("[{\"id\":\"u7\",\"nickName\":\"阿七\"},{\"id\":\"u8\",\"nickName\":\"阿八\"}]"));
        AffiliationDetailSettingActivityTemp.launch("r1", RuntimeEnvironment.getApplication());
        Activity settings = Screens.open(null);
        assertTrue(StandIn.request("road/read/queryBelongRoadInfo").contains("belongRoadId=r1"));
        String heads = StandIn.request("road/read/queryGroupMembers");
        // The header asks for only 4 members, and the full list later asks with Integer.MAX_VALUE
        // as limit.
        assertTrue(heads, heads.contains("groupId=r1") && heads.contains("limit=4"));
        // personCount 5 shows as 5人, and name and announcement come from the same reply.
        StandIn.until(() -> "5人".equals(text(settings, R.id.count)));
        assertEquals("山路", text(settings, R.id.affiliationName));
        assertEquals("多喝水", text(settings, R.id.announcement));
        Screens.row(settings.findViewById(R.id.headRecycler), 2, 0);

        // Cleared so the members read checked next is the full list's read, not the header's
        // limit=4 read.
        StandIn.LOG.clear();
        settings.findViewById(R.id.headMore).performClick();
        Activity members = Screens.open(settings);
        assertTrue(StandIn.request("road/read/queryGroupMembers").contains("limit=" + Integer.MAX_VALUE));
        // Row 1 of the full list is the second member 阿八.
        assertTrue(Screens.texts(Screens.row(members.findViewById(R.id.recyclerView), 2, 1)).contains("阿八"));

        // Logout posts leaveGroup for r1 with no dialog. The settings screen then finishes, and
        // MainActivity is started.
        settings.findViewById(R.id.logout).performClick();
        assertTrue(StandIn.request("road/write/leaveGroup").contains("groupId=r1"));
        StandIn.until(settings::isFinishing);
        assertEquals(MainActivity.class.getName(), Screens.next(settings).getComponent().getClassName());
    }
}
