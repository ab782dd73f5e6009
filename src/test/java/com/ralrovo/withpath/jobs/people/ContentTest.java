/*
 * Covers search, topic pages, favorite folders, messages and announcements under Robolectric. Each
 * test registers replies with StandIn.answer before opening a screen through FriendsTest.open. It
 * then checks the request line recorded for each path and what lists, dialogs and toasts show,
 * using FriendsTest's list, row and text helpers. login saves user 1001, installs FriendsTest.me
 * as the cached user and clears the log, so only this test's requests are seen. nextStarted reads
 * the activity's start queue first and falls back to the application's, since screens may start
 * others from either context.
 */
package com.ralrovo.withpath.jobs.people;

import static com.ralrovo.withpath.jobs.people.FriendsTest.list;
import static com.ralrovo.withpath.jobs.people.FriendsTest.open;
import static com.ralrovo.withpath.jobs.people.FriendsTest.row;
import static com.ralrovo.withpath.jobs.people.FriendsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.collect.CollectActivity;
import com.ralrovo.withpath.activities.collect.ManageFavoriteActivity;
import com.ralrovo.withpath.activities.looks.TalkAboutActivity;
import com.ralrovo.withpath.activities.message.MessageActivity;
import com.ralrovo.withpath.activities.message.PrivateMessageActivity;
import com.ralrovo.withpath.activities.notice.NoticeActivity;
import com.ralrovo.withpath.activities.search.SearchActivity;
import com.ralrovo.withpath.activities.topics.SearchTalkAboutActivity;
import com.ralrovo.withpath.activities.topics.TopicDetailActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.persist.ConfigData;
import com.ralrovo.withpath.data.persist.RedDotDataHelper;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search, topics, collections, messages and notices: -. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    static {
        // Runs once when the class loads, ahead of login.
        StandIn.start();
    }

    /**
     * One look L1 whose content "ride" matches the keyword and label used below; the search, label
     * and topic tests all use it.
     */
    static final String LOOKS = "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":["
            + "{\"id\":\"L1\",\"uid\":\"9\",\"type\":1,\"nickName\":\"Poster\",\"content\":\"ride\"}]}";

    @Before
    public void login() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        // Here the cached user comes from FriendsTest.me rather than from a JSON string.
        AppConfig.sUserData = FriendsTest.me();
        // Cleared so that StandIn.request and the LOG loop below see only this test's lines.
        StandIn.LOG.clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * An intent started from the activity is queued on the activity, and one started from the
     * application context is queued on the application. If both queues are empty, intent stays
     * null and getComponent throws, failing the test.
     */
    static String nextStarted(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) intent = shadowOf(app()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /** The keyword searches looks of type 1; the strangers tab searches users. */
    @Test
    public void searchLooksAndUsers() {
        StandIn.answer("look/read/queryLookByType", LOOKS);
        StandIn.answer("user/read/search", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"7\",\"nickName\":\"Bob\"}]}");
        Activity activity = open(() -> SearchActivity.launch("ride", app()));
        String request = StandIn.request("look/read/queryLookByType");
        // The launch keyword becomes keyWords on a search for looks of type 1.
        assertTrue(request, request.contains("type=1") && request.contains("keyWords=ride"));
        RecyclerView looks = list(activity.getWindow().getDecorView(), R.id.swipe_target);
        assertEquals(1, looks.getAdapter().getItemCount());
        RecyclerView menu = activity.findViewById(R.id.searchMenuRecycler);
        // Row 3 of the search menu is the strangers tab; it sends the same keyword as search to
        // the user search.
        row(menu, 3).performClick();
        assertTrue(StandIn.request("user/read/search").contains("search=ride"));
        // The same list is reused: after the user reply it holds one row whose name is Bob instead
        // of the look.
        StandIn.until(() -> looks.getAdapter().getItemCount() == 1
                && "Bob".equals(text(row(looks, 0), R.id.name)));
    }

    /** Rules: empty input refuses the search; the strangers tab wants a name. */
    @Test
    public void searchWithEmptyInput() {
        StandIn.answer("look/read/queryLookByType", LOOKS);
        StandIn.answer("look/read/queryLookByFollow", LOOKS);
        Activity activity = open(() -> SearchActivity.launch(app()));
        EditText input = activity.findViewById(R.id.input);
        // No keyword at launch and nothing typed, so the search action is refused with a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容...", ShadowToast.getTextOfLatestToast());
        // Cleared so the loop at the end sees only requests made after the refusal.
        StandIn.LOG.clear();
        RecyclerView menu = activity.findViewById(R.id.searchMenuRecycler);
        // The strangers tab with empty input shows a toast instead of searching users.
        row(menu, 3).performClick();
        assertEquals("请输入查找的路人", ShadowToast.getTextOfLatestToast());
        // Row 2 loads followed looks; awaiting that request means both tab taps were handled
        // before the log is scanned.
        row(menu, 2).performClick();
        StandIn.request("look/read/queryLookByFollow");
        // No logged request may be a user search, so the empty strangers tab sent none.
        for (String line : StandIn.LOG) assertTrue(line, !line.contains("user/read/search"));
    }

    /** The hot label page shows the label's header and its looks; publish opens the publisher. */
    @Test
    public void hotLabelPage() {
        // Header info for the label ride, with 40 views.
        StandIn.answer("look/read/queryLabelInfo", "{\"code\":9000,\"msg\":\"ok\",\"ret\":"
                + "{\"id\":\"t1\",\"label\":\"ride\",\"topic\":\"Ride far\",\"hot\":5,\"views\":40}}");
        StandIn.answer("look/read/queryLookByLabels", LOOKS);
        Activity activity = open(() -> TalkAboutActivity.launch("ride", app()));
        assertTrue(StandIn.request("look/read/queryLabelInfo").contains("label=ride"));
        assertTrue(StandIn.request("look/read/queryLookByLabels").contains("labels=ride"));
        TextView title = activity.findViewById(R.id.talkabout_title);
        // The title shows the label with a leading #.
        StandIn.until(() -> "#ride".equals(title.getText().toString()));
        // The views text puts the count first.
        assertEquals("40:浏览量", ((TextView) activity.findViewById(R.id.views)).getText().toString());
        list(activity.getWindow().getDecorView(), R.id.talkabout_recyclerview);
        activity.findViewById(R.id.publish).performClick();
        // Publish on the label page starts PublishLookActivity.
        assertTrue(nextStarted(activity).endsWith("PublishLookActivity"));
    }

    /** A road topic shows its header and looks by likes; topics are searched within the road. */
    @Test
    public void roadTopicAndTopicSearch() {
        StandIn.answer("look/read/queryLabelByName", "{\"code\":9000,\"msg\":\"ok\",\"ret\":"
                + "{\"id\":\"t1\",\"label\":\"ride\",\"roadName\":\"Road A\",\"hot\":5,\"views\":12}}");
        StandIn.answer("look/read/queryLookByLabelSortLikes", LOOKS);
        // Launched with the label name ride and its id t1.
        Activity topic = open(() -> TopicDetailActivity.launch("ride", "t1"));
        String request = StandIn.request("look/read/queryLabelByName");
        assertTrue(request, request.contains("label=ride"));
        assertTrue(StandIn.request("look/read/queryLookByLabelSortLikes").contains("labels=ride"));
        TextView label = topic.findViewById(R.id.label);
        // Here the label is wrapped in # on both sides, unlike the hot label page's single leading
        // #.
        StandIn.until(() -> "#ride#".equals(label.getText().toString()));
        // The count shown is views, 12, not hot, 5.
        assertEquals("12人参与", ((TextView) topic.findViewById(R.id.count)).getText().toString());
        list(topic.getWindow().getDecorView(), R.id.recycler);

        StandIn.answer("look/read/searchLabel", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"t2\",\"label\":\"rider\"}]}");
        Activity search = open(() -> SearchTalkAboutActivity.launch(1, "r1"));
        ((EditText) search.findViewById(R.id.et_search)).setText("rid");
        // The search button sends the typed text as label.
        search.findViewById(R.id.tv_search).performClick();
        request = StandIn.request("look/read/searchLabel");
        assertTrue(request, request.contains("label=rid"));
        RecyclerView found = list(search.getWindow().getDecorView(), R.id.rv_talk_about);
        // Tapping a found topic starts its TopicDetailActivity.
        row(found, 0).performClick();
        assertEquals(TopicDetailActivity.class.getName(), nextStarted(search));

        // An empty result makes the tv_null empty-state view visible.
        StandIn.answer("look/read/searchLabel", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[]}");
        StandIn.LOG.clear();
        search.findViewById(R.id.tv_search).performClick();
        StandIn.until(() -> search.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
    }

    /**
     * Two folders with f1 first, so the first folder loaded is f1 and Food, f2, is row 1.
     */
    static final String FOLDERS = "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
            + "{\"id\":\"f1\",\"name\":\"Trips\",\"collects\":2},{\"id\":\"f2\",\"name\":\"Food\",\"collects\":0}]}";

    /** Saved looks of the first folder are shown; another folder is picked from the title. */
    @Test
    public void collectionsByFolder() {
        StandIn.answer("collect/read/queryFavoritesByUid", FOLDERS);
        StandIn.answer("collect/read/queryLookByFavoritesId", LOOKS);
        Activity activity = open(() -> CollectActivity.launch(app()));
        // Opens on the looks of the first folder, f1.
        assertTrue(StandIn.request("collect/read/queryLookByFavoritesId").contains("favoritesId=f1"));
        list(activity.getWindow().getDecorView(), R.id.swipe_target);
        StandIn.LOG.clear();
        // Tapping the title opens the folder dialog.
        activity.findViewById(R.id.title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView folders = list(dialog.getWindow().getDecorView(), R.id.recycler);
        assertEquals("Food", text(row(folders, 1), R.id.name));
        // Picking Food reloads the list with favoritesId f2.
        row(folders, 1).performClick();
        assertTrue(StandIn.request("collect/read/queryLookByFavoritesId").contains("favoritesId=f2"));
    }

    /** Opened with a look, the folder picker shows at once and the look is saved into the chosen folder. */
    @Test
    public void saveLookIntoFolder() {
        StandIn.answer("collect/write/addCollect", "{\"code\":9000,\"msg\":\"ok\"}");
        StandIn.answer("collect/read/queryFavoritesByUid", FOLDERS);
        StandIn.answer("collect/read/queryLookByFavoritesId", LOOKS);
        // Launched with look L1 and its poster uid 9, the screen saves into a folder instead of
        // only browsing.
        Activity activity = open(() -> CollectActivity.launch(app(), "L1", "9"));
        StandIn.request("collect/read/queryFavoritesByUid");
        // The picker dialog shows only after the folders arrive, so it is awaited.
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView folders = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.recycler);
        row(folders, 0).performClick();
        String request = StandIn.request("collect/write/addCollect");
        // fkId and fkUid carry the look and poster from the launch call; favoritesId is the first
        // folder, f1.
        assertTrue(request, request.contains("fkId=L1") && request.contains("fkUid=9") && request.contains("favoritesId=f1"));
        // Saving closes the screen, and the toast is read after that.
        StandIn.until(activity::isFinishing);
        assertEquals("收藏成功，下拉刷新查看页面", ShadowToast.getTextOfLatestToast());
    }

    /** A folder is created by name, and a chosen one deleted. */
    @Test
    public void favoriteFolderCreateAndDelete() {
        StandIn.answer("collect/write/addFavorites", "{\"code\":9000,\"msg\":\"ok\"}");
        StandIn.answer("collect/write/deleteFavorites", "{\"code\":9000,\"msg\":\"ok\"}");
        StandIn.answer("collect/read/queryFavoritesByUid", FOLDERS);
        Activity activity = open(() -> ManageFavoriteActivity.launch(app()));
        RecyclerView folders = list(activity.getWindow().getDecorView(), R.id.recycler);
        activity.findViewById(R.id.add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(" Hikes ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.request("collect/write/addFavorites").contains("name=Hikes"));
        StandIn.LOG.clear();
        // menuText is tapped before and after picking row 1; after the second tap the delete for
        // Food, f2, is sent.
        activity.findViewById(R.id.menuText).performClick();
        row(folders, 1).performClick();
        activity.findViewById(R.id.menuText).performClick();
        assertTrue(StandIn.request("collect/write/deleteFavorites").contains("favoritesId=f2"));
        // After the delete, the folders are asked for again.
        StandIn.request("collect/read/queryFavoritesByUid");
    }

    /** The comments tab lists comments on my looks; unread counts show and are cleared per tab. */
    @Test
    public void messageCentre() {
        ConfigData config = ConfigData.findConfigData();
        // Three unread @ notices are saved before opening; tab1's badge shows 3.
        config.setAt(3);
        config.save();
        StandIn.answer("comment/read/queryCommentDataRelatedUser", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":["
                + "{\"id\":\"c1\",\"uid\":\"9\",\"nickName\":\"Ann\",\"comment\":\"nice\",\"fkId\":\"L1\",\"type\":1}]}");
        StandIn.answer("at/read/queryAtDataRelatedUser", "{\"code\":9000,\"msg\":\"ok\",\"currentPage\":1,\"ret\":[]}");
        Activity activity = open(() -> MessageActivity.launch(1));
        assertTrue(StandIn.request("comment/read/queryCommentDataRelatedUser").contains("pageSize=10"));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tab1Count)).getText().toString());
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.swipe_target);
        assertEquals("nice", text(row(list, 0), R.id.comment));
        // Tapping a comment row starts CommentActivity.
        row(list, 0).performClick();
        assertTrue(nextStarted(activity).endsWith("CommentActivity"));

        // Opening the @ tab clears the saved count to 0 and loads the @ list.
        activity.findViewById(R.id.tab1Layout).performClick();
        StandIn.request("at/read/queryAtDataRelatedUser");
        assertEquals(0, ConfigData.findConfigData().getAt());
        TextView empty = activity.findViewById(R.id.tv_null);
        StandIn.until(() -> empty.getVisibility() == View.VISIBLE);
        // With an empty @ list, the empty-state text shows.
        assertEquals("---  暂无@哦，快去结交新的路友吧！ ---", empty.getText().toString());
        // menuText starts PrivateMessageActivity.
        activity.findViewById(R.id.menuText).performClick();
        assertEquals(PrivateMessageActivity.class.getName(), nextStarted(activity));
    }

    /** Private letters are listed; a reply is sent from the row's dialog, an empty one refused. */
    @Test
    public void privateLetters() {
        StandIn.answer("message/write/sendPrivateMessage", "{\"code\":9000,\"msg\":\"ok\"}");
        StandIn.answer("message/read/queryPrivateMessage", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"m1\",\"uid\":\"9\",\"nickName\":\"Ann\",\"mbody\":\"hello\"}]}");
        // One unread letter is counted before the screen opens; after finish the count is 0.
        RedDotDataHelper.addLetterCount();
        Activity activity = open(() -> PrivateMessageActivity.launch(app()));
        // Letters are asked for with limit 20.
        assertTrue(StandIn.request("message/read/queryPrivateMessage").contains("limit=20"));
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.swipe_target);
        assertEquals("hello", text(row(list, 0), R.id.content));
        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input);
        // Sending with an empty input is refused with a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("私信不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("hi back");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String request = StandIn.request("message/write/sendPrivateMessage");
        // The reply goes to the row's sender, uid 9, and names letter m1.
        assertTrue(request, request.contains("reciverId=9") && request.contains("pmessageId=m1"));
        StandIn.until(() -> "发送成功 :)".equals(ShadowToast.getTextOfLatestToast()));
        activity.finish();
        assertEquals(0, RedDotDataHelper.findData().getLetterCount());
    }

    /** An announcement shows with its pictures; the list dialog opens another; the detail page follows the author. */
    @Test
    public void announcements() {
        StandIn.answer("app/read/queryAnnouncementById", "{\"code\":9000,\"msg\":\"ok\",\"ret\":"
                + "{\"id\":\"n1\",\"uid\":\"9\",\"title\":\"News\",\"content\":\"Road opens\",\"pics\":\"a.png,b.png\"}}");
        StandIn.answer("app/read/queryAllAnnouncement", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"n2\",\"uid\":\"9\",\"title\":\"Older\"}]}");
        // Opens announcement n1 by author 9.
        Activity activity = open(() -> NoticeActivity.launch(app(), 0, "n1", "9"));
        assertTrue(StandIn.request("app/read/queryAnnouncementById").contains("actId=n1"));

        TextView title = activity.findViewById(R.id.tv_my_title);
        StandIn.until(() -> "News".equals(title.getText().toString()));
        activity.findViewById(R.id.iv_button).performClick();
        assertEquals("News", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // pics lists two names, so the two-picture layout shows and the three-picture one is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_picture_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_picture_three).getVisibility());
        activity.findViewById(R.id.rl_picture_two).performClick();

        activity.findViewById(R.id.menuImage).performClick();
        // The announcement list is asked for with mainRoadId r1.
        assertTrue(StandIn.request("app/read/queryAllAnnouncement").contains("mainRoadId=r1"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_null).getVisibility());
        RecyclerView list = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rl_dialog);
        assertEquals("Older", text(row(list, 0), R.id.tv_name));
        // Picking another announcement closes this screen and starts one for n2 from the
        // application context.
        row(list, 0).performClick();
        assertTrue(activity.isFinishing());
        android.content.Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals("n2", next.getStringExtra("id"));

        // A fresh screen is opened, since the first one finished.
        activity = open(() -> NoticeActivity.launch(app(), 0, "n1", "9"));
        TextView title2 = activity.findViewById(R.id.tv_my_title);
        StandIn.until(() -> "News".equals(title2.getText().toString()));
        activity.findViewById(R.id.ll_out_chat).performClick();
        // ll_out_chat queues the detail intent on the activity, so that intent builds the detail
        // page.
        Activity detail = (Activity) org.robolectric.Robolectric.buildActivity(
                com.ralrovo.withpath.activities.notice.NoticeDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView detailTitle = detail.findViewById(R.id.tv_title);
        StandIn.until(() -> "News".equals(detailTitle.getText().toString()));
        // Registered only now, just before the follow tap that uses it.
        StandIn.answer("friend/write/addFollow", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"9\",\"relationship\":1}}");
        TextView follow = detail.findViewById(R.id.followBtn);
        follow.performClick();
        // Following sends the author uid 9 as fid; the button text changes after the reply is
        // handled, so it is awaited.
        assertTrue(StandIn.request("friend/write/addFollow").contains("fid=9"));
        StandIn.until(() -> "已跟随".equals(follow.getText().toString()));
    }
}
