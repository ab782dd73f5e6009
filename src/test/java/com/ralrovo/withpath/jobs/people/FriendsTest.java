/*
 * Robolectric tests drive the friends tabs, the people search, the contact matching, the
 * nearby-people map and the friend pickers, using canned server replies. Each test registers
 * replies with StandIn.answer before the screen that needs them opens. It then reads the sent
 * request text back with StandIn.request and checks the rows that were bound. The static helpers
 * share the steps: open a launched screen, wait for a filled list, lay out rows so they can be
 * tapped, read labels, find pager pages and confirm. login and unregister bracket every test with
 * a signed-in user 1001 and an EventBus registration that feeds mEvents.
 */
package com.ralrovo.withpath.jobs.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.TabPopMenu.StayActivity;
import com.ralrovo.withpath.activities.friends.AllFriendActivity;
import com.ralrovo.withpath.activities.friends.ContactsActivity;
import com.ralrovo.withpath.activities.friends.FriendActivity;
import com.ralrovo.withpath.activities.friends.FriendListActivity;
import com.ralrovo.withpath.activities.friends.FriendListActivity2;
import com.ralrovo.withpath.activities.friends.RealFriendActivity;
import com.ralrovo.withpath.activities.search.FollowStrangerActivity;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.User;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.fragments.FriendListFragment;

