/*
 * Drives the options screen through Robolectric as the launcher intent starts it, then clicks its
 * buttons, dialog buttons and menu items and checks what shows up in stored preferences, started
 * intents, toasts and dialogs. Every test goes through launch, which stores the first-run flag
 * before the activity is built, so that flag decides whether the welcome dialog appears and
 * whether back asks for a rating. The click and press helpers idle the main looper after each
 * click, so dialog callbacks and posted work have run before the assertions read their results.
 * WidgetHostShadow is installed so that widget updates addressed to a provider reach the widgets
 * the test creates.
 */
package heb.apps.hebrewdatewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RemoteViews;

import com.kosherjava.zmanim.util.GeoLocation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The options screen as the launcher starts it, and the rules its buttons rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class OptionsActivityTest {

    /**
     * Memory reads and writes this application's preferences, so a value stored in one step of a
     * test is seen by the next launch in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The flag is stored before the build because the activity reads it while starting. setup()
     * runs create, start and resume, so a dialog shown on start is already up when this returns.
     */
    private OptionsActivity launch(boolean firstRun) {
        new Memory(app).setIsFirstRun(firstRun);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(OptionsActivity.class, launcher).setup().get();
    }

    /**
     * Returns the newest alert dialog after the click has run. If the click opened none, this is
     * whatever dialog was shown last, so callers use it only after clicks that open one.
     */
    private AlertDialog click(OptionsActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Takes a DialogInterface button constant, and idles so the button's listener and any dialog
     * it opens have run before the caller looks.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call takes one intent off Robolectric's queue of started activities and returns null
     * when nothing is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherRedrawsWidgetsArmsAlarmAndWelcomesToCityChoice() {
        WidgetHostShadow host = Shadow.extract(AppWidgetManager.getInstance(app));
        host.setAlwaysRecreateViewsDuringUpdate(true);
        int widget = host.createWidget(SmallWidgetProvider.class, R.layout.small_widget_layout);
        // An update with the bare layout carries no texts, so a month view seen afterwards comes
        // from the redraw that the launch triggers.
        AppWidgetManager.getInstance(app).updateAppWidget(widget, new RemoteViews(app.getPackageName(), R.layout.small_widget_layout));
        OptionsActivity activity = launch(true);

        assertEquals(View.VISIBLE, host.getViewFor(widget).findViewById(R.id.textView_month).getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // The alarm repeats every 60000 ms, which is one minute.
        assertEquals(60000, alarm.interval);
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.welcome), shadowOf(welcome).getTitle());
        // Showing the welcome clears the stored first-run flag, so the welcome appears only once.
        assertFalse(new Memory(app).getIsFirstRun());

        // The welcome's positive button leads straight to the city chooser.
        press(welcome, DialogInterface.BUTTON_POSITIVE);
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.location), shadowOf(cities).getTitle());
        assertTrue(activity.findViewById(R.id.imageText_location).isShown());
    }

    @Test
    public void cityChooserShowsCurrentCityBoldAndStoresThePick() {
        AlertDialog dialog = click(launch(false), R.id.imageText_location);
        CharSequence[] items = shadowOf(dialog).getItems();
        // Index 19 is Jerusalem, the city stored by default, and its entry is bold across all 9
        // letters; other entries, such as index 3, carry no style span.
        assertTrue(items.length >= 20);
        assertEquals("Jerusalem", items[19].toString());
        StyleSpan[] bold = ((Spanned) items[19]).getSpans(0, 9, StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(0, ((Spanned) items[3]).getSpans(0, 1, StyleSpan.class).length);

        // Picking an item stores its index at once and closes the dialog, while the list keeps the
        // pick checked.
        shadowOf(dialog).clickOnItem(3);
        assertEquals(3, new Memory(app).getCityLocationIndex());
        assertFalse(dialog.isShowing());
        assertEquals(3, dialog.getListView().getCheckedItemPosition());
    }

    @Test
    public void citiesFilePairsNamesWithCoordinatesAndZones() {
        List<GeoLocation> cities = new CitiesXmlParser(app).getCities();
        // With nothing stored, the city index points at Jerusalem, so the default depends on the
        // order of the entries in the parsed file.
        GeoLocation jerusalem = cities.get(new Memory(app).getCityLocationIndex());
        assertEquals("Jerusalem", jerusalem.getLocationName());
        assertEquals(31.77, jerusalem.getLatitude(), 0.01);
        assertEquals(35.21, jerusalem.getLongitude(), 0.01);
        assertEquals("Asia/Jerusalem", jerusalem.getTimeZone().getID());
        // New York is found by name rather than by index. A western longitude is negative.
        // Returning from inside the loop is the pass path, and falling out of the loop means the
        // city is absent.
        for (GeoLocation city : cities)
            if (city.getLocationName().equals("New York")) {
                assertEquals(-74.01, city.getLongitude(), 0.01);
                assertEquals("America/New_York", city.getTimeZone().getID());
                return;
            }
        throw new AssertionError("New York missing");
    }

    @Test
    public void aboutShowsVersionAndGuideAndMoreAppsFallsBackToToast() {
        OptionsActivity activity = launch(false);
        AlertDialog about = click(activity, R.id.imageText_about);
        String message = shadowOf(about).getMessage().toString();
        assertTrue(message.startsWith(app.getString(R.string.app_name) + "\n" + app.getString(R.string.version) + ": 1.0"));
        assertTrue(message.endsWith(app.getString(R.string.add_widget_guide)));

        // The negative button opens the developer's store page when an activity can take the
        // intent.
        press(about, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", nextStarted().getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // no activity resolves, so the same press now takes the fallback path and shows an error
        // toast.
        shadowOf(app).checkActivities(true);
        press(click(activity, R.id.imageText_about), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.error_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        click(launch(false), R.id.imageText_share);
        // Share starts a chooser that wraps a plain send intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=heb.apps.hebrewdatewidget"));
    }

    @Test
    public void contactMailsTextWithDeviceDetailsButNotAnEmptyText() {
        OptionsActivity activity = launch(false);
        // Sending with the text field left empty starts nothing and shows the fill-message toast
        // instead.
        press(click(activity, R.id.imageText_contactUs), DialogInterface.BUTTON_POSITIVE);
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.fill_message), ShadowToast.getTextOfLatestToast());

        AlertDialog dialog = click(activity, R.id.imageText_contactUs);
        ((EditText) shadowOf(dialog).getView()).setText("Hello");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The started intent is a chooser, so the mail intent sits in its EXTRA_INTENT and its
        // data is a mailto address.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The typed text comes first, then three blank lines, then the device details: Android
        // version, model and screen size in pixels.
        assertTrue(text, text.startsWith("Hello\n\n\n\nAndroid version: "));
        assertTrue(text, text.contains("\nModel: ") && text.endsWith(" pixels"));
    }

    @Test
    public void menuOpensStorePages() {
        OptionsActivity activity = launch(false);
        // Fires the options-menu items as if they were picked, without opening the menu.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_link_hdc, 0);
        assertTrue(nextStarted().getDataString().endsWith("details?id=heb.apps.dateconverter"));
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.more_apps, 0);
        assertTrue(nextStarted().getDataString().endsWith("dev?id=DEVELOPER_ID"));
    }

    @Test
    public void backAsksToRateExceptOnFirstRunOrOnceRated() {
        OptionsActivity first = launch(true);
        // The reset keeps the welcome dialog from this first-run launch from being read as a rate
        // dialog.
        ShadowAlertDialog.reset();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        OptionsActivity second = launch(false);
        // Past the first run and not yet rated, back shows the exit dialog and keeps the activity
        // open.
        second.onBackPressed();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.exit), shadowOf(rate).getTitle());
        assertFalse(second.isFinishing());
        // Agreeing stores the rated flag and opens this app's own store page.
        press(rate, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new Memory(app).getUserRated());
        assertTrue(nextStarted().getDataString().endsWith("details?id=heb.apps.hebrewdatewidget"));

        // The rated flag stored above persists, so this launch finishes on back without asking.
        OptionsActivity third = launch(false);
        ShadowAlertDialog.reset();
        third.onBackPressed();
        assertTrue(third.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
