/*
 * Exercises voice faces: the emoji panel of a one-to-one chat, the dialog that switches the voice
 * set, the message a tapped voice face sends, and the screen that lists sample voices. Two helpers
 * wait on RecyclerView rows. cell polls until a position has a bound holder and returns its view,
 * and page picks a pager page by the text of its first cell. Playback runs on Robolectric's
 * ShadowMediaPlayer, and the second test supplies its media info provider.
 */
package com.ralrovo.withpath.jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.im.ListenVoiceActivity;
import com.ralrovo.withpath.adapters.ListenVoiceAdapter;
import com.ralrovo.withpath.activities.im2.BaseChatActivity;
import com.ralrovo.withpath.activities.im2.ChatActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.data.IMData2.IMMessageBody;
import com.ralrovo.withpath.data.IMData2.IMMessageHelper;
import com.ralrovo.withpath.widget.VoiceFaceDialog;

import java.util.ArrayList;
import java.util.List;

import cn.ralrovo.helpers.AppGlobalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VoiceFaceTest {
    static {
        StandIn.start();
    }

    private static View cell(RecyclerView list, int position) {
        // A holder is bound only after layout, which can run later than the call that filled the
        // list, so the row is polled for rather than read at once.
        StandIn.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Finds the pager's page whose first cell shows the text. */
    private static RecyclerView page(ViewPager pager, String first) {
        // ViewPager keeps its child views in the order they were added, not in page order, so
        // pages are told apart by their first cell's text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            // Pages whose first row is not bound yet, or has no content view, are skipped.
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.content);
            if (text != null && first.equals(text.getText().toString())) {
                return list;
            }
        }
        // Throwing AssertionError fails the test with the missing text in its message.
        throw new AssertionError("no page starting with " + first);
    }

    /** In the chat's emoji panel the girl voice set is switched in the dialog and a voice face is sent. */
    @Test
    public void chooseVoiceFaceInEmojiPanel() {
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "me", "token-1001", null, null);
        StandIn.answer("friend/read/queryFriendsInfoForGroup", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"fid\":\"1002\",\"nickName\":\"Bob\"}}");
        BaseChatActivity.launch("1002", 6, ChatActivity.class);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The face button opens the emoji panel.
        chat.findViewById(R.id.face).performClick();
        View panel = chat.findViewById(R.id.include_chat_input_emoji);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewPager pager = panel.findViewById(R.id.viewPager);
        // After moving to page 3 the test waits until 5 pages are attached, so the voice page can
        // be found among them.
        pager.setCurrentItem(3);
        StandIn.until(() -> pager.getChildCount() == 5);
        RecyclerView girls = page(pager, "率真女");

        // Tapping the first cell of the voice page opens a VoiceFaceDialog that lists 5 voice
        // sets.
        cell(girls, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VoiceFaceDialog && dialog.isShowing());
        RecyclerView sets = dialog.findViewById(R.id.recycler);
        assertEquals(5, sets.getAdapter().getItemCount());
        // Choosing the second set closes the dialog, and the page's first cell then reads that
        // set's name.
        cell(sets, 1).performClick();
        assertFalse(dialog.isShowing());
        StandIn.until(() -> "单纯妹子".equals(((TextView) cell(girls, 0).findViewById(R.id.content)).getText().toString()));

        // Tapping the second cell sends at once. One message is stored for 1002, and its body has
        // messageType 3 and names the clip c1.mp3.
        cell(girls, 1).performClick();
        List<IMMessage> sent = IMMessageHelper.findMessageList("1002");
        assertEquals(1, sent.size());
        assertEquals(3, new Gson().fromJson(sent.get(0).getM(), IMMessageBody.class).getMessageType());
        assertTrue(sent.get(0).getM(), sent.get(0).getM().contains("c1.mp3"));

        // The panel's listen button starts ListenVoiceActivity from the application.
        panel.findViewById(R.id.listen).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListenVoiceActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The 'listen' screen lists the ten sample voices; tapping one selects it, shows its wave and plays its clip. */
    @Test
    public void listenToSampleVoices() {
        // This host has no audio decoder: the stand-in player takes each clip as one second long.
        List<Object> clips = new ArrayList<>();
        // The provider is called for each data source the player is given, so the clips list
        // counts the clips that were set. The 0 is the preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            clips.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ListenVoiceActivity.launch();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ListenVoiceActivity listen = Robolectric.buildActivity(ListenVoiceActivity.class, next).setup().get();
        RecyclerView list = listen.findViewById(R.id.defaultRecycler);
        // The list holds ten sample voices, and row 1 shows a name and a voice text.
        assertEquals(10, list.getAdapter().getItemCount());
        View row = cell(list, 1);
        assertEquals("单纯妹子", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("么么哒", ((TextView) row.findViewById(R.id.voiceText)).getText().toString());
        // One tap marks position 1 as selected in the adapter, gives the row's voice image an
        // AnimationDrawable and sets exactly one clip on the player.
        row.performClick();
        assertEquals(1, ((ListenVoiceAdapter) list.getAdapter()).getSelectPosition());
        assertTrue(((ImageView) row.findViewById(R.id.voice)).getDrawable() instanceof AnimationDrawable);
        assertEquals(1, clips.size());
    }
}
