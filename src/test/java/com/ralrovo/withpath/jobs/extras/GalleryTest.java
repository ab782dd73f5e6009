/*
 * Tests the picture gallery BaseImagePositionActivity: which page it opens on, its page title, and
 * the long-press menu with and without the collect item. open builds a bare activity as the caller
 * and lets BaseImagePositionActivity.launch start from it with three local PNG URLs. It then
 * builds the gallery from the intent that caller recorded. collectChatImage registers a Favourites
 * with EventBus to catch the event that collecting posts, and checks the file written to the chat
 * favourite folder.
 */
package com.ralrovo.withpath.jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.ralrovo.Activities.BaseImagePositionActivity;
import cn.ralrovo.helpers.FileHelper;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.data.eventBusData.EventMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static {
        StandIn.start();
    }

    /** Receives what the chat's favourites panel listens for. */
    public static class Favourites {
        /**
         * Types of every EventMessage posted while registered, in arrival order; collectChatImage
         * expects 25 first.
         */
        final List<Integer> events = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            events.add(message.getType());
        }
    }

    /** Three small pictures on this device, as URLs Glide loads. */
    private static ArrayList<String> pictures() throws Exception {
        // Each entry is an 8×8 red PNG written to a temp file and given as its file URI; three
        // files give the /3 in the title.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("picture", ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            urls.add(file.toURI().toString());
        }
        return urls;
    }

    private static BaseImagePositionActivity open(boolean showCollect) throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // Start index 1 of 3, so the title must read 2/3 and the pager must sit on item 1; moving
        // to item 2 gives 3/3.
        BaseImagePositionActivity.launch(pictures(), 1, chat, showCollect);
        return Robolectric.buildActivity(BaseImagePositionActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    /** A chat image opens in the gallery at its place; swiping counts; long press collects it into the chat favourites. */
    @Test
    public void collectChatImage() throws Exception {
        BaseImagePositionActivity gallery = open(true);
        TextView title = gallery.findViewById(R.id.title);
        ViewPager pager = gallery.findViewById(R.id.viewPager);
        assertEquals("2/3", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        Favourites favourites = new Favourites();
        EventBus.getDefault().register(favourites);
        // Long press on the image in the pager's first child view; with showCollect true the menu
        // has two items and index 1 collects.
        pager.getChildAt(0).findViewById(R.id.image).performLongClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, dialog.getItems().length);
        dialog.clickOnItem(1);
        // Both the success toast and at least one event must arrive before unregistering, so the
        // posted event is not missed.
        StandIn.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()) && !favourites.events.isEmpty());
        EventBus.getDefault().unregister(favourites);
        assertEquals(25, (int) favourites.events.get(0));
        // One collect must leave exactly one file in the chat favourite folder.
        assertEquals(1, new File(FileHelper.getBaseChatFavoritePath()).listFiles().length);
    }

    /** Outside chats the long press only offers to save the picture to the gallery. */
    @Test
    public void saveToGallery() throws Exception {
        BaseImagePositionActivity gallery = open(false);
        ViewPager pager = gallery.findViewById(R.id.viewPager);
        // With showCollect false the menu holds the single item 保存到相册, and choosing it must end in
        // the 已保存到相册 toast.
        pager.getChildAt(0).findViewById(R.id.image).performLongClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("保存到相册", dialog.getItems()[0].toString());
        assertEquals(1, dialog.getItems().length);
        dialog.clickOnItem(0);
        StandIn.until(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
