/*
 * Checks two widgets on a fresh activity per test. FeedbackImageView must put a color filter on
 * its drawable while pressed, clear it on release, and put none once press feedback is turned off.
 * LimitNumberEdit's counter must show the limit while the text is blank, and otherwise the trimmed
 * length. It is red over the limit, blue within it, and text_normal when blank.
 */
package cn.ralrovo.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.ralrovo.R;
import cn.ralrovo.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WidgetsTest {

    private Activity mActivity;

    @Before
    public void setUp() {
        // A new activity for each test keeps widgets from sharing state.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void feedbackImageDarkensWhilePressed() {
        FeedbackImageView image = new FeedbackImageView(mActivity);
        image.setImageResource(R.drawable.aixin);
        image.setPressed(true);
        assertNotNull(image.getDrawable().getColorFilter());
        image.setPressed(false);
        assertNull(image.getDrawable().getColorFilter());
        // With feedback off, pressing leaves the drawable without a filter.
        image.setPressFeed(false);
        image.setPressed(true);
        assertNull(image.getDrawable().getColorFilter());
    }

    @Test
    public void limitNumberEditFlagsTooLongInput() {
        LimitNumberEdit limit = new LimitNumberEdit(mActivity);
        limit.setNumber(3);
        TextView counter = limit.findViewById(R.id.number);
        // The text is still empty, so the counter shows the limit.
        assertEquals("3个字", counter.getText().toString());

        // " abcd " trims to four characters, one over the limit of 3, so the counter reads 4 and
        // turns red.
        limit.setText(" abcd ");
        assertEquals("4个字", counter.getText().toString());
        assertEquals(ContextCompat.getColor(mActivity, R.color.red), counter.getCurrentTextColor());
        assertEquals("abcd", limit.getText());
        // Two characters are within the limit, so the counter is blue.
        limit.setText("ab");
        assertEquals(ContextCompat.getColor(mActivity, R.color.blue), counter.getCurrentTextColor());
        // Text made only of spaces trims to nothing, so the counter goes back to the limit in the
        // neutral color.
        limit.setText("   ");
        assertEquals("3个字", counter.getText().toString());
        assertEquals(ContextCompat.getColor(mActivity, R.color.text_normal), counter.getCurrentTextColor());
    }
}
