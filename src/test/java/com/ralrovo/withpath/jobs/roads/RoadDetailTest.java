/*
 * Drives the road detail page, its settings screen, the member list and the topic screens under
 * Robolectric. StandIn answers each server path, and each test checks the requests in StandIn's
 * log. Before each test, login saves a user and gives plain success or empty lists for the write
 * and list paths. road() then sets the info answer, so a test picks the viewer's identity and the
 * road's privacy before it opens a page. A screen is started through its launch method and then
 * built from the started intent by Screens.open, so any answer it reads on start must be set
 * before that call. Dialogs and toasts are read as the latest shown, so the order of steps inside
 * a test matters.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.affiliation.AffiliationDetailActivity;
import com.ralrovo.withpath.activities.affiliation.ChatRoomOrBelongRoadMembersActivity;
import com.ralrovo.withpath.activities.affiliation.CreateAffiliationChatRoomActivity;
import com.ralrovo.withpath.activities.affiliation.setting.AttributionWaySettingActivity;
import com.ralrovo.withpath.activities.im2.ChatRoomChatActivity;
import com.ralrovo.withpath.activities.topics.AddTalkActivity;
import com.ralrovo.withpath.activities.topics.ArrangeTalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Road detail page, belong road administration, topic management. */
@RunWith(RobolectricTestRunner.class)
public class RoadDetailTest {
    static {
        // Runs once when the class loads, before the first @Before, so every test in the class
        // shares it.
        StandIn.start();
    }

    @Before
    public void login() {
        // Screens.login saves user 1001 and clears StandIn.LOG, so no request from an earlier test
        // can satisfy a later lookup.
        Screens.login();
        // Answers stay set for the whole run, so these plain successes are set again before each
        // test. This undoes overrides such as the failing join answer in roadPageRules.
        Screens.okay("road/write/joinBelongRoad", "road/write/updateBelongRoad", "road/write/settingBelongRoad",
                "road/write/outBelongRoad", "road/write/kickBelongRoadMembers", "look/write/createBelongRoadLabel",
                "look/write/updateBelongRoadLabel");
        // Empty room and topic lists are the default. ownerEmptyRoadOffersCreate relies on them to
        // get the create rows.
        StandIn.answer("road/read/queryBelongRoadGroup", ok("[]"));
        StandIn.answer("look/read/queryBelongRoadLabel", ok("[]"));
        // Written out in full because this answer carries currentPage beside ret, which ok()
        // cannot add.
        StandIn.answer("look/read/queryBelongRoadLook", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":[]}");
    }

    /** The road r1 as the server describes it to this user. */
    static void road(int identity, int isPrivate) {
        // identity and isPrivate are spliced into the JSON as bare numbers. These tests use
        // identity 9 for an outsider (shown "加入"), 2 for a member and 0 for the owner. isPrivate 0
        // makes joining ask for a code, and isPrivate 1 makes settings show "公开".
        StandIn.answer("road/read/queryBelongRoadInfo", ok("{\"belongRoad\":{\"id\":\"r1\",\"name\":\"山路\",\"classifyId\":\"c1\","
                + "\"describe\":\"旧公告\",\"invitation\":\"\",\"personCount\":5,\"identity\":" + identity + ",\"isPrivate\":" + isPrivate + "}}"));
    }

    static Activity detail(String id) {
        AffiliationDetailActivity.launch(AffiliationDetailActivity.TYPE_NORMAL, id);
        // open(null) looks only at the application's started-activity queue, because no activity
        // exists yet to look in.
        return Screens.open(null);
    }

