/*
 * Checks TimeStringUtil.durationText on counts of seconds: 3725 is 1 h 2 min 5 s and shows only
 * hours and minutes, 125 keeps its seconds, and 360000 gives a three-digit hour count.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeStringUtilTest {
    @Test
    public void durationDropsSecondsOnceThereIsAnHour() {
        assertEquals("01时02分", TimeStringUtil.durationText(3725));
        assertEquals("02分05秒", TimeStringUtil.durationText(125));
        assertEquals("100时00分", TimeStringUtil.durationText(360000));
    }
}
