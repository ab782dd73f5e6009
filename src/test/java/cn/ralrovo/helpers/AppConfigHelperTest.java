/*
 * Tests AppConfigHelper's time-based click throttle and its lookup of a resource id from a name
 * and a type.
 */
package cn.ralrovo.helpers;

import static org.junit.Assert.*;

import cn.ralrovo.R;
import cn.ralrovo.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppConfigHelperTest {

    @Test
    public void blockedClicksDoNotRestartTheInterval() throws Exception {
        // The first click passes and one straight after is blocked. The blocked click at 250 ms
        // must not restart the 400 ms window: if it did, the last click would be only 250 ms after
        // it and be blocked, whereas 500 ms after the first click it passes.
        assertFalse(AppConfigHelper.isFastDoubleClick(400));
        assertTrue(AppConfigHelper.isFastDoubleClick(400));
        Thread.sleep(250);
        assertTrue(AppConfigHelper.isFastDoubleClick(400));
        Thread.sleep(250);
        assertFalse(AppConfigHelper.isFastDoubleClick(400));
    }

    @Test
    public void soundNamesResolveToRawResources() {
        assertEquals(R.raw.a1, AppConfigHelper.getResId("a1", "raw"));
        // An unknown name yields 0 rather than an exception.
        assertEquals(0, AppConfigHelper.getResId("no_such_sound", "raw"));
    }
}
