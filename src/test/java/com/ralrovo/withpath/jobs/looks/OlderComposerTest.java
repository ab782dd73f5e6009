/*
 * Exercises the older publishing screens under Robolectric: type choosers, text composers, label
 * pickers, and the question and article forms. Before each test, login serves two hot labels and
 * logs in user 1001 with a cached user whose mainRoad id is R1. R1 is the mainRoadId each addLook
 * request must carry. A screen opened for a result is built with startedForResult and, once
 * finished, handed back through answer, so a label chosen in a picker reaches its caller's tag
 * view. Tests then read the addLook request line and check its fields, or check the toast a
 * refused form shows.
 */
package com.ralrovo.withpath.jobs.looks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralrovo.withpath.jobs.looks.Looks.row;
import static com.ralrovo.withpath.jobs.looks.Looks.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.TabPopMenu.QuestionActivity;
import com.ralrovo.withpath.activities.looks.ArticleActivity;
import com.ralrovo.withpath.activities.looks.LabelActivity;
import com.ralrovo.withpath.activities.looks.LabelActivity2;
import com.ralrovo.withpath.activities.looks.LookAreaActivity;
import com.ralrovo.withpath.activities.looks.PublishActivity;
import com.ralrovo.withpath.activities.looks.PublishTextActivity;
import com.ralrovo.withpath.activities.looks.TalkAboutPublishActivity;
import com.ralrovo.withpath.activities.looks.TalkAboutPublishTextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Older composers, question and article forms (both unreached: started by their own launch methods). */
@RunWith(RobolectricTestRunner.class)
public class OlderComposerTest {
    static {
        // Runs once when the class loads, before any @Before method.
        StandIn.start();
    }

