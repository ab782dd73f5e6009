/*
 * Robolectric tests walk the user's own profile: the personal centre, the basic and detailed
 * edits, the region picker, emotion and hobbies, credibility and golden words. login registers a
 * profile record for user 1001 before SettingsTest.loggedIn. center() then opens
 * PersonalCenterActivity and waits for that record to show. From there, SettingsTest.follow
 * reaches each sub-screen, next() builds whatever screen was started last, and clickItem taps list
 * positions. Most tests finish by checking the JSON or form text sent to an update endpoint, then
 * wait for the edit screen to finish.
 */
package com.ralrovo.withpath.jobs.profile;

import static com.ralrovo.withpath.jobs.profile.SettingsTest.follow;
import static com.ralrovo.withpath.jobs.profile.SettingsTest.open;
import static com.ralrovo.withpath.jobs.profile.SettingsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.MenuSlide.CheckTagActivity;
import com.ralrovo.withpath.activities.MenuSlide.CredibilityActivity;
import com.ralrovo.withpath.activities.MenuSlide.EmotionStateActivity;
import com.ralrovo.withpath.activities.MenuSlide.PersonalCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The user's own profile screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static {
        StandIn.start();
    }

    @Before
    public void login() {
        // This record supplies the values checked later: nickname Ann, area Hangzhou, and credit
        // 120 with exp 200 for the credibility screen.
        StandIn.answer("road/read/queryUserByUid", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"uid\":1001,\"nickName\":\"Ann\","
                + "\"gender\":\"女\",\"genderPublic\":\"完全公开\",\"area\":\"Hangzhou\",\"creditLevel\":3,\"credit\":120,\"exp\":200,\"creditCode\":\"c3\"}}");
        SettingsTest.loggedIn();
    }

    /** The personal centre, once the user's record has arrived. */
    private static Activity center() {
        Activity center = open(PersonalCenterActivity.class).get();
        // The nickname showing Ann proves the record has been applied, so callers can read other
        // fields straight away.
        StandIn.until(() -> shows(center.findViewById(R.id.nickName), "Ann"));
        return center;
    }

    /** The screen the activity (or the app, from its own context) started last, opened. */
    private static Activity next(Activity from) {
        // The activity's own started intents are checked first, then the application's, because
        // some screens start the next one from the application context. If both are empty, next is
        // null and the lookup throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static void clickItem(Activity activity, int recycler, int position) {
        RecyclerView rv = activity.findViewById(recycler);
        // Waits until the adapter holds the requested position before laying out.
        StandIn.until(() -> rv.getAdapter().getItemCount() > position);
        // measure(0, 0) passes UNSPECIFIED specs, and the 5000-pixel layout height lets positions
        // as far down as 11 in hobbies get view holders.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The nickname is edited and saved, then the gender with its visibility. */
    @Test
    public void editBasicProfile() {
        Activity center = center();
        assertTrue(shows(center.findViewById(R.id.area), "Hangzhou"));
        Activity edit = follow(center, R.id.nickName).get();
        ((EditText) edit.findViewById(R.id.edit)).setText("Annie");
        edit.findViewById(R.id.menuText).performClick();
        // The nickname goes out as JSON in the updateUserBaseInfo body.
        assertTrue(StandIn.request("user/write/updateUserBaseInfo").contains("\"nickName\":\"Annie\""));
        StandIn.until(edit::isFinishing);
        // Robolectric does not deliver one built activity's result to another, so the edit
        // screen's result is fed to the centre by hand.
        shadowOf(center).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(shows(center.findViewById(R.id.nickName), "Annie"));

        // Clearing the log makes the next lookup find the gender save rather than the nickname
        // save.
        StandIn.LOG.clear();
        Activity gender = follow(center, R.id.gender).get();
        gender.findViewById(R.id.ll_boy).performClick();
        gender.findViewById(R.id.ll_all_secret).performClick();
        gender.findViewById(R.id.tv_sure).performClick();
        String sent = StandIn.request("user/write/updateUserBaseInfo");
        assertTrue(sent, sent.contains("\"gender\":\"男\"") && sent.contains("\"genderPublic\":\"完全保密\""));
        StandIn.until(gender::isFinishing);
    }

    /** Region: province, city and district are walked down, and the district's adcode is saved. */
    @Test
    public void pickRegion() {
        StandIn.answer("common/getProvinceByCountry", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"name\":\"浙江省\",\"adcode\":\"330000\"}]}");
        StandIn.answer("common/getCityByProvince", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"name\":\"杭州市\",\"adcode\":\"330100\"}]}");
        StandIn.answer("common/getDistrictByCity", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"name\":\"西湖区\",\"adcode\":\"330106\"}]}");
        Activity level = follow(center(), R.id.area).get();
        // Two rounds tap the first province and then the first city, and each tap opens the next
        // level.
        for (int i = 0; i < 2; i++) {
            clickItem(level, R.id.recycler, 0);
            level = next(level);
        }
        // The district query carries the city's adcode 330100.
        assertTrue(StandIn.request("common/getDistrictByCity").contains("330100"));
        clickItem(level, R.id.recycler, 0);
        // Tapping a district saves straight away, with that district's adcode 330106 as adCode.
        assertTrue(StandIn.request("user/write/updateUserBaseInfo").contains("\"adCode\":\"330106\""));
        Activity last = level;
        StandIn.until(last::isFinishing);
        // After saving, the last level finishes and starts PersonalCenterActivity.
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
    }

    /** The detailed profile shows queryInfoForOwn; industry and emotional state are saved. */
    @Test
    public void editDetailedProfile() {
        StandIn.answer("user/read/queryInfoForOwn", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"homeland\":\"Suzhou\",\"emotion\":\"单身\","
                + "\"emotionPublic\":\"完全公开\",\"birthday\":946684800000,\"hobby\":[\"chess\"]}}");
        Activity detail = follow(center(), R.id.detail).get();
        StandIn.until(() -> shows(detail.findViewById(R.id.homeland), "Suzhou"));
        // The millisecond birthday from queryInfoForOwn is shown with its year.
        assertTrue(shows(detail.findViewById(R.id.birthday), "2000年"));

        detail.findViewById(R.id.workingInfo).performClick();
        // Picking dialog item 1 saves the industry at once, without a confirm button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String industry = StandIn.request("user/write/updateUserDetailInfo");
        assertTrue(industry, industry.contains("workingInfo"));

        StandIn.LOG.clear();
        Activity emotion = follow(detail, R.id.emotion).get();
        // Position 4 of rv_emotion is the state checked in the body, and ll_friend_look sets its
        // visibility.
        clickItem(emotion, R.id.rv_emotion, 4);
        emotion.findViewById(R.id.ll_friend_look).performClick();
        emotion.findViewById(R.id.tv_sure).performClick();
        String sent = StandIn.request("user/write/updateUserDetailInfo");
        assertTrue(sent, sent.contains("\"emotion\":\"恋爱中\"") && sent.contains("\"emotionPublic\":\"路友可见\""));
        StandIn.until(emotion::isFinishing);
    }

    /** Rule: the emotional state needs a state and a visibility before it is sent. */
    @Test
    public void emotionNeedsChoices() {
        ActivityController<EmotionStateActivity> c = Robolectric.buildActivity(EmotionStateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmotionStateActivity.class).putExtra("emotion", "").putExtra("emotionPublic", ""));
        Activity emotion = c.setup().get();
        emotion.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择情况状态", ShadowToast.getTextOfLatestToast());
        // Picking a state alone still leaves the visibility to choose, so a second toast follows.
        clickItem(emotion, R.id.rv_emotion, 1);
        emotion.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择可见设置", ShadowToast.getTextOfLatestToast());
        // After pending work settles, the log must show no updateUserDetailInfo request at all.
        StandIn.settle();
        assertFalse(StandIn.LOG.toString().contains("updateUserDetailInfo"));
    }

    /** Hobbies: the saved ones come preselected, at most three can be on, and the choice is sent. */
    @Test
    public void hobbies() {
        StandIn.answer("user/read/queryInfoForOwn", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"birthday\":946684800000,\"hobby\":[\"音乐\",\"影视\"]}}");
        Activity detail = follow(center(), R.id.detail).get();
        // The hobby list in the detail screen has an adapter only after queryInfoForOwn is
        // applied, so the saved hobbies are known before the hobby screen opens.
        StandIn.until(() -> ((RecyclerView) detail.findViewById(R.id.rl_like_content)).getAdapter() != null);
        Activity hobby = follow(detail, R.id.rl_my_like).get();
        // Two saved hobbies are already on. Position 10 turns on a third, and position 11 would be
        // a fourth, so it is refused with a toast.
        clickItem(hobby, R.id.recycler, 10);
        clickItem(hobby, R.id.recycler, 11);
        assertEquals("最多只能选3个", ShadowToast.getTextOfLatestToast());
        hobby.findViewById(R.id.tv_sure).performClick();
        String sent = StandIn.request("user/write/updateUserDetailInfo");
        // The saved hobbies come first in the body, followed by the newly picked one.
        assertTrue(sent, sent.contains("\"hobby\":[\"音乐\",\"影视\",\"旅游\"]"));
        StandIn.until(hobby::isFinishing);
    }

    /** The credibility screen shows the tier, credit and exp handed over by the personal centre. */
    @Test
    public void credibility() {
        Activity credit = follow(center(), R.id.rl_credit).get();
        assertTrue(credit instanceof CredibilityActivity);
        // The tier label comes from creditLevel 3, handed over by the centre.
        assertEquals("白银", ((TextView) credit.findViewById(R.id.tv_credit)).getText().toString());
        // The counter reads credit, then exp: 120 and 200.
        assertEquals("120/ 200", ((TextView) credit.findViewById(R.id.credit_number_)).getText().toString());
        assertTrue(((RecyclerView) credit.findViewById(R.id.credit_recycler)).getAdapter().getItemCount() >= 10);
    }

    /** Labels and sayings are listed, one opens in full; the question is edited and saved. */
    @Test
    public void goldenWords() {
        StandIn.answer("goldsay/read/queryGoldSayLabel", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"kind\":2,\"brave\":5}]}");
        StandIn.answer("goldsay/read/queryGoldSay", "{\"code\":9000,\"msg\":\"ok\",\"ret\":[{\"nickName\":\"Bob\",\"goldenType\":\"kind\","
                + "\"wantSay\":\"Always helps\",\"question\":\"Q?\",\"answer\":\"A!\"}]}");
        StandIn.answer("goldsay/read/queryGoldSayQuestion", "{\"code\":9000,\"msg\":\"ok\",\"ret\":{\"picQuestion\":\"Draw me\"}}");
        Activity gold = follow(center(), R.id.goldword).get();
        RecyclerView tags = gold.findViewById(R.id.tagRecycler);
        // The label reply has two entries, kind and brave, so the tag list is complete at two
        // items.
        StandIn.until(() -> tags.getAdapter().getItemCount() == 2);
        // Tapping the first saying opens CheckTagActivity, which shows its wantSay text.
        clickItem(gold, R.id.tagRecycler1, 0);
        Activity say = next(gold);
        assertTrue(say instanceof CheckTagActivity);
        assertEquals("Always helps", ((TextView) say.findViewById(R.id.wantSay)).getText().toString());

        Activity question = follow(gold, R.id.menuText).get();
        EditText input = question.findViewById(R.id.input);
        // The question screen is prefilled from picQuestion once its reply arrives.
        StandIn.until(() -> input.getText().toString().equals("Draw me"));
        input.setText("");
        question.findViewById(R.id.menuText).performClick();
        // An empty question is refused with a toast before any request.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        input.setText("Draw my cat");
        question.findViewById(R.id.menuText).performClick();
        // The edited question goes out as a form parameter, and the screen finishes afterwards.
        assertTrue(StandIn.request("goldsay/write/updateGoldSayQuestion").contains("question=Draw my cat"));
        StandIn.until(question::isFinishing);
    }
}
