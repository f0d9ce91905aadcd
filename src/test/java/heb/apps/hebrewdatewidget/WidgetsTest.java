/*
 * Exercises the three widget providers and the alarm receiver through Robolectric's widget host.
 * Widgets are created through the shadowed AppWidgetManager, redrawn either by calling
 * AlarmManagerBroadcastReceiver directly or by firing its scheduled PendingIntent, and read back
 * as inflated views. The text helper returns null for hidden text views, so the same assertions
 * check both content and visibility. setDate with a fixed Jerusalem calendar pins the date, so
 * exact English and Hebrew strings can be compared.
 */
package heb.apps.hebrewdatewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.kosherjava.zmanim.ZmanimCalendar;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The three widgets and the alarm that redraws them, as the system drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow.extract yields a WidgetHostShadow only because the class's Config installs it for
     * AppWidgetManager.
     */
    private final WidgetHostShadow host = Shadow.extract(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * Returns null when the view is not VISIBLE, so assertNull checks that a view is hidden.
     */
    private String text(int widget, int id) {
        TextView view = host.getViewFor(widget).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * Clicking the widget's root view fires its pending intent. The extra defaults to false, so an
     * intent without user_clicked fails the check.
     */
    private void assertTapOpensOptions(int widget) {
        host.getViewFor(widget).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("user_clicked", false));
    }

    /**
     * Uses the city at index 19, which is Jerusalem, set to noon local time on the given day. The
     * month is a zero-based Calendar constant.
     */
    private ZmanimCalendar jerusalemAtNoon(int year, int month, int day) {
        ZmanimCalendar calendar = new ZmanimCalendar(new CitiesXmlParser(app).getCities().get(19));
        calendar.getCalendar().set(year, month, day, 12, 0);
        return calendar;
    }

    @Test
    public void widgetsShowTheDateAndATapOpensOptionsAlsoAfterATick() {
        // a real host keeps only the last update of each widget
        host.setAlwaysRecreateViewsDuringUpdate(true);
        int medium = host.createWidget(MediumWidgetProvider.class, R.layout.medium_widget_layout);
        int small = host.createWidget(SmallWidgetProvider.class, R.layout.small_widget_layout);
        int transparent = host.createWidget(TransparentWidgetProvider.class, R.layout.transparent_widget_layout);
        // Tick 0 checks the state right after creation, and tick 1 checks it after the receiver
        // has redrawn once, so texts and click intents must survive a redraw.
        for (int tick = 0; tick < 2; tick++) {
            assertNull(text(medium, R.id.textView_loading));
            assertTrue(text(medium, R.id.textView_dayWeek).length() > 0);
            assertTrue(text(small, R.id.textView_month).length() > 0);
            assertTrue(text(transparent, R.id.textView_date).length() > 0);
            assertEquals(View.GONE, host.getViewFor(transparent).findViewById(R.id.progressBar).getVisibility());
            for (int widget : new int[]{medium, small, transparent})
                assertTapOpensOptions(widget);
            // An intent with no action is enough to make the receiver redraw the widgets.
            new AlarmManagerBroadcastReceiver().onReceive(app, new Intent());
        }
    }

    @Test
    public void eachAlarmRedrawsAndReArmsUntilAProviderIsDisabled() throws Exception {
        // The receiver is not exported, so only intents the app addresses to it reach it.
        assertFalse(app.getPackageManager().getReceiverInfo(new ComponentName(app, AlarmManagerBroadcastReceiver.class), 0).exported);
        host.setAlwaysRecreateViewsDuringUpdate(true);
        int small = host.createWidget(SmallWidgetProvider.class, R.layout.small_widget_layout);
        // The bare layout carries no day text, so text found later must come from the alarm.
        AppWidgetManager.getInstance(app).updateAppWidget(small, new RemoteViews(app.getPackageName(), R.layout.small_widget_layout));
        assertNull(text(small, R.id.textView_dayOfMonth));

        // Arming with a default ZmanimCalendar schedules one repeating alarm.
        AlarmManagerBroadcastReceiver.setAlarm(app, new ZmanimCalendar());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is cancelled before it is sent, so any alarm scheduled afterwards must be the
        // receiver re-arming while it handles this send.
        app.getSystemService(AlarmManager.class).cancel(alarm.operation);
        // The time is taken before the send, so the re-armed trigger, at least 60000 ms later, can
        // be checked against it.
        long sent = System.currentTimeMillis();
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertTrue(text(small, R.id.textView_dayOfMonth).length() > 0);
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime >= sent + 60000);
        assertEquals(60000, alarms.peekNextScheduledAlarm().interval);
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm().type);

        // Delivering the disabled broadcast to the provider cancels the repeating alarm.
        host.getAppWidgetProviderFor(small).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void afterSunsetTheNextDayShowsInEnglishNamesAndDigits() {
        int medium = host.createWidget(MediumWidgetProvider.class, R.layout.medium_widget_layout);
        int transparent = host.createWidget(TransparentWidgetProvider.class, R.layout.transparent_widget_layout);
        // 2 October 2024 is 29 Elul 5784 until sunset, which has passed
        AlarmManagerBroadcastReceiver.setDate(app, jerusalemAtNoon(2024, Calendar.OCTOBER, 2));
        assertEquals("1", text(medium, R.id.textView_date));
        assertEquals("Tishrei 5785", text(medium, R.id.textView_monthAndYear));
        assertEquals("Thursday", text(medium, R.id.textView_dayWeek));
        // The transparent widget shows day, month and year on one line.
        assertEquals("1 Tishrei, 5785", text(transparent, R.id.textView_date));
        // before sunset the day stays
        AlarmManagerBroadcastReceiver.setDate(app, jerusalemAtNoon(2100, Calendar.JANUARY, 1));
        assertEquals("20 Teves, 5860", text(transparent, R.id.textView_date));
    }

    @Test
    @Config(qualifiers = "iw-rIL")
    public void hebrewLocaleGetsHebrewNamesAndNumerals() {
        int medium = host.createWidget(MediumWidgetProvider.class, R.layout.medium_widget_layout);
        int small = host.createWidget(SmallWidgetProvider.class, R.layout.small_widget_layout);
        AlarmManagerBroadcastReceiver.setDate(app, jerusalemAtNoon(2024, Calendar.OCTOBER, 2));
        assertEquals("א׳", text(medium, R.id.textView_date));
        assertEquals("תשרי תשפ״ה", text(medium, R.id.textView_monthAndYear));
        assertEquals("חמישי", text(medium, R.id.textView_dayWeek));
        assertEquals("א׳", text(small, R.id.textView_dayOfMonth));
        assertEquals("תשרי", text(small, R.id.textView_month));
    }
}
