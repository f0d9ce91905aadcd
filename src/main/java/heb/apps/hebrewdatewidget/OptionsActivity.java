/*
 * Opens from a widget tap. On creation it redraws every widget for the saved city, re-arms the
 * minute alarm, and on the first run shows a welcome that leads into city selection. Rows let the
 * user pick a city, read about the app, share it or send feedback. Choosing a city saves its list
 * position through Memory and redraws the widgets at once. The back button may offer a rating
 * prompt, and the options menu links to store pages.
 */
package heb.apps.hebrewdatewidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.kosherjava.zmanim.ZmanimCalendar;
import com.kosherjava.zmanim.util.GeoLocation;

import heb.apps.widget.ImageTextView;

import java.util.List;

public class OptionsActivity extends Activity {

    private Memory memory;
    private List<GeoLocation> cities;
    /**
     * Holds the flag as read at creation, before checkFirstRun clears the stored value, so the
     * whole first session keeps seeing true.
     */
    private boolean isFirstRun;
    /**
     * Tappable rows found in initViews; they stay null until it runs, so it must come before the
     * listeners are set.
     */
    private ImageTextView itShare, itLocation, itAbout, itContactUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        initViews();
        // Must run before updateWidgets and checkFirstRun, which read memory, cities and
        // isFirstRun.
        initMemoryAndCities();
        updateWidgets();
        checkFirstRun();

        // set the click's listeners
        itLocation.setOnClickListener(view -> showCitiesDialog());
        itAbout.setOnClickListener(view -> showAboutDialog());
        itShare.setOnClickListener(view -> shareApp());
        itContactUs.setOnClickListener(view -> showContactDialog());
    }

    private void initViews() {
        itShare = findViewById(R.id.imageText_share);
        itLocation = findViewById(R.id.imageText_location);
        itAbout = findViewById(R.id.imageText_about);
        itContactUs = findViewById(R.id.imageText_contactUs);
    }

    private void initMemoryAndCities() {
        memory = new Memory(this);
        CitiesXmlParser citiesXmlParser = new CitiesXmlParser(this);
        cities = citiesXmlParser.getCities();
        isFirstRun = memory.getIsFirstRun();
    }

    /**
     * Redraws all widgets for the saved city and re-arms the alarm; setAlarm cancels any earlier
     * alarm first, so repeated calls leave only one running.
     */
    private void updateWidgets() {
        GeoLocation geoLocation = cities.get(memory.getCityLocationIndex());
        ZmanimCalendar zmanimCalendar = new ZmanimCalendar(geoLocation);

        // update the date on the widgets
        AlarmManagerBroadcastReceiver.setDate(getBaseContext(), zmanimCalendar);

        // setup/create the Alarm
        AlarmManagerBroadcastReceiver.setAlarm(getBaseContext(), zmanimCalendar);
    }

    private void checkFirstRun() {
        if (isFirstRun) {
            // The stored flag is cleared before the dialog shows, so leaving without pressing OK
            // still ends the welcome flow for later launches.
            memory.setIsFirstRun(false);
            new AlertDialog.Builder(this)
                    .setTitle(R.string.welcome)
                    .setMessage(R.string.welcome_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> showCitiesDialog())
                    .create().show();
        }
    }

    private void showCitiesDialog() {
        final int size = cities.size();
        Spannable[] cities_ar = new SpannableString[size];

        // Must be a valid position in cities, since it is used both to bold that entry and as the
        // preselected choice.
        final int index = memory.getCityLocationIndex();

        for (int i = 0; i < size; i++)
            cities_ar[i] = new SpannableString(cities.get(i).getLocationName());
        // show the current city in bold
        cities_ar[index].setSpan(new StyleSpan(Typeface.BOLD),
                0, cities.get(index).getLocationName().length(), 0);

        new AlertDialog.Builder(this)
                .setTitle(R.string.location)
                .setIcon(android.R.drawable.ic_menu_mylocation)
                // mark the current city as the checked item
                .setSingleChoiceItems(cities_ar, index, (dialog, which) -> {
                    // which is the tapped position, the same position used by the CitiesXmlParser
                    // list, so storing it keeps getCityLocationIndex in step with every later
                    // lookup.
                    memory.setCityLocationIndex(which);

                    // update the widgets
                    updateWidgets();

                    dialog.dismiss();
                }).create().show();
    }

    private void showAboutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Shown in the about text only when the package lookup fails.
            version = "1";// default version
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.app_name)).append("\n")
                .append(getString(R.string.version)).append(": ").append(version).append("\n\n")
                .append(getString(R.string.about_target)).append(".\n\n")
                .append(getString(R.string.about_question)).append("?").append("\n")
                .append(getString(R.string.about_answer)).append(".")
                .append("\n\n").append(getString(R.string.add_widget_guide_title)).append("\n")
                .append(getString(R.string.add_widget_guide));

        builder.setTitle(getString(R.string.about))
                .setMessage(ssb)
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.more_apps, (dialog, which) -> openMarketDevPage())
                .create().show();
    }

    private void shareApp() {
        Intent i = new Intent(Intent.ACTION_SEND);
        final String app_name = getString(R.string.app_name);
        // The shared text is the app name on one line and, on the next, its Play Store listing URL
        // built from this package's name.
        i.putExtra(Intent.EXTRA_TEXT, app_name + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        i.setType("text/plain");
        startActivity(Intent.createChooser(i, getString(R.string.share) + " - " + app_name));
    }

    private void showContactDialog() {
        new ContactAsDialog(this).create().show();
    }

    private void openMarketDevPage() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");//dev page
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // startActivity throws when no app can open the URL, and a short toast is shown in its
            // place.
            Toast.makeText(getApplicationContext(), getString(R.string.error_market), Toast.LENGTH_SHORT).show();
        }
    }

    private void openMarketApp(String packageName) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), getString(R.string.error_market), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The rate prompt appears only after the first session and only if the user hasn't chosen
        // to rate; otherwise back simply finishes.
        if (isFirstRun || memory.getUserRated())
            finish();
        else
            // exit dialog
            new AlertDialog.Builder(this)
                    .setTitle(R.string.exit)
                    .setMessage(R.string.rate_message)
                    .setIcon(android.R.drawable.btn_star_big_on)
                    .setPositiveButton(Html.fromHtml("<font color='#FFA400'>"
                            + getString(R.string.rate) + "</font>"), (dialog, which) -> {
                        // no rate again
                        memory.setUserRated(true);

                        // The rate choice is saved before the listing opens, so later back presses
                        // skip the prompt even if no store app opens.
                        openMarketApp(getPackageName());
                    })
                    .setNeutralButton(getString(R.string.exit), (dialog, which) -> finish())
                    .create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two checks are independent, and both fall through to the super call.
        if (item.getItemId() == R.id.action_link_hdc)
            openMarketApp("heb.apps.dateconverter");
        if (item.getItemId() == R.id.more_apps)
            openMarketDevPage();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options, menu);
        // Returning true makes the inflated options menu visible.
        return true;
    }

}
