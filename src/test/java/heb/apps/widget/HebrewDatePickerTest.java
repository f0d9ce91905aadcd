/*
 * Tests HebrewDatePicker alone and inside HebrewDatePickerDialog, under a Hebrew or English
 * language stored through LangManager. The picker's year, month and day NumberPicker wheels are
 * its children 0, 1 and 2. Wheels are turned by calling their value-change listeners, and each
 * test checks the labels shown, the wheel ranges and getJewishDate. The month wheel's value is the
 * JewishDate month number minus one. Its list and the day range follow the selected year, so
 * changing the year moves the date into that year's months and days.
 */
package heb.apps.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import heb.apps.language.Lang;
import heb.apps.language.LangManager;
import heb.apps.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HebrewDatePickerTest {

    /**
     * Set by the dialogs' date listener and read after the select button is pressed.
     */
    private JewishDate selected;

    static AppCompatActivity hebrewActivity() {
        return activity(new Lang("עברית", "iw", "IL"));
    }

    /** An AppCompat screen of a caller app that stores the given language. */
    static AppCompatActivity activity(Lang lang) {
        // The language is stored and resources are updated before setup, so the activity's views
        // are inflated in that language.
        ActivityController<AppCompatActivity> ac = Robolectric.buildActivity(AppCompatActivity.class);
        ac.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
        LangManager lm = new LangManager(ac.get().getApplication());
        lm.initLang();
        lm.setLang(lang);
        lm.updateResources();
        return ac.setup().get();
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that returns the first view of the type, the start view included, or
        // null if none. In the dialogs, the first TextView found is the custom title.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Turns a picker wheel as a finger would: the value moves and its listener hears it. */
    private static void turn(NumberPicker np, int value) {
        int old = np.getValue();
        // setValue does not call the listener, so the listener is then called with the old and new
        // values.
        np.setValue(value);
        shadowOf(np).getOnValueChangeListener().onValueChange(np, old, value);
    }

    private static NumberPicker wheel(HebrewDatePicker hdp, int i) {
        return (NumberPicker) hdp.getChildAt(i);
    }

    private static String shown(NumberPicker np) {
        // Displayed values are indexed by the wheel value, so this assumes the wheel starts at 0.
        return np.getDisplayedValues()[np.getValue()];
    }

    private static String date(JewishDate jd) {
        // Month numbers follow JewishDate, where Nisan is 1 and Kislev is 9.
        return jd.getJewishYear() + "/" + jd.getJewishMonth() + "/" + jd.getJewishDayOfMonth();
    }

    @Test
    public void dialogPicksADateAndReturnsItOnSelect() {
        AppCompatActivity activity = hebrewActivity();
        // Years start at 5780 and span ten values, so 5789 at year wheel value 9 is the last one,
        // as the range test below shows.
        HebrewDatePickerDialog builder = new HebrewDatePickerDialog(activity, 5780, 10, 5);
        builder.setCurrentDate(new JewishDate(5785, JewishDate.CHESHVAN, 10).getGregorianCalendar());
        builder.setOnDateSelectedListener(jc -> selected = jc);
        AlertDialog dialog = builder.show();
        HebrewDatePicker hdp = find(dialog.getWindow().getDecorView(), HebrewDatePicker.class);
        assertEquals("תשפ״ה", shown(wheel(hdp, 0)));
        assertEquals("חשוון", shown(wheel(hdp, 1)));
        assertEquals("י׳", shown(wheel(hdp, 2)));

        // Kislev is month 9, so its wheel value is 8. Day wheel value 24 is day 25.
        turn(wheel(hdp, 1), JewishDate.KISLEV - 1);
        turn(wheel(hdp, 2), 24);
        // The custom title follows each turn.
        assertEquals("יום חמישי, כ״ה כסלו תשפ״ה", find(dialog.getWindow().getDecorView(), TextView.class).getText());
        assertEquals("בחר תאריך", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5785/9/25", date(selected));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogOpensInEnglishAndReturnsTheDateOnSelect() {
        HebrewDatePickerDialog builder = new HebrewDatePickerDialog(activity(new Lang("English", "en", "US")), 5780, 10, 5);
        builder.setCurrentDate(new JewishDate(5785, JewishDate.KISLEV, 24).getGregorianCalendar());
        builder.setOnDateSelectedListener(jc -> selected = jc);
        AlertDialog dialog = builder.show();
        HebrewDatePicker hdp = find(dialog.getWindow().getDecorView(), HebrewDatePicker.class);
        assertEquals("Kislev", shown(wheel(hdp, 1)));
        turn(wheel(hdp, 2), 24);
        assertEquals("Day Thursday, 25 Kislev, 5785", find(dialog.getWindow().getDecorView(), TextView.class).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5785/9/25", date(selected));
        // A date past the range takes the range's last year, as its wheel shows.
        builder.setCurrentDate(new JewishDate(5795, JewishDate.KISLEV, 24).getGregorianCalendar());
        // 5795 lies beyond 5780 to 5789, so the year wheel stops at its last value 9. Month and
        // day are kept, giving 24 Kislev 5789.
        assertEquals(9, wheel(hdp, 0).getValue());
        assertEquals("Day Tuesday, 24 Kislev, 5789", find(dialog.getWindow().getDecorView(), TextView.class).getText());
        assertEquals("5789/9/24", date(hdp.getJewishDate()));
    }

    @Test
    public void yearsSetAfterALeapYearOfferTheMonthsOfTheirOwnYear() {
        HebrewDatePicker hdp = new HebrewDatePicker(hebrewActivity());
        // The date is set in leap year 5784, then years are reset to start at 5785, which has no
        // Adar II. The month wheel shrinks to max 11, and Adar II becomes Adar, month 12.
        hdp.setJewishDate(new JewishDate(5784, JewishDate.ADAR_II, 10));
        hdp.initHebrewYears(5785, 3, 0);
        assertEquals(11, wheel(hdp, 1).getMaxValue());
        assertEquals("אדר", shown(wheel(hdp, 1)));
        assertEquals("5785/12/10", date(hdp.getJewishDate()));
    }

    @Test
    public void monthListsFollowLeapYearsAndShortMonths() {
        Context context = hebrewActivity();
        // These attributes give the year wheel values 0 to 4, with value 2 selected.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.start_year, "-2")
                .addAttribute(R.attr.num_years, "5")
                .addAttribute(R.attr.num_show_year, "2")
                .build();
        HebrewDatePicker hdp = new HebrewDatePicker(context, attrs);
        assertEquals(4, wheel(hdp, 0).getMaxValue());
        assertEquals(2, wheel(hdp, 0).getValue());

        String[] leap = context.getResources().getStringArray(R.array.hebrew_months_leap_year);
        hdp.initHebrewYears(5780, 10, 0);
        // 5784 is a leap year, so the month wheel shows all 13 leap-year names, up to Adar II at
        // value 12.
        hdp.setJewishDate(new JewishDate(5784, JewishDate.ADAR_II, 10));
        NumberPicker month = wheel(hdp, 1);
        assertEquals(12, month.getMaxValue());
        assertArrayEquals(leap, month.getDisplayedValues());
        assertEquals("אדר ב׳", shown(month));
        // Year wheel value 5 is 5785, a common year. Adar II becomes Adar, month 12, and day 10 is
        // kept.
        turn(wheel(hdp, 0), 5);
        assertEquals("5785/12/10", date(hdp.getJewishDate()));
        assertEquals(11, month.getMaxValue());
        assertEquals("אדר", shown(month));

        hdp.setJewishDate(new JewishDate(5785, JewishDate.SHEVAT, 30));
        // Adar of 5785 has 29 days, so day 30 from Shevat is cut to 29 and the day wheel's max
        // becomes 28.
        turn(month, JewishDate.ADAR - 1);
        assertEquals("5785/12/29", date(hdp.getJewishDate()));
        assertEquals(28, wheel(hdp, 2).getMaxValue());
        turn(wheel(hdp, 0), 4);
        assertEquals("5784/12/29", date(hdp.getJewishDate()));
        assertEquals("אדר א׳", shown(month));
    }
}