    static void tapDialog(int id) {
        // Clicks inside whichever dialog was shown last, so call it right after the step that
        // opens the wanted dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The page shows the road, joins it, and opens one of its chat rooms. */
    @Test
    public void roadPageJoinAndChatRoom() {
        // An outsider on a public road with one room, g1, and one topic.
        road(9, 1);
        StandIn.answer("road/read/queryBelongRoadGroup", ok("[{\"id\":\"g1\",\"groupName\":\"茶室\",\"isExistInGroup\":0}]"));
        StandIn.answer("look/read/queryBelongRoadLabel", ok("[{\"id\":\"t1\",\"label\":\"登山\"}]"));
        Activity page = detail("r1");
        assertTrue(StandIn.request("road/read/queryBelongRoadInfo").contains("belongRoadId=r1"));
        assertTrue(StandIn.request("look/read/queryBelongRoadLook").contains("belongRoadId=r1"));
        TextView access = page.findViewById(R.id.access);
        // The access button is read only once it is visible, after the info answer has reached the
        // page.
        StandIn.until(() -> access.getVisibility() == View.VISIBLE);
        assertEquals("加入", access.getText().toString());
        assertEquals("山路", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("5人加入", ((TextView) page.findViewById(R.id.count)).getText().toString());
        // Waits for at least one room, lays the list out at 1080x1920 and returns row 0, which
        // holds the "茶室" room.
        View group = Screens.row(page.findViewById(R.id.chatRecycler), 1, 0);
        assertEquals("茶室", ((TextView) group.findViewById(R.id.name)).getText().toString());

        // Swaps the info answer before the tap, so a read made after the join sees identity 2 and
        // the button can change to "已加入".
        road(2, 1);
        // Cleared so that request() can only find the join made by this tap.
        StandIn.LOG.clear();
        access.performClick();
        String join = StandIn.request("road/write/joinBelongRoad");
        // A public road joins without an invitation field. The line is passed as the assertion
        // message, so a failure prints it.
        assertTrue(join, join.contains("belongRoadId=r1") && !join.contains("invitation"));
        StandIn.until(() -> "已加入".contentEquals(access.getText()));

        StandIn.LOG.clear();
        page.findViewById(R.id.share).performClick();
        String share = StandIn.request("common/clickBehavior");
        // Sharing reports click type 14 for r1 and then shows a dialog.
        assertTrue(share, share.contains("type=14") && share.contains("targetId=r1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        group.performClick();
        // Screens.next takes the intent off the queue. The room opens its chat with fid g1 and
        // chatType 12.
        Intent chat = Screens.next(page);
        assertEquals(ChatRoomChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", chat.getStringExtra("fid"));
        assertEquals(12, chat.getIntExtra("chatType", 0));
    }

    /** Rules: a private road asks for its code; an outsider may not publish; the main road uses its own queries. */
    @Test
    public void roadPageRules() {
        // An outsider on a private road. The join fails with code 9001, so the page keeps the
        // viewer an outsider, and the publish tap below is refused.
        road(9, 0);
        StandIn.answer("road/write/joinBelongRoad", "{\"code\":9001,\"msg\":\"归属码错误\"}");
        Activity page = detail("r1");
        TextView access = page.findViewById(R.id.access);
        StandIn.until(() -> access.getVisibility() == View.VISIBLE);
        assertEquals("加入", access.getText().toString());
        access.performClick();
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(code).getView()).setText(" x7 ");
        // " x7 " is sent as "invitation=x7", so the leading space never reaches the request.
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.request("road/write/joinBelongRoad").contains("invitation=x7"));

        page.findViewById(R.id.publish).performClick();
        // Publishing as a non-member only shows the toast "请加入该归属路".
        assertEquals("请加入该归属路", ShadowToast.getTextOfLatestToast());

        // The main road page reads its own paths, so their answers are set before the launch
        // below.
        StandIn.answer("look/read/queryLookByMainRoad", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":[]}");
        StandIn.answer("road/read/queryMainRoadInfo", ok("{\"mainRoad\":{\"id\":\"m1\",\"luName\":\"主路\",\"luPopular\":90}}"));
        AffiliationDetailActivity.launch(AffiliationDetailActivity.TYPE_MAIN, "m1");
        Activity main = Screens.open(null);
        assertTrue(StandIn.request("road/read/queryMainRoadInfo").contains("mainRoadId=m1"));
        // Waits for the look query of the main road; its answer is not checked.
        StandIn.request("look/read/queryLookByMainRoad");
        StandIn.until(() -> "主路".contentEquals(((TextView) main.findViewById(R.id.name)).getText()));
        // The main road hides share and, having no describe, shows "暂无公告" as its notice.
        assertEquals(View.GONE, main.findViewById(R.id.share).getVisibility());
        assertEquals("暂无公告", ((TextView) main.findViewById(R.id.blurb)).getText().toString());
    }

    /** Rule: an owner's road without rooms or topics offers to create them. */
    @Test
    public void ownerEmptyRoadOffersCreate() {
        // Owner of a road with no rooms or topics, from the empty lists set in @Before. Row 0 of
        // each list is therefore the create entry, which is why row(…, 1, 0) still finds an item.
        road(0, 1);
        Activity page = detail("r1");
        Screens.row(page.findViewById(R.id.chatRecycler), 1, 0).performClick();
        // Taking this intent off the queue leaves the next call to find the add-topic screen.
        Intent create = Screens.next(page);
        assertEquals(CreateAffiliationChatRoomActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("r1", create.getStringExtra("belongRoadId"));
        Screens.row(page.findViewById(R.id.topicRecycler), 1, 0).performClick();
        Intent add = Screens.next(page);
        assertEquals(AddTalkActivity.class.getName(), add.getComponent().getClassName());
        // The add screen receives the road id under the extra name mRoadId.
        assertEquals("r1", add.getStringExtra("mRoadId"));
    }

    /** The owner opens the settings from the page, edits the notice, makes the road private, and removes a member. */
    @Test
    public void ownerAdministersRoad() {
        road(0, 1);
        Activity page = detail("r1");
        page.findViewById(R.id.setting).performClick();
        // Looks in the application queue first, then in the page's own started activities.
        Activity settings = Screens.open(page);
        assertTrue(settings instanceof AttributionWaySettingActivity);
        // isPrivate 1 shows the type row as "公开".
        StandIn.until(() -> "公开".contentEquals(((TextView) settings.findViewById(R.id.tv_type)).getText()));

        settings.findViewById(R.id.tv_announcement_edit).performClick();
        Activity announcement = Screens.open(settings);
        EditText text = announcement.findViewById(R.id.et_announcement);
        // The notice editor opens filled with the current describe, "旧公告".
        assertEquals("旧公告", text.getText().toString());
        text.setText("新公告 ");
        announcement.findViewById(R.id.menuText).performClick();
        String update = StandIn.request("road/write/updateBelongRoad");
        // "新公告 " goes out trimmed as "新公告", inside a JSON describe field of the update request.
        assertTrue(update, update.contains("belongRoadId=r1") && update.contains("\"describe\":\"新公告\""));
        // The confirmation dialog appears only after the update answer is handled, so the test
        // waits for it to show before tapping sure.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapDialog(R.id.sure);
        // Tapping sure closes the notice editor.
        assertTrue(announcement.isFinishing());

        settings.findViewById(R.id.ll_type).performClick();
        Activity type = Screens.open(settings);
        type.findViewById(R.id.ll_close).performClick();
        type.findViewById(R.id.tv_commit).performClick();
        // Choosing private with no code empty only warns with a toast.
        assertEquals("请输入归属路专属验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) type.findViewById(R.id.et_attribution_code)).setText("k9");
        type.findViewById(R.id.tv_commit).performClick();
        String setting = StandIn.request("road/write/settingBelongRoad");
        // With code k9 the request sets isPrivate=0 and invitation=k9, and the type screen then
        // closes.
        assertTrue(setting, setting.contains("isPrivate=0") && setting.contains("invitation=k9"));
        StandIn.until(type::isFinishing);

        // One member, u7, whose uid is what the kick request carries.
        StandIn.answer("road/read/queryBelongRoadMembers", ok("[{\"id\":\"m1\",\"uid\":\"u7\",\"belongRoadId\":\"r1\",\"nickName\":\"阿七\"}]"));
        settings.findViewById(R.id.ll_members).performClick();
        ChatRoomOrBelongRoadMembersActivity members = Screens.open(settings);
        assertTrue(StandIn.request("road/read/queryBelongRoadMembers").contains("belongRoadId=r1"));
        // Menu tap, then row 0, then a second (done) menu tap and sure. This sends kickUserId=u7
        // with isAgain=1.
        members.mActionBarLayout.mMenuTextView.performClick();
        Screens.row(members.findViewById(R.id.recyclerView), 1, 0).performClick();
        members.mActionBarLayout.mMenuTextView.performClick();
        tapDialog(R.id.sure);
        String kick = StandIn.request("road/write/kickBelongRoadMembers");
        assertTrue(kick, kick.contains("kickUserId=u7") && kick.contains("isAgain=1"));
    }

    /** Rules: a member cannot edit the notice or the type, and leaves the road; the owner's done tap with nobody chosen only warns. */
    @Test
    public void memberLeavesRoad() {
        // A member, on a settings screen launched directly rather than from the detail page.
        road(2, 1);
        AttributionWaySettingActivity.launch("r1");
        Activity settings = Screens.open(null);
        StandIn.until(() -> "山路".contentEquals(((TextView) settings.findViewById(R.id.name)).getText()));
        // A member gets no notice edit entry.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_announcement_edit).getVisibility());
        settings.findViewById(R.id.ll_type).performClick();
        // A member's tap on the type row starts nothing.
        assertEquals(null, Screens.next(settings));
        settings.findViewById(R.id.rl_exit).performClick();
        tapDialog(R.id.sure);
        assertTrue(StandIn.request("road/write/outBelongRoad").contains("belongRoadId=r1"));
        StandIn.until(settings::isFinishing);
        // Leaving sends outBelongRoad for r1, closes settings and shows "退出归属路成功".
        assertEquals("退出归属路成功", ShadowToast.getTextOfLatestToast());

        StandIn.answer("road/read/queryBelongRoadMembers", ok("[{\"id\":\"m1\",\"uid\":\"u7\",\"nickName\":\"阿七\"}]"));
        ChatRoomOrBelongRoadMembersActivity.launch("r1", true, ChatRoomOrBelongRoadMembersActivity.TYPE_BELONG_ROAD);
        ChatRoomOrBelongRoadMembersActivity members = Screens.open(null);
        // Two menu taps with no row chosen: the done tap only shows the "请选择需要删除的人员" toast.
        members.mActionBarLayout.mMenuTextView.performClick();
        members.mActionBarLayout.mMenuTextView.performClick();
        assertEquals("请选择需要删除的人员", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: before the road has loaded, the type row opens nothing. */
    @Test
    public void typeRowWaitsForRoad() {
        // The info read fails with code 9001, so the road never loads on this screen.
        StandIn.answer("road/read/queryBelongRoadInfo", "{\"code\":9001,\"msg\":\"稍后再试\"}");
        AttributionWaySettingActivity.launch("r1");
        Activity settings = Screens.open(null);
        StandIn.request("road/read/queryBelongRoadInfo");
        // Waiting for the request and then settling lets the failed answer be handled before the
        // tap, so the empty result reflects a handled failure.
        StandIn.settle();
        settings.findViewById(R.id.ll_type).performClick();
        assertEquals(null, Screens.next(settings));
    }

    /** The owner lists the road's topics, deletes one, adds one and pages the old ones. */
    @Test
    public void arrangeTopics() {
        // Two current topics, t1 and t2, and one old topic, t0.
        StandIn.answer("look/read/queryBelongRoadLabel", ok("[{\"id\":\"t1\",\"label\":\"登山\"},{\"id\":\"t2\",\"label\":\"露营\"}]"));
        StandIn.answer("look/read/queryHistoryBelongRoadLabel", ok("[{\"id\":\"t0\",\"label\":\"旧话题\"}]"));
        road(0, 1);
        AttributionWaySettingActivity.launch("r1");
        Activity settings = Screens.open(null);
        settings.findViewById(R.id.ll_arrange_talk).performClick();
        ArrangeTalkActivity arrange = Screens.open(settings);
        // The count line reads "已添加2个" once both topics are listed.
        StandIn.until(() -> "已添加2个".contentEquals(((TextView) arrange.findViewById(R.id.tv_arrange_talk_num)).getText()));
        // Waits for two rows and taps row 1, which is t2. After sure, t2 is sent with isUse=0.
        Screens.row(arrange.findViewById(R.id.rv_arrange_talk), 2, 1).performClick();
        tapDialog(R.id.sure);
        String delete = StandIn.request("look/write/updateBelongRoadLabel");
        assertTrue(delete, delete.contains("labelId=t2") && delete.contains("isUse=0"));

        arrange.findViewById(R.id.tv_add).performClick();
        Activity add = Screens.open(arrange);
        ((EditText) add.findViewById(R.id.et_search)).setText("溯溪");
        add.findViewById(R.id.tv_sure).performClick();
        String create = StandIn.request("look/write/createBelongRoadLabel");
        // The new label goes out with the road id, the add screen closes, and the toast says it
        // awaits review.
        assertTrue(create, create.contains("belongRoadId=r1") && create.contains("label=溯溪"));
        StandIn.until(add::isFinishing);
        assertEquals("已提交审核，请等待~", ShadowToast.getTextOfLatestToast());

        arrange.findViewById(R.id.menuText).performClick();
        Activity history = Screens.open(arrange);
        // The history screen asks for page 1 of the old topics, whose row shows "旧话题".
        assertTrue(StandIn.request("look/read/queryHistoryBelongRoadLabel").contains("page=1"));
        View old = Screens.row(history.findViewById(R.id.swipe_target), 1, 0);
        assertTrue(Screens.texts(old).contains("旧话题"));
    }

    /** Rule: ten topics fill the road; adding opens nothing. */
    @Test
    public void tenTopicsAreTheMost() {
        StringBuilder ten = new StringBuilder("[");
        // Builds ten labels t0…t9, with a comma before every item but the first. For example, i=0
        // appends {"id":"t0","label":"话题0"} and i=1 appends ,{"id":"t1",…}.
        for (int i = 0; i < 10; i++) ten.append(i == 0 ? "" : ",").append("{\"id\":\"t").append(i).append("\",\"label\":\"话题").append(i).append("\"}");
        StandIn.answer("look/read/queryBelongRoadLabel", ok(ten + "]"));
        ArrangeTalkActivity.launch("r1");
        Activity arrange = Screens.open(null);
        StandIn.until(() -> "已添加10个".contentEquals(((TextView) arrange.findViewById(R.id.tv_arrange_talk_num)).getText()));
        arrange.findViewById(R.id.tv_add).performClick();
        // With ten topics, tapping add starts nothing and the topic screen stays open.
        assertEquals(null, Screens.next(arrange));
        assertFalse(arrange.isFinishing());
    }
}
