/*
 * Walks the letter screens as the account set up by Looks.login, with realAuth 2 and main road R1.
 * It covers writing and sending a letter with a chosen cover, the content-then-title check, and
 * reading a received letter with its voice clip, comment box and comment list. Screens are opened
 * through their static launch methods and fetched with Looks.started. The cover screen runs for
 * result, and its result is handed back by hand. Replies come from StandIn.answer, and sent
 * requests are read back with StandIn.request.
 */
package com.ralrovo.withpath.jobs.looks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralrovo.withpath.jobs.looks.Looks.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.looks.LetterCoverActivity;
import com.ralrovo.withpath.activities.looks.LetterDetailActivity;
import com.ralrovo.withpath.activities.looks.LookCommentActivity;
import com.ralrovo.withpath.activities.looks.PublishLetterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Write, send and read letters. */
@RunWith(RobolectricTestRunner.class)
public class LetterTest {
    static {
        // Starts StandIn when the class loads, before login runs.
        StandIn.start();
    }

    @Before
    public void login() {
        // The mainRoad id R1 given here comes back as mainRoadId=R1 in the sent letter.
        Looks.login("{\"realAuth\":2,\"mainRoad\":{\"id\":\"R1\"}}");
    }

    /** A letter with a chosen cover is sealed with an opening date and sent. */
    @Test
    public void writeLetter() {
        PublishLetterActivity.launch(RuntimeEnvironment.getApplication());
        // started() fetches the activity that the launch call asked for.
        PublishLetterActivity letter = started(PublishLetterActivity.class);
        letter.findViewById(R.id.bg).performClick();
        // The cover picker is started for result, so its intent comes from the for-result queue
        // and the picker is built by hand.
        Intent coverIntent = shadowOf(letter).getNextStartedActivityForResult().intent;
        LetterCoverActivity covers = Robolectric.buildActivity(LetterCoverActivity.class, coverIntent).setup().get();
        RecyclerView list = covers.findViewById(R.id.recycler);
        // A RecyclerView creates no rows until it is measured and laid out; 720 by 1280 gives
        // position 1 a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // The second cover picked here is the one sent as envelopeCover below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        covers.findViewById(R.id.menuText).performClick();
        // Robolectric does not deliver the result on its own; receiveResult passes the picker's
        // code and intent to the letter screen.
        shadowOf(letter).receiveResult(coverIntent, shadowOf(covers).getResultCode(), shadowOf(covers).getResultIntent());

        ((EditText) letter.findViewById(R.id.content)).setText("Dear friend");
        ((EditText) letter.findViewById(R.id.title)).setText("Hello");
        // With content and title filled in, done opens a date picker for the opening date instead
        // of sending.
        letter.findViewById(R.id.done).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the step posted after the date is chosen, which shows the
        // seal dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog seal = ShadowAlertDialog.getLatestAlertDialog();
        seal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The letter request is only sent once the seal dialog is confirmed.
        String line = StandIn.request("look/write/addLook");
        for (String field : new String[]{"title=Hello", "content=Dear friend", "type=8", "status=3", "whos=1001",
                "envelopeCover=https://images.letters.example/look_im_letter_2_1.png", "mainRoadId=R1"}) {
            // Each field is checked with contains, so the order of parameters in the line does not
            // matter.
            assertTrue(line, line.contains(field));
        }
        // The screen finishes only after the reply arrives, so this is polled rather than asserted
        // at once.
        StandIn.until(letter::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Rules: content is checked before the title. */
    @Test
    public void letterRules() {
        PublishLetterActivity.launch(RuntimeEnvironment.getApplication());
        PublishLetterActivity letter = started(PublishLetterActivity.class);
        // With both fields empty, only the content message appears, which shows content is checked
        // first.
        letter.findViewById(R.id.done).performClick();
        assertEquals("请填写一封信内容", ShadowToast.getTextOfLatestToast());
        ((EditText) letter.findViewById(R.id.content)).setText("Dear friend");
        // Once content is filled in, the title becomes the next refusal.
        letter.findViewById(R.id.done).performClick();
        assertEquals("请填写一封信标题", ShadowToast.getTextOfLatestToast());
    }

    /** A received letter shows its text and voice clips; a comment is sent and the comments open. */
    @Test
    public void readLetter() {
        // The content carries a marker after the text, and voiceUrl supplies the clip. comments 2
        // is the count shown, separate from the rows served.
        StandIn.answer("look/read/queryLookById", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"L8\",\"uid\":\"2002\","
                + "\"type\":8,\"title\":\"To you\",\"content\":\"Dear me「录音」\",\"nickName\":\"Ann\",\"comments\":2,"
                + "\"whetherComment\":1,\"voiceUrl\":\"https://audios.example/a.mp3#3.5\",\"updateTime\":1700000000000}]}");
        StandIn.answer("comment/read/queryCommentByFkId", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"id\":\"C1\","
                + "\"uid\":\"2002\",\"nickName\":\"Bob\",\"comment\":\"got it\",\"lookType\":8}]}");
        LetterDetailActivity.launch(RuntimeEnvironment.getApplication(), "L8");
        LetterDetailActivity detail = started(LetterDetailActivity.class);
        TextView title = detail.findViewById(R.id.title);
        // Waits for the title, because the detail is filled in only after the query reply.
        StandIn.until(() -> "To you".equals(title.getText().toString()));
        // The marker after the text in content is removed from what is shown.
        assertEquals("Dear me", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // The single voiceUrl becomes exactly one row in the record list.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recordRecycler)).getAdapter().getItemCount());
        // The count comes from the comments field, which is 2, not from the one comment row in the
        // reply.
        assertEquals("共有2条评论", ((TextView) detail.findViewById(R.id.commentCount)).getText().toString());

        EditText edit = detail.findViewById(R.id.commentEdit);
        edit.setText("thanks");
        // The keyboard send action, not a button, posts the comment.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String line = StandIn.request("comment/write/addComment");
        assertTrue(line, line.contains("fkId=L8") && line.contains("comment=thanks"));
        // String.valueOf keeps the comparison working while no toast exists yet.
        StandIn.until(() -> "评论成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Tapping the count opens the comment list for the same letter.
        detail.findViewById(R.id.commentCount).performClick();
        LookCommentActivity comments = started(LookCommentActivity.class);
        String query = StandIn.request("comment/read/queryCommentByFkId");
        // The list query carries the letter's id as fkId along with type=0.
        assertTrue(query, query.contains("fkId=L8") && query.contains("type=0"));
        RecyclerView rows = comments.findViewById(R.id.swipe_target);
        // One row matches the single comment served.
        StandIn.until(() -> rows.getAdapter().getItemCount() == 1);
    }
}
