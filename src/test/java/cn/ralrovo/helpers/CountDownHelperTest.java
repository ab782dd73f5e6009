/*
 * Drives a 60-second CountDownHelper with 1-second ticks on Robolectric's paused main looper. It
 * checks the button's label, its clickability, the finished flag and the text colour at the start,
 * midway and after the end.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import cn.ralrovo.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountDownHelperTest {

    @Test
    public void locksButtonWhileTickingAndUnlocksAtEnd() {
        Application app = RuntimeEnvironment.getApplication();
        TextView button = new TextView(app);
        // The arguments are a 60000 ms total, a 1000 ms tick, the button to drive, the colour used
        // while ticking (red) and the colour used after finishing (blue), as the assertions below
        // confirm.
        CountDownHelper countDown = new CountDownHelper(app, 60_000, 1000, button, R.color.red, R.color.blue);
        countDown.start();
        // Idling runs the first tick, so the label shows the full 60 before any time passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("( 60 )", button.getText().toString());
        assertFalse(button.isClickable());
        assertFalse(countDown.isFinish());
        assertEquals(app.getResources().getColor(R.color.red), button.getCurrentTextColor());

        // The extra half second keeps the check clear of the tick due at the 30-second mark, so
        // the label reads 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_500));
        assertEquals("( 30 )", button.getText().toString());

        // That brings the total to 60.5 s, past the end, so the finish handling has run: the label
        // changes, the flag is set and the colour switches to blue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(countDown.isFinish());
        assertEquals(app.getResources().getColor(R.color.blue), button.getCurrentTextColor());
    }
}
