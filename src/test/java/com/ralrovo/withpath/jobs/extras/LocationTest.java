/*
 * Tests location sharing: the place picker SearchAreaActivity opened from a chat or a publish
 * screen, the map opened from a received location bubble, and the older MapLocationActivity
 * picker. The system properties set at class load give a fix and three places, which the
 * assertions expect the pickers to list, search and return. Each test starts logged in with a
 * fresh bare activity mChat as the caller, and the pickers are built from the intent mChat
 * recorded. From a chat the choice comes back as a result intent; from a publish screen it comes
 * as an EventMessage caught by Publish.
 */
package com.ralrovo.withpath.jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralrovo.helpers.AppGlobalHelper;
import cn.ralrovo.helpers.FileHelper;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.area.SearchAreaActivity;
import com.ralrovo.withpath.activities.everywhere.MapActivity;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.activities.message.MapLocationActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.eventBusData.EventMessage;
import com.ralrovo.withpath.data.eventBusData.SearchLocation;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    static {
        StandIn.start();
        // The address field here, 北京市东城区东长安街, is what olderPickerSendsFix expects back.
        System.setProperty("withpath.location", "39.908722,116.397499,北京市,北京市东城区东长安街");
        // Places are separated by semicolons, each as name, latitude, longitude and address. All
        // three addresses contain 东城区, so searching it yields three, with 王府井书店 second at latitude
        // 39.910.
        System.setProperty("withpath.pois", "天安门,39.908722,116.397499,北京市东城区东长安街;"
                + "王府井书店,39.910,116.399,北京市东城区王府井大街;故宫博物院,39.911,116.397,北京市东城区景山前街");
    }

    /**
     * Caller for every picker launch; rebuilt before each test, so the started intent read from it
     * is that test's own.
     */
    private Activity mChat;

    @Before
    public void login() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        mChat = Robolectric.buildActivity(Activity.class).setup().get();
        new File(FileHelper.getBaseMapPath()).mkdirs(); // InitActivity.change makes it at the app's start
    }

    private SearchAreaActivity openSearch(int fromWhere) {
        // fromWhere picks the origin: FROM_CHAT ends with a result intent and FROM_PUBLISH_LOOK
        // with an EventMessage.
        SearchAreaActivity.launchForResult(mChat, fromWhere, 3);
        return Robolectric.buildActivity(SearchAreaActivity.class, shadowOf(mChat).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads a view from a laid-out cell; callers wait for the cell first, since the holder is null
     * until then.
     */
    private static TextView row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The picker lists places near the fix; the user searches, picks one and sends its snapshot to the chat. */
    @Test
    public void pickAndSendLocation() {
        SearchAreaActivity search = openSearch(SearchAreaActivity.FROM_CHAT);
        RecyclerView list = search.findViewById(R.id.recycler);
        StandIn.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("天安门", row(list, 0, R.id.name).getText().toString());

        EditText box = search.findViewById(R.id.search);
        box.setText("东城区");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.until(() -> list.getAdapter().getItemCount() == 3);
        // The second result is scrolled into view and clicked. Afterwards its cell is looked up
        // again rather than reused, and must still name 王府井书店.
        list.scrollToPosition(1);
        StandIn.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        StandIn.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("王府井书店", row(list, 1, R.id.name).getText().toString());

        // Sending from a chat returns the name as address, the LatLng under latlon (39.910 for
        // 王府井书店), and a path to a non-empty snapshot file.
        search.findViewById(R.id.menuText).performClick();
        StandIn.until(search::isFinishing);
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("王府井书店", result.getStringExtra("address"));
        assertEquals(39.910, ((LatLng) result.getParcelableExtra("latlon")).latitude, 1e-9);
        assertTrue(new File(result.getStringExtra("path")).length() > 0);
    }

    /** Receives what the picker posts for the publish screens. */
    public static class Publish {
        final List<EventMessage> events = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            events.add(message);
        }
    }

    /** Branches: a search that finds nothing leaves nothing to send; dropping the pin lists places near it; publish gets an event. */
    @Test
    public void searchRulesAndPublish() throws InterruptedException {
        SearchAreaActivity search = openSearch(SearchAreaActivity.FROM_PUBLISH_LOOK);
        RecyclerView list = search.findViewById(R.id.recycler);
        StandIn.until(() -> list.getAdapter().getItemCount() > 0);
        EditText box = search.findViewById(R.id.search);
        // An empty box is refused with a toast before any search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        box.setText("火星");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 火星 matches none of the three places, so the list empties and sending then fails with the
        // location error toast.
        StandIn.until(() -> list.getAdapter().getItemCount() == 0);
        search.findViewById(R.id.menuText).performClick();
        StandIn.until(() -> "位置信息异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        MapView map = search.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        // A tap on the map, down and up at 10,10, must refill the list with the three places.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        StandIn.until(() -> list.getAdapter().getItemCount() == 3);

        Publish publish = new Publish();
        EventBus.getDefault().register(publish);
        // past the menu's double-tap guard on either clock
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // From a publish screen sending finishes at once. It posts an EventMessage of type 3 whose
        // data is a SearchLocation for the first place, 天安门, with ad code 110101.
        search.findViewById(R.id.menuText).performClick();
        EventBus.getDefault().unregister(publish);
        assertTrue(search.isFinishing());
        assertEquals(3, publish.events.get(0).getType());
        SearchLocation place = (SearchLocation) publish.events.get(0).getData();
        assertEquals("天安门", place.getPoiInfo().getName());
        assertEquals("110101", place.getAdCode());
    }

    /** Tapping a received location bubble opens the map centred on it. */
    @Test
    public void viewReceivedLocation() {
        // A received message from 2002 to 1001 of type 6; its m carries lat 31.23, lon 121.47 and
        // extraDescription 外滩, which the bubble shows as its text.
        IMMessage message = new IMMessage();
        message.setI("m-2");
        message.setS("2002");
        message.setR("1001");
        message.setT(6);
        message.setD(1700000000000L);
        message.setM("{\"messageType\":6,\"lat\":31.23,\"lon\":121.47,\"extraDescription\":\"外滩\",\"name\":\"Lan\",\"status\":1}");
        // Answer for queryFriendsInfoForGroup naming 2002 as Lan, set before the chat opens.
        StandIn.answer("friend/read/queryFriendsInfoForGroup", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"2002\",\"nickName\":\"Lan\"}}");
        View bubble = Chats.newest(Chats.open(message, 6, ChatActivity.class));
        assertEquals("外滩", ((TextView) bubble.findViewById(R.id.content)).getText().toString());
        bubble.findViewById(R.id.mapImage).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        // Waits until the map's centre latitude is exactly 31.23; the longitude must then be
        // 121.47.
        StandIn.until(() -> ((MapView) map.findViewById(R.id.mapView)).getMap().getMapStatus().target.latitude == 31.23);
        assertEquals(121.47, ((MapView) map.findViewById(R.id.mapView)).getMap().getMapStatus().target.longitude, 1e-9);
    }

    /** Unreached older picker: sends the geocoded address of the fix with a snapshot. */
    @Test
    public void olderPickerSendsFix() {
        // Started from mChat with 4; its send button must return the fix's address and a path to a
        // snapshot file that exists.
        MapLocationActivity.launch(mChat, 4);
        MapLocationActivity picker = Robolectric.buildActivity(MapLocationActivity.class, shadowOf(mChat).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.menuText).performClick();
        StandIn.until(picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("北京市东城区东长安街", result.getStringExtra("address"));
        assertTrue(new File(result.getStringExtra("path")).exists());
    }
}
