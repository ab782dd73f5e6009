package com.ralrovo.withpath.jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.im.ListenVoiceActivity;
import com.ralrovo.withpath.adapters.ListenVoiceAdapter;
import com.ralrovo.withpath.helper.ChatInputEmojiHelper;
import com.ralrovo.withpath.widget.VoiceFaceDialog;
import com.ralrovo.withpath.widget.chat.EmoticonEntity;

import java.util.ArrayList;
import java.util.List;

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
        StandIn.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Finds the pager's page whose first cell shows the text. */
    private static RecyclerView page(ViewPager pager, String first) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.content);
            if (text != null && first.equals(text.getText().toString())) {
                return list;
            }
        }
        throw new AssertionError("no page starting with " + first);
    }

    /** J82: in the chat's emoji panel the girl voice set is switched in the dialog and a voice face is chosen to send. */
    @Test
    public void chooseVoiceFaceInEmojiPanel() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        chat.setContentView(R.layout.include_chat_input_2);
        ChatInputEmojiHelper helper = new ChatInputEmojiHelper(chat.findViewById(R.id.include_chat_input_emoji), chat);
        List<EmoticonEntity> chosen = new ArrayList<>();
        helper.setEmoticonListener((entity, isDel, type) -> chosen.add(entity));
        ViewPager pager = chat.findViewById(R.id.viewPager);
        pager.setCurrentItem(3);
        StandIn.until(() -> pager.getChildCount() == 5);
        RecyclerView girls = page(pager, "率真女");

        cell(girls, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VoiceFaceDialog && dialog.isShowing());
        RecyclerView sets = dialog.findViewById(R.id.recycler);
        assertEquals(5, sets.getAdapter().getItemCount());
        cell(sets, 1).performClick();
        assertFalse(dialog.isShowing());
        StandIn.until(() -> "单纯妹子".equals(((TextView) cell(girls, 0).findViewById(R.id.content)).getText().toString()));

        cell(girls, 1).performClick();
        assertEquals(1, chosen.size());
        assertEquals("一天睡觉", chosen.get(0).getContent());
        assertEquals(R.raw.c1, chosen.get(0).getVoiceId());

        chat.findViewById(R.id.listen).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListenVoiceActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J82: the 'listen' screen lists the ten sample voices; tapping one selects it, shows its wave and plays its clip. */
    @Test
    public void listenToSampleVoices() {
        // This host has no audio decoder: the stand-in player takes each clip as one second long.
        List<Object> clips = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            clips.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ListenVoiceActivity.launch();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ListenVoiceActivity listen = Robolectric.buildActivity(ListenVoiceActivity.class, next).setup().get();
        RecyclerView list = listen.findViewById(R.id.defaultRecycler);
        assertEquals(10, list.getAdapter().getItemCount());
        View row = cell(list, 1);
        assertEquals("单纯妹子", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("么么哒", ((TextView) row.findViewById(R.id.voiceText)).getText().toString());
        row.performClick();
        assertEquals(1, ((ListenVoiceAdapter) list.getAdapter()).getSelectPosition());
        assertTrue(((ImageView) row.findViewById(R.id.voice)).getDrawable() instanceof AnimationDrawable);
        assertEquals(1, clips.size());
    }
}
