/*
 * Checks TimeFormatter's duration text and HebDateFormatter's English day names under the language
 * LangManager sets up. It then checks MyZmanimCalendar's tzeit time and how its date moves on in
 * the evening in Jerusalem.
 */
package heb.apps.time;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import heb.apps.language.LangManager;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatsDurationsAndDayNames() {
        new LangManager(context).initLang();
        TimeFormatter tf = new TimeFormatter(context);
        // 125500 ms is 2 minutes and 5.5 seconds, and the half second is dropped once minutes are
        // shown.
        assertEquals("2 minutes and 5 seconds", tf.formatTime(125500));
        // Day indexes start at 0, so Calendar.SATURDAY, which is 7, minus 1 names Saturday.
        assertEquals("Saturday", new HebDateFormatter(context).formatDayOfWeek(Calendar.SATURDAY - 1));
        assertEquals(7, new HebDateFormatter(context).getDaysOfWeek().length);
    }

    @Test
    public void eachUnitHoldsUpToItsLimit() {
        TimeFormatter tf = new TimeFormatter(context);
        // The values straddle each unit change. Below 1000 gives milliseconds. Below 60000 gives
        // seconds with up to two decimals: 1234 is 1.23, and 59999 is cut to 59.99, not rounded to
        // 60. Above that come minutes and seconds, hours and minutes, and days and hours.
        long[] millis = {999, 1000, 1234, 59999, 60000, 3599999, 3600000, 86399999, 86400000L * 3 + 3600000};
        String[] expected = {"999 milliseconds", "1 seconds", "1.23 seconds", "59.99 seconds", "1 minutes and 0 seconds",
                "59 minutes and 59 seconds", "1 hours and 0 minutes", "23 hours and 59 minutes", "3 days and 1 hours"};
        for (int i = 0; i < millis.length; i++) {
            assertEquals(expected[i], tf.formatTime(millis[i]));
        }
    }

    @Test
    public void dateRollsOverAfterSunset() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Jerusalem"));
        c.set(2024, Calendar.JUNE, 10, 12, 0, 0);
        MyZmanimCalendar noon = new MyZmanimCalendar(MyZmanimCalendar.JERUSALEM_GEO_LOCATION, c);
        assertEquals(10, noon.getCalendar().get(Calendar.DAY_OF_MONTH));
        // Tzeit is sunset plus 18 minutes of milliseconds.
        assertEquals(noon.getSunset().getTime() + 18 * 60000, noon.getTzeitHakochavimInMillis());
        c.set(Calendar.HOUR_OF_DAY, 21);
        // At 21:00 the calendar already reports the next day, while at noon it kept the civil
        // date.
        assertEquals(11, new MyZmanimCalendar(MyZmanimCalendar.JERUSALEM_GEO_LOCATION, c).getCalendar().get(Calendar.DAY_OF_MONTH));
    }
}
