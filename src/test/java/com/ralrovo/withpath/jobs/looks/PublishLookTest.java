/*
 * Tests the current look composer, PublishLookActivity, from text entry to the addLook request.
 * publishLook picks a topic from the main road's labels in SelectedTalkAboutActivity, publishes,
 * and expects the looks feed to be started after the composer closes. publishRules goes through
 * the refusals in order: empty text, text over 150 characters, then a picked photo whose upload
 * token request fails. Between repeated publish taps the test sets AppConfigHelper.sLastClickTime
 * back to 0, as Looks.login does before each test.
 */
package com.ralrovo.withpath.jobs.looks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralrovo.withpath.jobs.looks.Looks.row;
import static com.ralrovo.withpath.jobs.looks.Looks.started;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.looks.LookListActivity;
import com.ralrovo.withpath.activities.looks.PublishLookActivity;
import com.ralrovo.withpath.activities.topics.SelectedTalkAboutActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.ralrovo.helpers.AppConfigHelper;

/** Publish a look with the current composer. */
@RunWith(RobolectricTestRunner.class)
public class PublishLookTest {
    static {
        StandIn.start();
    }

    @Before
    public void login() {
        // The cached user's mainRoad id R1 is the road the topics are asked for and the mainRoadId
        // sent on publish.
        Looks.login("{\"realAuth\":2,\"mainRoad\":{\"id\":\"R1\"}}");
    }

    static PublishLookActivity openComposer() {
        // The launch call is given null here; started checks that the queued intent targets
        // PublishLookActivity.
        PublishLookActivity.launch(null);
        return started(PublishLookActivity.class);
    }

    /** Text with a topic of the main road is published, then the looks feed opens. */
    @Test
    public void publishLook() {
        // One topic whose id T7 and name Sunsets both reach the publish request.
        StandIn.answer("look/read/queryBelongRoadLabel", "{\"code\":9000,\"msg\":\"ok\",\"ret\":["
                + "{\"id\":\"T7\",\"label\":\"Sunsets\",\"hot\":5}]}");
        PublishLookActivity composer = openComposer();
        ((EditText) composer.findViewById(R.id.edit)).setText("my first look");

        composer.findViewById(R.id.include_tag).performClick();
        SelectedTalkAboutActivity topics = started(SelectedTalkAboutActivity.class);
        // Topics are asked for by the main road R1 from the cached user.
        assertTrue(StandIn.request("look/read/queryBelongRoadLabel").contains("roadId=R1"));
        RecyclerView list = topics.findViewById(R.id.swipe_target);
        StandIn.until(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // Tapping a topic closes the picker, and its name is shown in the composer's tag view.
        assertTrue(topics.isFinishing());
        assertEquals("Sunsets", ((TextView) composer.findViewById(R.id.tag)).getText().toString());

        composer.findViewById(R.id.menuText).performClick();
        String line = StandIn.request("look/write/addLook");
        // The chosen topic travels as labelId T7 and labels Sunsets; rewardAmount is 0 since no
        // reward was set.
        for (String field : new String[]{"content=my first look", "type=1", "status=1", "labelId=T7",
                "labels=Sunsets", "mainRoadId=R1", "rewardAmount=0"}) {
            assertTrue(line, line.contains(field));
        }
        // The composer closes only after the reply is handled, so closing is awaited before the
        // toast is read.
        StandIn.until(composer::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The feed is started on the application's queue, not the composer's, so the application
        // is asked for the next started activity.
        assertEquals(LookListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rules: empty or over-long text is refused; a picked photo is uploaded first, and a failed upload is reported. */
    @Test
    public void publishRules() throws Exception {
        PublishLookActivity composer = openComposer();
        EditText edit = composer.findViewById(R.id.edit);
        edit.setText("");
        composer.findViewById(R.id.menuText).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // Set back to 0 before the second publish tap, as Looks.login does before each test.
        ReflectionHelpers.setStaticField(AppConfigHelper.class, "sLastClickTime", 0L);
        // 151 copies of 'a', one over the 150-character limit.
        edit.setText(new String(new char[151]).replace('\0', 'a'));
        composer.findViewById(R.id.menuText).performClick();
        assertEquals("输入内容不能超过150字", ShadowToast.getTextOfLatestToast());

        // With camera permission granted, tapping row 0 starts the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView images = composer.findViewById(R.id.imageRecycler);
        row(images, 0).performClick();
        Intent picker = shadowOf(composer).getNextStartedActivityForResult().intent;
        // Three bytes written to a cache file give the picker result a real file Uri.
        File photo = new File(composer.getCacheDir(), "sunset.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(composer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked photo adds one row, so the adapter holds 2.
        assertEquals(2, images.getAdapter().getItemCount());

        // A reply code other than the 9000 used by successful replies; the composer reports the
        // photo as not uploaded.
        StandIn.answer("common/getUpToken", "{\"code\":9001,\"msg\":\"no uploads\"}");
        ReflectionHelpers.setStaticField(AppConfigHelper.class, "sLastClickTime", 0L);
        edit.setText("with a photo");
        composer.findViewById(R.id.menuText).performClick();
        // The token request carries withpath-images.
        assertTrue(StandIn.request("common/getUpToken").contains("withpath-images"));
        // The toast counts the failed photos, 1 here; it follows the reply, so it is awaited.
        StandIn.until(() -> "共 1 张图片上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!composer.isFinishing());
    }
}
