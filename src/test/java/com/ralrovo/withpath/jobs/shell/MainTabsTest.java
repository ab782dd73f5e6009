/*
 * Checks the main screen: its four tags, switching between them, the unread badge, deep links,
 * sending a logged-out user to login, and the home, chat, explore and mine tabs with the daily
 * fortune. Before each test, ShellAnswers gets the answers the tabs read and then a logged-in user
 * with main road r1. open() builds MainActivity, keeps it in main and idles the looper. The
 * helpers then reach each tab by tag, and tap rows only after laying lists out at the 360x760
 * screen size. Started screens are read from the application's queue, and each read removes the
 * intent it returns.
 */
package com.ralrovo.withpath.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.IMData2.IMConversation;
import com.ralrovo.withpath.data.persist.StoragePersistHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Main screen, home tab, chat tab, explore tab, mine tab, daily fortune. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MainTabsTest {
    static {
        StandIn.start();
    }

    static final String OK = "{\"code\":9000,\"msg\":\"ok\",";
    /**
     * luPopular "12800" is shown on the home tab as "12,800人".
     */
    static final String USER = OK + "\"ret\":{\"id\":\"1001\",\"nickName\":\"林一\",\"signature\":\"走自己的路\",\"gender\":\"男\","
            + "\"isTempMatching\":1,\"mainRoad\":{\"id\":\"r1\",\"luName\":\"晨跑路\",\"luBlurb\":\"一起跑步\",\"luPopular\":\"12800\"}}}";
    /**
     * Two roads, which the road lists show as three rows.
     */
    static final String ROADS = OK + "\"ret\":[{\"id\":\"b1\",\"name\":\"跑步小组\"},{\"id\":\"b2\",\"name\":\"读书会\"}]}";
    static final String LOOKS = OK + "\"currentPage\":1,\"ret\":[{\"id\":\"l1\",\"uid\":\"1002\",\"nickName\":\"王二\",\"type\":1,"
            + "\"content\":\"五公里\",\"createTime\":1766000000000},{\"id\":\"l2\",\"uid\":\"1003\",\"nickName\":\"张三\",\"type\":1,"
            + "\"content\":\"一起吗\",\"createTime\":1766000000000}]}";

    MainActivity main;

    @Before
    public void loggedIn() {
        ShellAnswers.answer("road/read/queryHomeShowBelongRoad", ROADS);
        ShellAnswers.answer("road/read/queryMyAllBelongRoad", ROADS);
        ShellAnswers.answer("look/read/queryLookByMainRoad", LOOKS);
        ShellAnswers.answer("look/read/queryLookByMainRoadSortLikes", LOOKS);
        ShellAnswers.answer("sign/read/querySignData", OK + "\"ret\":{\"isSign\":0}}");
        ShellAnswers.answer("common/encrypt", OK + "\"ret\":{\"encrypt\":\"enc-1001\"}}");
        ShellAnswers.answer("goldsay/read/queryGoldSayLabel", OK + "\"ret\":[{\"靠谱\":3},{\"热心\":2}]}");
        ShellAnswers.answer("user/read/todayFortune", OK + "\"ret\":{\"isFirst\":0,\"guaMing\":\"乾\",\"guaCi\":\"象：元亨\",\"guaJie\":\"断：顺利\"}}");
        // Called last, after the tab answers are set.
        ShellAnswers.loggedIn(USER);
    }

    @org.junit.After
    public void logOut() throws Exception {
        ShellAnswers.logOut();
    }

    private MainActivity open(Intent intent) {
        // Kept in the field because tab(), clickTab and the tests act on the latest built screen.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private MainActivity open() {
        return open(new Intent().putExtra("position", 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Fragment tab(String tag) {
        // The tags mHomeFragment, mChatFragment, mSearchFragment and mMineFragment are the ones
        // the tests use for the four tabs.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private RecyclerView.Adapter adapter(Fragment fragment, int id) {
        return ((RecyclerView) fragment.getView().findViewById(id)).getAdapter();
    }

    private java.util.List data(Fragment fragment, int id) {
        // Reads the adapter's backing list. It assumes the list uses a BaseQuickAdapter and fails
        // with a cast error otherwise.
        return ((BaseQuickAdapter) adapter(fragment, id)).getData();
    }

    /** Taps the row at the position of a list (laid out on screen). */
    private void tapRow(Fragment fragment, int id, int position) {
        RecyclerView recycler = fragment.getView().findViewById(id);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 360, 760);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        // On failure, the message gives the item count, child count, size and attachment state, so
        // it shows why no holder was laid out.
        assertTrue("no row " + position + " of " + recycler.getAdapter().getItemCount() + " children " + recycler.getChildCount()
                + " size " + recycler.getWidth() + "x" + recycler.getHeight() + " attached " + recycler.isAttachedToWindow(), holder != null);
        holder.itemView.performClick();
        // Idles so that work started by the tap runs before the next step.
        idle();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void clickTab(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void mainShowsFourTabsSwitchesThemAndCountsUnread() {
        open();
        String[] tags = {"mHomeFragment", "mChatFragment", "mSearchFragment", "mMineFragment"};
        assertTrue(tab(tags[0]).isVisible());
        // Only the home tab shows at first; the other three are hidden.
        for (int i = 1; i < 4; i++) assertTrue(tab(tags[i]).isHidden());
        // The private field mHomeFragment holds a fragment that was never added, distinct from the
        // shown tab tagged mHomeFragment.
        assertFalse(((Fragment) org.robolectric.util.ReflectionHelpers.getField(main, "mHomeFragment")).isAdded());
        clickTab(R.id.searchLayout);
        assertTrue(tab(tags[2]).isVisible());
        assertTrue(tab(tags[0]).isHidden() && tab(tags[1]).isHidden() && tab(tags[3]).isHidden());
        // Reaching the explore tab has also produced a user read.
        assertTrue(StandIn.request("road/read/queryUserByUid").length() > 0);

        // a conversation row with unread messages, announced by the IM engine, shows the chat badge
        IMConversation conversation = new IMConversation();
        conversation.setWho("1002");
        conversation.setUnReadMsgNum(3);
        conversation.save();
        // The badge updates only after the package-bound broadcast is delivered by idle().
        main.sendBroadcast(new Intent("ACTION_CONVERSATION").setPackage(main.getPackageName()));
        idle();
        TextView chatTip = main.findViewById(R.id.chatTip);
        assertEquals(View.VISIBLE, chatTip.getVisibility());
        // Three unread messages show as "3" on the chat badge.
        assertEquals("3", chatTip.getText().toString());
    }

    /** A small picture of one colour on this device, as the URL Glide loads. */
    private static String icon(int color) throws Exception {
        // Writes an 8x8 PNG of one colour to a temp file and returns its file URI, which Glide can
        // load.
        File file = File.createTempFile("icon", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    /** The colour in the middle of what the home tab's image shows (0 while it shows no loaded picture). */
    private int homeIconColor() {
        Drawable shown = ((ImageView) main.findViewById(R.id.homeImage)).getDrawable();
        // Returns 0 until a bitmap is shown. Since Color.RED and Color.BLUE are not 0, a wait
        // never passes on an empty image.
        if (!(shown instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** After login the home tab reads the main road's name and shows its icons, selected and not. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels
    public void homeTabShowsMainRoadNameAndIcons() throws Exception {
        // Inserts luIconY (red) and luIconN (blue) before the luName key of the user JSON.
        ShellAnswers.loggedIn(USER.replace("\"luName\"", "\"luIconY\":\"" + icon(Color.RED)
                + "\",\"luIconN\":\"" + icon(Color.BLUE) + "\",\"luName\""));
        open();
        TextView label = main.findViewById(R.id.homeMenu);
        // Waits until the label reads "晨跑路" and the selected icon shows red.
        StandIn.until(() -> "晨跑路".equals(label.getText().toString()) && homeIconColor() == Color.RED);
        clickTab(R.id.chatLayout);
        // After switching away, the home tab shows its blue unselected icon.
        StandIn.until(() -> homeIconColor() == Color.BLUE);
    }

    @Test
    public void mainOpensLinkedLookAndLoggedOutGoesToLogin() {
        // The uri extra opens LookDetailsActivity with lookId l1 and type 2 taken from the link's
        // query.
        open(new Intent().putExtra("uri", "withpath://look?type=2&id=l1").putExtra("position", 0));
        Intent look = started();
        assertEquals("com.ralrovo.withpath.activities.looks.LookDetailsActivity", look.getComponent().getClassName());
        assertEquals("l1", look.getStringExtra("lookId"));
        assertEquals(2, look.getIntExtra("type", 0));

        // a long press on the home tab reloads the user
        ShellAnswers.answer("road/read/queryUserByUid", USER.replace("林一", "林二"));
        main.findViewById(R.id.homeLayout).performLongClick();
        // A long press reads the user again, and the new nickname "林二" reaches AppConfig.
        StandIn.until(() -> "林二".equals(AppConfig.sUserData.getNickName()));

        // a logged-out user who reaches the main screen is sent to login
        AppGlobalHelper.getInstance().clearUserBaseInfo();
        // With the user info cleared, a MainActivity finishes at once and starts LoginActivity.
        MainActivity out = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        assertTrue(out.isFinishing());
        assertEquals("com.ralrovo.withpath.activities.login.LoginActivity", started().getComponent().getClassName());
    }

    @Test
    public void homeTabShowsMainRoadBelongRoadsAndLooks() {
        open();
        Fragment home = tab("mHomeFragment");
        String line = StandIn.request("look/read/queryLookByMainRoad");
        // The first look page asks for main road r1, page 1, with 10 items per page.
        assertTrue(line, line.contains("mainRoadId=r1") && line.contains("currentPage=1") && line.contains("pageSize=10"));
        // Waits for at least two looks and for three road rows built from the two-road answer.
        StandIn.until(() -> data(home, R.id.lookRecycler).size() >= 2
                && data(home, R.id.affiliationRecycler_).size() == 3);
        // the next page is empty: paging ends
        ShellAnswers.answer("look/read/queryLookByMainRoad", OK + "\"currentPage\":2,\"ret\":[]}");
        assertEquals("晨跑路", text(home, R.id.name));
        assertEquals("12,800人", text(home, R.id.count));
        // Row 0 of the road list is the first road of the answer, "跑步小组".
        assertEquals("跑步小组", ((com.ralrovo.withpath.data.BelongRoad) data(home, R.id.affiliationRecycler_).get(0)).getName());

        // the road card opens the main road's page
        home.getView().findViewById(R.id.roadCard).performClick();
        Intent road = started();
        // The road card opens the road page with type 1 and id r1.
        assertEquals(1, road.getIntExtra("type", 0));
        assertEquals("r1", road.getStringExtra("belongRoadId"));

        // sort by likes
        StandIn.LOG.clear();
        // The sort button opens a dialog whose list is laid out below so row 1 has a holder.
        home.getView().findViewById(R.id.rank).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView items = menu.findViewById(R.id.recycler);
        items.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 360, 760);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 switches to the likes query and the sort label to "热度排序".
        assertTrue(StandIn.request("look/read/queryLookByMainRoadSortLikes").contains("mainRoadId=r1"));
        assertEquals("热度排序", text(home, R.id.rank));
    }

    @Test
    public void homeSignEntryDependsOnNewUser() {
        open();
        Fragment home = tab("mHomeFragment");
        // Set after open and before the tap, so the sign entry's new-user check reads isNewUser 1.
        ShellAnswers.answer("sign/read/isNewUser", OK + "\"ret\":{\"isNewUser\":1}}");
        home.getView().findViewById(R.id.sign).performClick();
        // peek waits without removing the intent, so started() can still take it.
        StandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A new user's sign tap opens SignNewActivity.
        assertEquals("com.ralrovo.withpath.activities.lottery.SignNewActivity", started().getComponent().getClassName());
    }

    @Test
    public void chatTabListsRoadsAndStartsRandomChat() {
        open();
        clickTab(R.id.chatLayout);
        Fragment chat = tab("mChatFragment");
        // The chat tab reads all the user's roads with limit=999.
        assertTrue(StandIn.request("road/read/queryMyAllBelongRoad").contains("limit=999"));
        StandIn.until(() -> data(chat, R.id.affiliationRecycler).size() == 3);
        tapRow(chat, R.id.affiliationRecycler, 0);
        Intent road = started();
        assertEquals("b1", road.getStringExtra("belongRoadId"));
        // Row 0 opens road b1 with its name.
        assertEquals("跑步小组", road.getStringExtra("name"));
        tapRow(chat, R.id.affiliationRecycler, 2);
        // Row 2, the row past the two roads, opens AffiliationCodeActivity.
        assertEquals("com.ralrovo.withpath.activities.user.AffiliationCodeActivity", started().getComponent().getClassName());

        // random chat: the first tap asks for a match and keeps its fid; later taps reuse it
        ShellAnswers.answer("friend/write/tempChatMatching", OK + "\"ret\":{\"fid\":\"2001\"}}");
        chat.getView().findViewById(R.id.randomLayout).performClick();
        // The first tap stores the matched fid 2001 and opens chatType 13 with it.
        StandIn.until(() -> "2001".equals(StoragePersistHelper.getRandomFid()));
        Intent random = started();
        assertEquals("2001", random.getStringExtra("fid"));
        assertEquals(13, random.getIntExtra("chatType", 0));
        StandIn.LOG.clear();
        chat.getView().findViewById(R.id.randomLayout).performClick();
        // The second tap opens 2001 again. After settle, the cleared log shows no new match
        // request.
        assertEquals("2001", started().getStringExtra("fid"));
        StandIn.settle();
        assertTrue(StandIn.LOG.stream().noneMatch(l -> l.contains("tempChatMatching")));

        // a conversation saved by the IM engine appears when it announces it
        IMConversation conversation = new IMConversation();
        conversation.setWho("1002");
        conversation.setName("王二");
        conversation.setChatType(6);
        conversation.save();
        main.sendBroadcast(new Intent("ACTION_CONVERSATION").setPackage(main.getPackageName()));
        idle();
        // The saved conversation appears in the list once its broadcast is delivered.
        assertEquals(1, adapter(chat, R.id.recycler).getItemCount());
    }

    @Test
    public void exploreTabOpensEntriesAndReportsClicks() {
        open();
        clickTab(R.id.searchLayout);
        Fragment explore = tab("mSearchFragment");
        tapRow(explore, R.id.recycler, 1);
        // Explore row 1 opens LightActivity and reports click type 7.
        assertEquals("com.ralrovo.withpath.activities.im.LightActivity", started().getComponent().getClassName());
        assertTrue(StandIn.request("common/clickBehavior").contains("type=7"));
        tapRow(explore, R.id.recycler, 6);
        Intent service = started();
        // Explore row 6 opens a chat with this fixed fid and chatType 7.
        assertEquals("2d341e800000000000000001", service.getStringExtra("fid"));
        assertEquals(7, service.getIntExtra("chatType", 0));
    }

    @Test
    public void mineTabShowsUserGoldLabelsAndQrCode() {
        open();
        clickTab(R.id.mineLayout);
        Fragment mine = tab("mMineFragment");
        assertEquals("林一", text(mine, R.id.name));
        assertEquals("走自己的路", text(mine, R.id.signature));
        // The gold label query carries the user's uid, 1001.
        assertTrue(StandIn.request("goldsay/read/queryGoldSayLabel").contains("uid=1001"));
        StandIn.until(() -> adapter(mine, R.id.goldRecycler).getItemCount() == 2);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.goldRecycler).getVisibility());
        // With two labels, the label list shows and goldLabel is hidden.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.goldLabel).getVisibility());

        StandIn.request("common/encrypt");
        StandIn.until(() -> {
            // The row-0 tap sits inside the wait, so it is repeated on each check until a
            // QrCodeDialog is showing.
            tapRow(mine, R.id.menuRecycler, 0);
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof com.ralrovo.withpath.widget.QrCodeDialog && latest.isShowing();
        });
        // Menu row 5 opens SettingActivity.
        tapRow(mine, R.id.menuRecycler, 5);
        assertEquals("com.ralrovo.withpath.activities.setting.SettingActivity", started().getComponent().getClassName());
    }

    @Test
    public void fortuneShowsAtOnceOrAfterTheShake() {
        open();
        clickTab(R.id.mineLayout);
        tab("mMineFragment").getView().findViewById(R.id.lots).performClick();
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof com.ralrovo.withpath.widget.LotsDialog);
        Dialog lots = ShadowDialog.getLatestDialog();
        // With isFirst 0, the fortune dialog opens at once with the hexagram name "乾".
        assertEquals("乾", ((TextView) lots.findViewById(R.id.title)).getText().toString());
        lots.findViewById(R.id.bg).performClick();
        // Tapping its background closes it.
        assertFalse(lots.isShowing());

        // the first draw of the day plays the shake picture first
        ShellAnswers.answer("user/read/todayFortune", OK + "\"ret\":{\"isFirst\":1,\"guaMing\":\"坤\",\"guaCi\":\"厚德\",\"guaJie\":\"载物\"}}");
        // Clears the record of earlier dialogs, so the wait below can only match a dialog shown
        // after it.
        ShadowDialog.reset();
        // Calls lots() on the activity directly, with the isFirst 1 answer now set.
        main.lots();
        StandIn.until(() -> ShadowDialog.getLatestDialog() instanceof cn.ralrovo.widget.DefaultImageDialog);
        // The image dialog shows first, and the fortune dialog stays hidden.
        assertFalse(lots.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // After 1300 ms of looper time, the same LotsDialog object shows again with the new name
        // "坤".
        assertTrue(lots.isShowing());
        assertEquals("坤", ((TextView) lots.findViewById(R.id.title)).getText().toString());
    }
}
