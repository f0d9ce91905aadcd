/*
 * Keeps the app's widgets showing the current Hebrew date. Each broadcast, enable and update loads
 * the saved city index from Memory and the city list from CitiesXmlParser, builds a
 * ZmanimCalendar, and hands it to AlarmManagerBroadcastReceiver.setDate, which redraws all three
 * widget types. Subclasses only supply a layout, which is used to attach the tap intent that opens
 * OptionsActivity. Disabling the provider cancels the repeating alarm that
 * AlarmManagerBroadcastReceiver.setAlarm schedules.
 */
package heb.apps.hebrewdatewidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.kosherjava.zmanim.ZmanimCalendar;
import com.kosherjava.zmanim.util.GeoLocation;

import java.util.List;
import java.util.logging.Logger;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    private static final Logger log = Logger.getLogger(BaseWidgetProvider.class.getName());


    @Override
    public void onReceive(Context context, Intent intent) {
        // super first dispatches the broadcast to onUpdate, onEnabled and the other callbacks, so
        // an update broadcast redraws the dates there and again here.
        super.onReceive(context, intent);

        // update all the widgets from this app
        UpdateWidgets(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        log.info("onUpdate()");

        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // The ids passed in are replaced by every id registered for the concrete subclass, so all
        // widgets of this type get the tap intent.
        appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, this.getClass()));

        log.info("Found " + appWidgetIds.length + " widgets");

        UpdateWidgets(context);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getWidgetLayoutId());
        remoteViews.setOnClickPendingIntent(R.id.widget_layout, getLaunchIntent(context));
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);

        log.info("Widget updated");
    }

    /**
     * The tap intent; AlarmManagerBroadcastReceiver.setDate sets it too, as each of its updates
     * replaces the whole view.
     */
    static PendingIntent getLaunchIntent(Context context) {
        Intent launchIntent = new Intent(context, OptionsActivity.class);
        launchIntent.putExtra(EXTRA_USER_CLICKED, true);
        // Request code 0 with an equal intent makes every call resolve to one shared
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
        return PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void UpdateWidgets(Context context) {
        Memory memory = new Memory(context);
        CitiesXmlParser citiesXmlParser = new CitiesXmlParser(context);
        List<GeoLocation> geoLocations = citiesXmlParser.getCities();
        // The saved index must be a valid position in the parsed list, or get throws.
        ZmanimCalendar zmanimCalendar = new ZmanimCalendar(geoLocations.get(memory.getCityLocationIndex()));

        AlarmManagerBroadcastReceiver.setDate(context, zmanimCalendar);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        log.info("onDeleted()");

        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        log.info("onDisabled()");

        // This matches the PendingIntent built in setAlarm (same receiver class, request code 0),
        // and intent matching ignores flags, so cancel stops that alarm.
        PendingIntent mAlarmSender = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmManagerBroadcastReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // cancel the alarm
        if (alarmManager != null)
            alarmManager.cancel(mAlarmSender);

        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        log.info("onEnabled()");

        super.onEnabled(context);

        // update the widgets
        UpdateWidgets(context);
    }

    /**
     * Key of the boolean extra put on the intent that a widget tap launches.
     */
    private static final String EXTRA_USER_CLICKED = "user_clicked";

    protected abstract int getWidgetLayoutId();
}
