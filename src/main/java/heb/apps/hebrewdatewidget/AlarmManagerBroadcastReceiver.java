package heb.apps.hebrewdatewidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.kosherjava.zmanim.ZmanimCalendar;
import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;
import com.kosherjava.zmanim.util.GeoLocation;

import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

/**
 * Receiver for the repeating alarm. Each firing redraws the medium, small and transparent widgets
 * and then arms the alarm again.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    private static final Logger log = Logger.getLogger(AlarmManagerBroadcastReceiver.class.getName());

    /**
     * Called when the repeating alarm fires.
     * Updates the hebrew date on the widgets and sets the alarm again.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        log.info("onReceive()");

        Memory memory = new Memory(context);

        // set date and alarm
        CitiesXmlParser citiesXmlParser = new CitiesXmlParser(context);
        List<GeoLocation> geoLocations = citiesXmlParser.getCities();
        // The stored city index selects an entry in the parsed list. It must be below the list
        // size, or get() throws IndexOutOfBoundsException.
        ZmanimCalendar zmanimCalendar = new ZmanimCalendar(geoLocations.get(memory.getCityLocationIndex()));

        // The date is drawn before the alarm is re-armed, so a widget refresh does not wait for
        // the next trigger.
        setDate(context, zmanimCalendar);
        setAlarm(context, zmanimCalendar);

        log.info("Date and alarm set");
    }

    /**
     * Sets a repeating alarm (every 60 seconds) that updates the hebrew date on the widgets
     *
     * @param context       - context
     * @param zmanimCalendar - zmanimCalendar with current city location
     */
    public static void setAlarm(Context context, ZmanimCalendar zmanimCalendar) {
        log.info("setAlarm()");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 1 - Intent(create my AlarmManagerBroadcastReceiver) for start onReceive()
        Intent mIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        // The component and request code 0 must stay equal to those used in
        // BaseWidgetProvider.onDisabled, because that cancel only matches this PendingIntent. Apps
        // targeting Android 12 or later must state FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent mAlarmSender = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 2 - cancel(If the Alarm is already there Kill it)
        alarmManager.cancel(mAlarmSender);
        // 3 - Start the alarm
        // set every 60 seconds, the first a minute from now: both callers have just drawn the date
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000, 60000, mAlarmSender);
        log.info("Alarm set");
    }

    /**
     * Called from onReceive (on every alarm) and whenever the widgets are updated.
     * Will update the hebrew date on all the widgets
     *
     * @param context       - context
     * @param zmanimCalendar - zmanimCalendar with current location
     */
    public static void setDate(Context context, ZmanimCalendar zmanimCalendar) {
        log.info("setDate()");
        // after sun set, move the calendar to the next day
        if (System.currentTimeMillis() > zmanimCalendar.getSunset().getTime() && zmanimCalendar.getCalendar().get(Calendar.HOUR_OF_DAY) < 24) {
            zmanimCalendar.getCalendar().set(Calendar.HOUR_OF_DAY, 24);
        }
        // This is built from the calendar after any post-sunset roll-over, so it already holds the
        // evening's Hebrew date.
        JewishDate jewishDate = new JewishDate(zmanimCalendar.getCalendar());
        HebrewDateFormatter hebrewDateFormatter = new HebrewDateFormatter();
        // Week days are written in full rather than abbreviated.
        hebrewDateFormatter.setLongWeekFormat(true);

        log.info("Jewish date: " + jewishDate);

        String dayOfMonth, year;

        // check what language to use
        String language = context.getResources().getConfiguration().locale.getISO3Language();
        // "heb" is the ISO 639-2 code for a Hebrew locale. Only there is Hebrew format switched
        // on, so the month and weekday names and the numerals are Hebrew only there. All other
        // locales get English names with Arabic digits.
        if (language.equals("heb")) {
            // set the local date
            hebrewDateFormatter.setHebrewFormat(true);

            dayOfMonth = hebrewDateFormatter.formatHebrewNumber(jewishDate.getJewishDayOfMonth());
            year = hebrewDateFormatter.formatHebrewNumber(jewishDate.getJewishYear());
        } else {
            // set english date
            dayOfMonth = String.valueOf(jewishDate.getJewishDayOfMonth());
            year = String.valueOf(jewishDate.getJewishYear());
        }

        log.info("dayOfMonth: " + dayOfMonth + ", year: " + year);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // update medium widget
        updateMediumWidget(context, appWidgetManager, hebrewDateFormatter, jewishDate, dayOfMonth, year);

        // update small widget
        updateSmallWidget(context, appWidgetManager, hebrewDateFormatter, jewishDate, dayOfMonth);

        // update transparent widget
        updateTransparentWidget(context, appWidgetManager, hebrewDateFormatter, jewishDate);

        log.info("All widgets updated");
    }

    /**
     * Updating by ComponentName replaces the views of every placed instance of
     * MediumWidgetProvider at once. The layout starts with a loading text, which is hidden here as
     * the date fields are shown.
     */
    private static void updateMediumWidget(Context context, AppWidgetManager appWidgetManager, HebrewDateFormatter hebrewDateFormatter, JewishDate jewishDate, String dayOfMonth, String year) {
        log.info("Updating medium widget");
        RemoteViews remoteViewsMedium = new RemoteViews(context.getPackageName(), R.layout.medium_widget_layout);
        ComponentName thisWidgetMedium = new ComponentName(context, MediumWidgetProvider.class);
        remoteViewsMedium.setViewVisibility(R.id.textView_loading, View.GONE);

        remoteViewsMedium.setTextViewText(R.id.textView_date, dayOfMonth);
        remoteViewsMedium.setViewVisibility(R.id.textView_date, View.VISIBLE);

        remoteViewsMedium.setTextViewText(R.id.textView_monthAndYear, hebrewDateFormatter.formatMonth(jewishDate) + " " + year);
        remoteViewsMedium.setViewVisibility(R.id.textView_monthAndYear, View.VISIBLE);

        remoteViewsMedium.setTextViewText(R.id.textView_dayWeek, hebrewDateFormatter.formatDayOfWeek(jewishDate));
        remoteViewsMedium.setViewVisibility(R.id.textView_dayWeek, View.VISIBLE);

        remoteViewsMedium.setOnClickPendingIntent(R.id.widget_layout, BaseWidgetProvider.getLaunchIntent(context));
        // instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(thisWidgetMedium, remoteViewsMedium);
    }

    /**
     * Same pattern as the medium widget, but with day and month only and no year or week day.
     */
    private static void updateSmallWidget(Context context, AppWidgetManager appWidgetManager, HebrewDateFormatter hebrewDateFormatter, JewishDate jewishDate, String dayOfMonth) {
        log.info("Updating small widget");
        RemoteViews remoteViewsSmall = new RemoteViews(context.getPackageName(), R.layout.small_widget_layout);
        ComponentName thisWidgetSmall = new ComponentName(context, SmallWidgetProvider.class);
        remoteViewsSmall.setViewVisibility(R.id.textView_loading, View.GONE);

        remoteViewsSmall.setTextViewText(R.id.textView_dayOfMonth, dayOfMonth);
        remoteViewsSmall.setViewVisibility(R.id.textView_dayOfMonth, View.VISIBLE);

        remoteViewsSmall.setTextViewText(R.id.textView_month, hebrewDateFormatter.formatMonth(jewishDate));
        remoteViewsSmall.setViewVisibility(R.id.textView_month, View.VISIBLE);

        remoteViewsSmall.setOnClickPendingIntent(R.id.widget_layout, BaseWidgetProvider.getLaunchIntent(context));
        // instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(thisWidgetSmall, remoteViewsSmall);
    }

    /**
     * Shows one fully formatted date string in place of the progress bar.
     */
    private static void updateTransparentWidget(Context context, AppWidgetManager appWidgetManager, HebrewDateFormatter hebrewDateFormatter, JewishDate jewishDate) {
        log.info("Updating transparent widget");
        RemoteViews remoteViewsTransparent = new RemoteViews(context.getPackageName(), R.layout.transparent_widget_layout);
        ComponentName thisWidgetTransparent = new ComponentName(context, TransparentWidgetProvider.class);
        remoteViewsTransparent.setViewVisibility(R.id.progressBar, View.GONE);

        remoteViewsTransparent.setTextViewText(R.id.textView_date, hebrewDateFormatter.format(jewishDate));
        remoteViewsTransparent.setViewVisibility(R.id.textView_date, View.VISIBLE);

        remoteViewsTransparent.setOnClickPendingIntent(R.id.widget_layout, BaseWidgetProvider.getLaunchIntent(context));
        // instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(thisWidgetTransparent, remoteViewsTransparent);
    }
}