import cn.ralrovo.helpers.AppGlobalHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Friends and people: -. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    static {
        StandIn.start();
    }

    /**
     * The three nicknames begin with a Chinese character, a Latin letter and a digit, so the
     * grouped list gets three sections. Each section is a letter row plus one user, which gives
     * six adapter positions in all.
     */
    static final String FOLLOWS = "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
            + "{\"id\":\"2\",\"nickName\":\"张三\"},{\"id\":\"3\",\"nickName\":\"Alice\"},{\"id\":\"4\",\"nickName\":\"123\"}]}";
    /**
     * onEvent fills this list. Tests read its last element to check the type of the latest post.
     * JUnit 4 makes a new instance per test, so the list starts empty each time.
     */
    final List<EventMessage> mEvents = new ArrayList<>();

    @Before
    public void login() {
        // Stores the login for user 1001 through AppGlobalHelper and puts the matching full record
        // from me() into AppConfig.sUserData.
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        AppConfig.sUserData = me();
        // LOG is reached through the class, so it is static and outlives a single test; clearing
        // it gives each test an empty log.
        StandIn.LOG.clear();
        // EventBus.getDefault() is process-wide, so the instance must be unregistered after each
        // test or the next test's instance would sit beside a stale subscriber.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        mEvents.add(message);
    }

    /** The logged-in user, with a face and a main road. */
    static User me() {
        // head is an android.resource URI built from the numeric id of
        // R.drawable.shape_gray_circle, so it names a resource inside the app's own package.
        return new com.google.gson.Gson().fromJson("{\"id\":\"1001\",\"nickName\":\"me\",\"head\":\"android.resource://com.ralrovo.withpath/"
                + R.drawable.shape_gray_circle + "\",\"mainRoad\":{\"id\":\"r1\"}}", User.class);
    }

    /** Starts the screen its launch method asks for, as the host does. */
    static <T extends Activity> T open(Runnable launch) {
        // launch is expected to start exactly the screen under test from the application context.
        // If it starts nothing, intent is null and the next statement throws NullPointerException.
        launch.run();
        // The application's shadow is read because every launch method here is handed the
        // application, not an activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is found by name from the intent's component, and setup() runs the full
            // create-to-resume lifecycle. The cast to T is unchecked, so a wrong caller type fails
            // only at the assignment.
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping keeps open free of a throws clause, and the test still fails with the
            // original cause.
            throw new IllegalStateException(e);
        }
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Returns only once an adapter is set and holds at least one item, so callers never count
        // or tap rows before the reply has been bound.
        StandIn.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row at position, laid out so it can be tapped. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, so it is measured exactly at
        // 1080 by 1920 and laid out first. A position that does not fit in that height has no
        // holder, and .itemView then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static FriendListFragment page(FragmentActivity activity, int position) {
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" naming.
        // A page the pager has not created yet gives null, which is why groupsTabOpensGroupChat
        // moves to item 2 before asking for it.
        return (FriendListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    static void submit(Activity activity) {
        // Every picker and edit test confirms its choice through this menuText view.
        activity.findViewById(R.id.menuText).performClick();
    }

    /** The following tab lists followed users under pinyin letters; a row opens the profile. */
    @Test
    public void friendsListShowsFollowedUsersByLetter() {
        // The reply must be registered before open, because the first request can be sent during
        // setup.
        StandIn.answer("friend/read/queryMyFollow", FOLLOWS);
        FragmentActivity activity = open(() -> AllFriendActivity.launch(RuntimeEnvironment.getApplication()));
        // The returned request text is ignored; the call only checks that the follow list was
        // asked for.
        StandIn.request("friend/read/queryMyFollow");
        FriendListFragment page = page(activity, 0);
        RecyclerView list = list(page.getView(), R.id.recyclerView);
        // "#" (123), A (Alice), Z (张三)
        assertEquals(6, list.getAdapter().getItemCount());
        // The layout is position 0 "#", 1 "123", 2 "A", 3 "Alice", 4 "Z", 5 "张三", so letters sit
        // on even positions and users on odd ones.
        assertEquals("#", text(row(list, 0), R.id.letter));
        assertEquals("A", text(row(list, 2), R.id.letter));
        assertEquals("张三", text(row(list, 5), R.id.name));
        row(list, 5).performClick();
        assertEquals("com.ralrovo.withpath.activities.user.UserDetailActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // menuImage in the title bar leads to FollowStrangerActivity.
        activity.findViewById(R.id.menuImage).performClick();
        assertEquals(FollowStrangerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rules: the name filter regroups, empty input restores; an empty answer shows the tab's hint. */
    @Test
    public void friendsListFilterAndEmptyList() {
        StandIn.answer("friend/read/queryMyFollow", FOLLOWS);
        StandIn.answer("friend/read/queryFollowMe", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[]}");
        FragmentActivity activity = open(() -> AllFriendActivity.launch(RuntimeEnvironment.getApplication()));
        FriendListFragment page = page(activity, 0);
        RecyclerView list = list(page.getView(), R.id.recyclerView);
        EditText input = page.getView().findViewById(R.id.input);
        // "Ali" keeps only Alice, which leaves the A section row and her row, so the count is 2.
        input.setText("Ali");
        assertEquals(2, list.getAdapter().getItemCount());
        // With no match, the tab's tv_null view is shown instead.
        input.setText("nobody");
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_null).getVisibility());
        // Clearing the filter brings back all six positions.
        input.setText("");
        assertEquals(6, list.getAdapter().getItemCount());

        // Page 1 sits next to the current page 0, so the pager has already created it and page()
        // does not return null.
        FriendListFragment followers = page(activity, 1);
        StandIn.request("friend/read/queryFollowMe");
        TextView empty = followers.getView().findViewById(R.id.tv_null);
        // Waits for the followers tab's own empty-list hint, which appears once the empty reply
        // has been handled.
        StandIn.until(() -> "还没有跟随你的哦！".equals(empty.getText().toString()));
    }

    /** The groups tab lists my groups; an ordinary group opens its chat. */
    @Test
    public void groupsTabOpensGroupChat() {
        StandIn.answer("road/read/queryMyGroups", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"g1\",\"groupName\":\"Bikers\",\"groupType\":\"ordinary\"}]}");
        FragmentActivity activity = open(() -> AllFriendActivity.launch(RuntimeEnvironment.getApplication()));
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        StandIn.request("road/read/queryMyGroups");
        FriendListFragment page = page(activity, 2);
        RecyclerView list = list(page.getView(), R.id.recyclerView);
        assertEquals("Bikers", text(row(list, 1), R.id.name));
        row(list, 1).performClick();
        // The chat start is read from the application's shadow, not the activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralrovo.withpath.activities.im2.GroupChatActivity", started.getComponent().getClassName());
    }

    /** A keyword search lists strangers; following one sends addFollow. */
    @Test
    public void findPeopleBySearchAndFollow() {
        StandIn.answer("user/read/search", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"7\",\"nickName\":\"Bob\",\"signature\":\"hi\"}]}");
        Activity activity = open(() -> FollowStrangerActivity.launch(RuntimeEnvironment.getApplication()));
        EditText input = activity.findViewById(R.id.input);
        input.setText("Bo");
        // Calling onEditorAction with IME_ACTION_SEARCH triggers the search the way the keyboard's
        // search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StandIn.request("user/read/search").contains("search=Bo"));
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.swipe_target);
        assertEquals("Bob", text(row(list, 0), R.id.name));
        // The follow reply is registered only after the results show, just before the button is
        // tapped.
        StandIn.answer("friend/write/addFollow", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"7\",\"relationship\":1}}");
        row(list, 0).findViewById(R.id.followBtn).performClick();
        assertTrue(StandIn.request("friend/write/addFollow").contains("fid=7"));
        // The button label changes once the addFollow reply has been handled, so the test waits
        // for it.
        StandIn.until(() -> "已跟随".equals(text(row(list, 0), R.id.followBtn)));

        // empty input: a toast and no request
        StandIn.LOG.clear();
        // After LOG is cleared, the toast is the only effect checked for an empty search.
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容 :(", ShadowToast.getTextOfLatestToast());
        // The two remaining entry points open a screen whose class name ends in QrCodeActivity,
        // and RealFriendActivity.
        activity.findViewById(R.id.scanQR).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("QrCodeActivity"));
        activity.findViewById(R.id.createGroup).performClick();
        assertEquals(RealFriendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A phone book with two numbers, standing in for the device's contacts. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same two rows, whatever the selection, with the caller's projection
         * as column names. MatrixCursor.addRow throws IllegalArgumentException unless that
         * projection has exactly two columns, in name-then-number order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"王五", "138 0000 0001"});
            cursor.addRow(new Object[]{"Ann", "138-0000-0002"});
            return cursor;
        }
        /**
         * The write and type operations do nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Phone contacts are matched on the server, grouped by initial; an unregistered one is invited. */
    @Test
    public void contactsMatchedAndInvited() {
        StandIn.answer("user/read/inviteByCode", "{\"code\":9000,\"msg\":\"ok\"}");
        // Registering under ContactsContract.AUTHORITY routes the app's contacts queries to
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        StandIn.answer("user/read/queryUserByAddressBook", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"8\",\"telphone\":\"13800000001\",\"nickName\":\"Wu\",\"isRegister\":1},"
                + "{\"telphone\":\"13800000002\",\"isRegister\":0}]}");
        Activity find = open(() -> FollowStrangerActivity.launch(RuntimeEnvironment.getApplication()));
        find.findViewById(R.id.mobileFriend).performClick();
        // Without the contacts permission, the first tap only asks for it.
        ShadowActivity.PermissionsRequest asked = shadowOf(find).getLastRequestedPermission();
        assertEquals(540, asked.requestCode);
        // A denied result makes the screen show its permission toast and open nothing.
        find.onRequestPermissionsResult(540, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("添加通讯录好友需要获取访问通讯录的权限 :(", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Once the permission is granted, the same tap starts ContactsActivity, which is built
        // from that intent.
        find.findViewById(R.id.mobileFriend).performClick();
        Activity activity = Robolectric.buildActivity(ContactsActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        // The numbers reach the server with spaces and dashes removed, each followed by a comma.
        // For example, "138 0000 0001" becomes 13800000001.
        assertTrue(StandIn.request("user/read/queryUserByAddressBook").contains("telPhone=13800000001,13800000002,"));
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.recycler);
        // A, Ann, W, 王五, #
        assertEquals(5, list.getAdapter().getItemCount());
        // Position 3 is 王五, whose number the reply matches to registered user Wu; position 1 is
        // Ann, whose number is not registered.
        assertEquals("王五", text(row(list, 3), R.id.name));
        assertEquals("伴路昵称：Wu", text(row(list, 3), R.id.signature));
        assertEquals("邀请", text(row(list, 1), R.id.followBtn));
        row(list, 1).findViewById(R.id.followBtn).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String invite = StandIn.request("user/read/inviteByCode");
        // The invite carries Ann's normalized number together with hasInviteCode=1.
        assertTrue(invite, invite.contains("telPhone=13800000002") && invite.contains("hasInviteCode=1"));
        StandIn.until(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));

        EditText input = activity.findViewById(R.id.input);
        input.setText("王");
        assertEquals(3, list.getAdapter().getItemCount()); // W, 王五, #
    }

    /** The first location fix asks for people nearby; 'more' lists them; a face opens the profile. */
    @Test
    public void nearbyPeopleOnMap() {
        StandIn.answer("friend/read/nearPeople", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"5\",\"nickName\":\"Near\",\"distance\":0.25,\"currentLocationName\":\"Park\"}]}");
        Activity activity = open(() -> StayActivity.launch(RuntimeEnvironment.getApplication()));
        String request = StandIn.request("friend/read/nearPeople");
        // The first location fix sends a nearPeople request with maxdistance=50000.
        assertTrue(request, request.contains("maxdistance=50000"));
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewPager);
        // Waits until the pager has an adapter and at least one child page bound from the reply.
        StandIn.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        View page = pager.getChildAt(0);
        assertEquals("Near", text(page, R.id.name));
        // The distance 0.25 is shown as "250m", which is 0.25 × 1000 metres.
        assertEquals("250m", text(page, R.id.distance));
        activity.findViewById(R.id.more).performClick();
        // 'more' starts StayUsersActivity, which is built directly from the started intent.
        Activity users = (Activity) Robolectric.buildActivity(com.ralrovo.withpath.activities.TabPopMenu.StayUsersActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = list(users.getWindow().getDecorView(), R.id.recycler);
        row(list, 0).performClick();
        // The profile start is read from the application's shadow.
        assertEquals("com.ralrovo.withpath.activities.user.UserDetailActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two followed friends are picked; their faces are composed and the group avatar goes to upload. */
    @Test
    public void createPrivateGroupFromFriends() {
        StandIn.answer("common/getUpToken", "{\"code\":9000,\"msg\":\"ok\"}");
        String head = "android.resource://com.ralrovo.withpath/" + R.drawable.shape_gray_circle;
        StandIn.answer("friend/read/queryMyFollow", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"2\",\"nickName\":\"Amy\",\"head\":\"" + head + "\"},"
                + "{\"id\":\"3\",\"nickName\":\"Ben\",\"head\":\"" + head + "\"}]}");
        // The second launch argument is passed through as given, and the list below comes from
        // queryMyFollow.
        Activity activity = open(() -> RealFriendActivity.launch(RuntimeEnvironment.getApplication(), 2));
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.recycler);
        // Position 1 is Amy, under her A row; picking only her and confirming is refused with a
        // toast.
        row(list, 1).performClick();
        submit(activity);
        assertEquals("请至少选择两名好友才可以建路哦 ：(", ShadowToast.getTextOfLatestToast());
        // Position 3 adds Ben, and confirming with two picks starts the avatar upload, which first
        // asks for an upload token.
        row(list, 3).performClick();
        submit(activity);
        assertTrue(StandIn.request("common/getUpToken").contains("withpath-images"));
    }

    /** Friends are picked and @-ed on a look. */
    @Test
    public void atFriendsOnLook() {
        StandIn.answer("friend/read/queryMyFollow", FOLLOWS);
        StandIn.answer("at/write/atUser", "{\"code\":9000,\"msg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendActivity.class)
                .putExtra("code", FriendActivity.REQUEST_AT_USER_LOOK).putExtra("id", "look-9").putExtra("type", -1);
        Activity activity = Robolectric.buildActivity(FriendActivity.class, intent).setup().get();
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.recyclerView);
        // Confirming with no user picked is refused with a toast and no request.
        submit(activity);
        assertEquals("请至少At一个用户", ShadowToast.getTextOfLatestToast());
        // Position 3 is Alice, whose id is 3 in FOLLOWS.
        row(list, 3).performClick();
        submit(activity);
        String request = StandIn.request("at/write/atUser");
        // fkId comes from the "id" extra, and type=0 is sent even though the intent's type extra
        // is -1.
        assertTrue(request, request.contains("uidAt=3") && request.contains("fkId=look-9") && request.contains("type=0"));
        // The screen finishes after a successful reply, and then the success toast is read.
        StandIn.until(activity::isFinishing);
        assertEquals("您已经at成功 ：）", ShadowToast.getTextOfLatestToast());
    }

    /** Publish screens get the picked names and ids back, also as event 5. */
    @Test
    public void pickFriendsForPublish() {
        StandIn.answer("friend/read/queryMyFollow", FOLLOWS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendActivity.class)
                .putExtra("code", FriendActivity.REQUEST_FRIEND).putExtra("id", "3").putExtra("type", -1);
        Activity activity = Robolectric.buildActivity(FriendActivity.class, intent).setup().get();
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.recyclerView);
        row(list, 3); // bound: id 3 pre-selected
        submit(activity);
        // The result carries the picked id, and the name comes back with a trailing space.
        assertEquals("3", shadowOf(activity).getResultIntent().getStringExtra("friendId"));
        assertEquals("Alice ", shadowOf(activity).getResultIntent().getStringExtra("friend"));
        // The same pick is also posted on EventBus, and the last event collected has type 5.
        assertEquals(5, mEvents.get(mEvents.size() - 1).getType());
    }

    /** Friends not yet in the group are invited; members already in it are not sent. */
    @Test
    public void inviteFriendsIntoGroup() {
        StandIn.answer("road/write/inviteUserIntoGroup", "{\"code\":9000,\"msg\":\"ok\"}");
        StandIn.answer("friend/read/queryFriendsByRelationship", FOLLOWS);
        // The group already holds 张三 (id 2), who is position 5 in the friend list.
        List<com.ralrovo.withpath.data.GroupOrRoadMembers> members = new com.google.gson.Gson().fromJson(
                "[{\"id\":\"2\",\"nickName\":\"张三\"}]",
                new com.google.gson.reflect.TypeToken<ArrayList<com.ralrovo.withpath.data.GroupOrRoadMembers>>() {}.getType());
        Activity activity = open(() -> FriendListActivity.launch(3, members, "g1", RuntimeEnvironment.getApplication()));
        // Friends are fetched with relationship=1 as a form parameter.
        assertTrue(StandIn.request("friend/read/queryFriendsByRelationship").contains("relationship=1"));
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.recyclerView);
        // The tip view is hidden on the existing member's row and shown on Alice's row.
        assertEquals(View.GONE, row(list, 5).findViewById(R.id.tip).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.tip).getVisibility());
        row(list, 3).performClick();
        // The member's row is tapped as well, and the request is then checked for Alice's id and
        // the group id.
        row(list, 5).performClick();
        submit(activity);
        String request = StandIn.request("road/write/inviteUserIntoGroup");
        assertTrue(request, request.contains("members=3") && request.contains("groupId=g1"));
        StandIn.until(activity::isFinishing);
    }

    /** In a group chat, members (without me) are picked for @ and handed back as event 21. */
    @Test
    public void atGroupMembers() {
        StandIn.answer("road/read/queryGroupMembersOutMe", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"2\",\"nickName\":\"Zed\"},{\"id\":\"3\",\"nickName\":\"Amy\"}]}");
        Activity activity = open(() -> FriendListActivity2.launch(4, "g1", RuntimeEnvironment.getApplication()));
        // The member query is sent with the group id passed to launch.
        assertTrue(StandIn.request("road/read/queryGroupMembersOutMe").contains("groupId=g1"));
        RecyclerView list = list(activity.getWindow().getDecorView(), R.id.recyclerView);
        row(list, 1).performClick();
        RecyclerView heads = activity.findViewById(R.id.headRecycler);
        // Each picked member adds a face to headRecycler, so one pick gives one item.
        assertEquals(1, heads.getAdapter().getItemCount());
        submit(activity);
        // The pick is handed back as event type 21, and the screen is already finishing right
        // after submit, with no wait.
        assertEquals(21, mEvents.get(mEvents.size() - 1).getType());
        assertTrue(activity.isFinishing());
    }
}
