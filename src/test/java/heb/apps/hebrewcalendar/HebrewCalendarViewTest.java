/*
 * Drives HebrewCalendarView under Robolectric: builds it, attaches it to an activity, sets dates,
 * clicks cells and move buttons, then checks the selected cell, which cells and buttons are
 * enabled, and the events the listeners recorded. A second test pins the month move limits and the
 * previous and next month arithmetic of JewishDateUtil. A third checks ShowFormat text in numbers
 * and in Hebrew letters, and DateCellView text after Hebrew is stored as the language.
 */
package heb.apps.hebrewcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import heb.apps.language.Lang;
import heb.apps.language.LangManager;
import heb.apps.support.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HebrewCalendarViewTest {

    /**
     * The application context from Robolectric; every view in these tests is built on it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Listener callbacks append strings here, so one assertion checks both what they reported and
     * in which order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void initLang() {
        // Runs before each test, so a language is set before any view is built.
        new LangManager(context).initLang();
    }

    private HebrewCalendarView calendar(String showButtons) {
        // show_month_move_buttons comes from the argument, the move buttons' text is red, and the
        // month and year header gets a drawable reference as its background.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.show_month_move_buttons, showButtons)
                .addAttribute(R.attr.month_move_buttons_text_color, "#FF0000")
                .addAttribute(R.attr.month_year_background_res, "@drawable/cell_shape_selected")
                .build();
        // The view is attached before it is returned, so work it posts can run.
        return shown(new HebrewCalendarView(context, attrs));
    }

    /** The move buttons post their change, which runs once the view is on screen. */
    private static HebrewCalendarView shown(HebrewCalendarView hcv) {
        // setup() takes the activity through its start, so setContentView places the view in a
        // live window where posted work runs.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(hcv);
        return hcv;
    }

    private static String date(JewishDate jd) {
        // Uses the library's month numbers, where Nissan is 1 and Tishrei 7, so Cheshvan is 8 and
        // Kislev 9.
        return jd.getJewishYear() + "/" + jd.getJewishMonth() + "/" + jd.getJewishDayOfMonth();
    }

    private static String selected(HebrewCalendarView hcv) {
        // Idling the main looper first runs any posted month change, so the selection read
        // afterwards reflects a move button click.
        shadowOf(Looper.getMainLooper()).idle();
        return date(hcv.getDateCellView(hcv.getSelectedDateCellViewIndex()).getJewishDate());
    }

    @Test
    public void showsMonthAndReportsClicksAndMonthMoves() {
        HebrewCalendarView hcv = calendar("true");
        Button next = hcv.findViewById(R.id.button_nextMonth);
        // The red attribute reaches the button as the opaque ARGB value 0xFFFF0000.
        assertEquals(0xFFFF0000, next.getCurrentTextColor());
        // The day names row is laid out right to left: Saturday is its first child.
        ViewGroup days = (ViewGroup) ((ViewGroup) hcv.findViewById(R.id.tableLayout_hebrewCalendar)).getChildAt(0);
        assertEquals("Sat", ((TextView) days.getChildAt(0)).getText());

        // 1 Cheshvan 5785 is a Saturday (cell 6), so the 10th is cell 15; the month has 30 days.
        hcv.setJewishDate(new JewishDate(5785, JewishDate.CHESHVAN, 10));
        assertEquals("Cheshvan 5785",
                ((TextView) hcv.findViewById(R.id.textView_monthAndYear)).getText().toString());
        assertEquals(15, hcv.getSelectedDateCellViewIndex());
        DateCellView cell = hcv.getDateCellView(15);
        assertTrue(cell.isSelected());
        assertEquals("10 Cheshvan, 5785",
                ((TextView) cell.findViewById(R.id.textView_date)).getText().toString());
        // Cells 0 to 5 are before the month and disabled; the 30 days fill cells 6 to 35 (6 + 30 -
        // 1 = 35), and cell 36 is past the end.
        assertFalse(hcv.getDateCellView(5).isEnabled());
        assertTrue(hcv.getDateCellView(6).isEnabled());
        assertTrue(hcv.getDateCellView(35).isEnabled());
        assertFalse(hcv.getDateCellView(36).isEnabled());

        // The listeners are set only now, so the date set above records nothing and events starts
        // empty.
        hcv.setOnDateClickListener((dcv, position) -> events.add("click " + position + " " + date(dcv.getJewishDate())));
        hcv.setOnDateLongClickListener((dcv, position) -> events.add("long " + position));
        hcv.setOnJewishDateChangeListener(jd -> events.add("month " + date(jd)));
        // Cell 20 is day 20 - 6 + 1 = 15, which the click reports as 5785/8/15; the selection
        // moves off cell 15.
        hcv.getDateCellView(20).performClick();
        assertEquals(20, hcv.getSelectedDateCellViewIndex());
        assertFalse(cell.isSelected());
        hcv.getDateCellView(30).performLongClick();
        // Next moves to 1 Kislev, month 9, which both the selection and the month listener report.
        next.performClick();
        assertEquals("5785/9/1", selected(hcv));
        assertEquals("[click 20 5785/8/15, long 30, month 5785/9/1]", events.toString());

        // With the attribute false, the buttons' layout is GONE.
        assertEquals(View.GONE, calendar("false").findViewById(R.id.relativeLayout_buttons).getVisibility());
    }

    @Test
    public void monthMovesStopAtMinAndMax() {
        // Built without attributes, so the default min and max dates apply.
        HebrewCalendarView hcv = shown(new HebrewCalendarView(context));
        Button next = hcv.findViewById(R.id.button_nextMonth);
        Button previous = hcv.findViewById(R.id.button_previousMonth);
        // Defaults: 1 Tishrei 5700 to 1 Tishrei 5800; the months holding them are the last shown.
        hcv.setJewishDate(new JewishDate(5700, JewishDate.TISHREI, 20));
        // Any day of Tishrei 5700 lies in the min month, so previous is off; from Cheshvan 5700 it
        // is on again.
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());
        hcv.setJewishDate(new JewishDate(5700, JewishDate.CHESHVAN, 1));
        assertTrue(previous.isEnabled());
        hcv.setJewishDate(new JewishDate(5799, JewishDate.ELUL, 15));
        // From Elul 5799 one move reaches Tishrei 5800, month 7, the max month, so next turns off.
        next.performClick();
        assertEquals("5800/7/1", selected(hcv));
        assertFalse(next.isEnabled());

        hcv.setJewishDate(new JewishDate(5785, JewishDate.CHESHVAN, 1));
        // Narrowing the limits to 15 Cheshvan and 2 Kislev 5785 updates the buttons at once:
        // previous is off in Cheshvan, and one move reaches Kislev, the max month.
        hcv.setMinJewishDate(new JewishDate(5785, JewishDate.CHESHVAN, 15));
        hcv.setMaxJewishDate(new JewishDate(5785, JewishDate.KISLEV, 2));
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals("5785/9/1", selected(hcv));
        assertTrue(previous.isEnabled());
        assertFalse(next.isEnabled());

        // Moves across a year and into Adar II of a leap year.
        assertEquals("5784/6/1", date(JewishDateUtil.getPreviousFirstMonthJD(new JewishDate(5785, JewishDate.TISHREI, 9))));
        // Going back from Tishrei 5785 gives Elul 5784, month 6, and going on from Elul 5784 gives
        // 1 Tishrei 5785.
        assertEquals("5785/7/1", date(JewishDateUtil.getNextFirstMonthJD(new JewishDate(5784, JewishDate.ELUL, 29))));
        // 5784 is a leap year, so the month before Nissan is Adar II, month 13, and the month
        // before Adar II is Adar I, month 12.
        assertEquals("5784/13/1", date(JewishDateUtil.getPreviousFirstMonthJD(new JewishDate(5784, JewishDate.NISSAN, 1))));
        assertEquals("5784/12/1", date(JewishDateUtil.getPreviousFirstMonthJD(new JewishDate(5784, JewishDate.ADAR_II, 5))));
    }

    @Test
    public void showFormatsFollowTheStoredLanguage() {
        JewishDate jd = new JewishDate(5785, JewishDate.CHESHVAN, 10);
        // The second argument picks Hebrew letters over digits for the same day.
        assertEquals("10", ShowFormat.DAY_OF_MONTH.format(jd, false));
        assertEquals("י׳", ShowFormat.DAY_OF_MONTH.format(jd, true));
        assertEquals("10 Cheshvan", ShowFormat.DAY_AND_MONTH.format(jd, false));
        assertEquals("י׳ חשון", ShowFormat.DAY_AND_MONTH.format(jd, true));
        // ALL_DATE takes the Gregorian calendar of the same day and adds the year in letters.
        assertEquals("י׳ חשון תשפ״ה", ShowFormat.ALL_DATE.format(jd.getGregorianCalendar(), true));

        // Once Hebrew is stored, a DateCellView built afterwards shows Hebrew text without being
        // told to.
        new LangManager(context).setLang(new Lang("עברית", "iw", "IL"));
        DateCellView dcv = new DateCellView(context);
        dcv.setJewishDate(jd);
        dcv.setShowFormat(ShowFormat.DAY_AND_MONTH);
        assertEquals("י׳ חשון", ((TextView) dcv.findViewById(R.id.textView_date)).getText().toString());
    }
}