    @Before
    public void login() {
        // Two hot labels, so the picker's hot list is ready once it holds 2 items, and its row 0
        // is Sea.
        StandIn.answer("look/read/queryHotLabel", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[\"Sea\",\"Hills\"]}");
        // The JSON is parsed into AppConfig.sUserData; its mainRoad id R1 reappears as mainRoadId
        // in the publish requests below.
        Looks.login("{\"realAuth\":2,\"mainRoad\":{\"id\":\"R1\"}}");
    }

    /** Starts the screen the caller asked for with startActivityForResult, and returns it. */
    static <T extends Activity> T startedForResult(Activity caller, Class<T> cls) {
        // peek leaves the intent queued, so answer can still take it with
        // getNextStartedActivityForResult; the intent must target cls.
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the finished screen's result back to its caller. */
    static void answer(Activity caller, Activity finished) {
        // Only a screen that has called finish has a result worth returning.
        assertTrue(finished.isFinishing());
        // Takes the oldest pending for-result intent off the caller's queue and delivers the
        // finished screen's result code and data to the caller. Each answer pairs with one earlier
        // startedForResult on the same caller.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The type chooser hands a text post to the text composer, which takes labels and sends the look. */
    @Test
    public void olderComposer() {
        PublishActivity.launch(RuntimeEnvironment.getApplication());
        PublishActivity chooser = started(PublishActivity.class);
        // In the chooser, menuText picks the text post type and starts the text composer.
        chooser.findViewById(R.id.menuText).performClick();
        PublishTextActivity composer = started(PublishTextActivity.class);

        composer.findViewById(R.id.include_tag).performClick();
        LabelActivity2 labels = startedForResult(composer, LabelActivity2.class);
        RecyclerView hot = labels.findViewById(R.id.hotRecycler);
        // Waits for the two hot labels served in login before a row is tapped.
        StandIn.until(() -> hot.getAdapter().getItemCount() == 2);
        // Row 0 chooses Sea; the typed Lake is added after it, giving "Sea,Lake".
        row(hot, 0).performClick();
        EditText input = labels.findViewById(R.id.input);
        input.setText("Lake");
        // DONE on the input adds the typed text as a label.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        labels.findViewById(R.id.menuText).performClick();
        answer(composer, labels);
        // Labels come back joined by commas, in the order they were chosen.
        assertEquals("Sea,Lake", ((TextView) composer.findViewById(R.id.tag)).getText().toString());

        ((EditText) composer.findViewById(R.id.content)).setText("old style look");
        composer.findViewById(R.id.menuText).performClick();
        String line = StandIn.request("look/write/addLook");
        // Each field is checked on its own, with the whole line as the message, so field order in
        // the request does not matter.
        for (String field : new String[]{"content=old style look", "type=1", "labels=Sea,Lake", "status=1", "mainRoadId=R1"}) {
            assertTrue(line, line.contains(field));
        }
        // The toast comes after the reply is handled, so it is awaited rather than read at once.
        StandIn.until(() -> "发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Rules: the label picker wants one to five labels of at most five characters, no repeats; empty text is refused. */
    @Test
    public void olderComposerRules() {
        TalkAboutPublishActivity.launch(RuntimeEnvironment.getApplication());
        TalkAboutPublishActivity chooser = started(TalkAboutPublishActivity.class);
        chooser.findViewById(R.id.menuText).performClick();
        TalkAboutPublishTextActivity composer = started(TalkAboutPublishTextActivity.class);
        ((EditText) composer.findViewById(R.id.content)).setText("");
        composer.findViewById(R.id.menuText).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) composer.findViewById(R.id.content)).setText("topic talk");
        composer.findViewById(R.id.menuText).performClick();
        // The topic composer posts to the same addLook path with type 1.
        String line = StandIn.request("look/write/addLook");
        assertTrue(line, line.contains("content=topic talk") && line.contains("type=1"));

        // Launched directly with an empty list of chosen labels, so the picker starts with none.
        LabelActivity2.launch(composer, 1141, new java.util.ArrayList<>());
        LabelActivity2 labels = startedForResult(composer, LabelActivity2.class);
        // Confirming with no label chosen is refused with a toast.
        labels.findViewById(R.id.menuText).performClick();
        assertEquals("请至少选择一个标签~", ShadowToast.getTextOfLatestToast());
        EditText input = labels.findViewById(R.id.input);
        // "Forests" has seven characters, over the five-character limit, so it is refused.
        input.setText("Forests");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("亲，不能超过5个字符哦~", ShadowToast.getTextOfLatestToast());
        // "Lake" is accepted the first time; typing it again gives the repeat toast.
        input.setText("Lake");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        input.setText("Lake");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("亲，标签重复啦~", ShadowToast.getTextOfLatestToast());
    }

    /** The question form checks title and text; a label typed in the label screen comes back; the area screen opens. */
    @Test
    public void questionForm() {
        QuestionActivity.launch(RuntimeEnvironment.getApplication());
        QuestionActivity question = started(QuestionActivity.class);
        // With nothing typed, the title check fails first.
        question.findViewById(R.id.menuText).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.questionTitle)).setText("Where to hike?");
        // Once a title is set, the content check fails next, so the title is checked before the
        // content.
        question.findViewById(R.id.menuText).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        question.findViewById(R.id.include_tag).performClick();
        LabelActivity label = startedForResult(question, LabelActivity.class);
        EditText input = label.findViewById(R.id.input);
        input.setText("Trails");
        // In LabelActivity, DONE keeps the typed label, and answer then returns it.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        answer(question, label);
        // This picker returns the label followed by a space, unlike the comma join of
        // LabelActivity2.
        assertEquals("Trails ", ((TextView) question.findViewById(R.id.tag)).getText().toString());

        question.findViewById(R.id.include_member).performClick();
        LookAreaActivity area = startedForResult(question, LookAreaActivity.class);
        // back closes the area screen; no result is handed back here.
        area.findViewById(R.id.back).performClick();
        assertTrue(area.isFinishing());

        ArticleActivity.launch(RuntimeEnvironment.getApplication());
        ArticleActivity article = started(ArticleActivity.class);
        // The article form, like the question form, checks its title first.
        article.findViewById(R.id.menuText).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** A question with a title and a text typed is published as a look, and the screen closes. */
    @Test
    public void questionPublishes() {
        QuestionActivity.launch(RuntimeEnvironment.getApplication());
        QuestionActivity question = started(QuestionActivity.class);
        ((EditText) question.findViewById(R.id.questionTitle)).setText("Where to hike?");
        // The question body is typed into the first EditText of the rich editor's first child
        // group, which is where the text check looks.
        android.view.ViewGroup editor = question.findViewById(R.id.richEdit);
        ((EditText) ((android.view.ViewGroup) editor.getChildAt(0)).getChildAt(0)).setText("Somewhere green");
        question.findViewById(R.id.menuText).performClick();
        String line = StandIn.request("look/write/addLook");
        // A question is sent as type 5 and carries its title, unlike the type 1 text composers.
        for (String field : new String[]{"title=Where to hike?", "content=Somewhere green", "type=5", "status=1", "mainRoadId=R1"}) {
            assertTrue(line, line.contains(field));
        }
        // The screen closes after the reply is handled, so closing is awaited before the toast is
        // read.
        StandIn.until(question::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
