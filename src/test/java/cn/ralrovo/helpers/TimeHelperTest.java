package cn.ralrovo.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeHelperTest {

    @Test
    public void remainingTimeRoundsPartHoursUp() {
        assertEquals("1天2小时", TimeHelper.getRemainingTime(90_000_000L));
        assertEquals("1小时", TimeHelper.getRemainingTime(60_000L));
    }

    @Test
    public void decodeTimeKeepsDigitsOnly() {
        assertEquals(20171223171545L, TimeHelper.decodeTime("2017-12-23 17:15:45.0"));
    }
}
