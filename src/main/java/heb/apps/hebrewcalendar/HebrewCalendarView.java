package heb.apps.hebrewcalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import heb.apps.support.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month grid of 6 weeks by 7 days of DateCellView, with a month and year title and move-month
 * buttons. Cells are kept in date order in dcvs at index week * 7 + day.
 */
public class HebrewCalendarView extends RelativeLayout {

    public static final int NUM_OF_DAYS_IN_WEEK = 7;
    public static final int NUM_OF_WEEKS_IN_CALENDAR = 6;

    /**
     * Default range for the move buttons, from Jewish year 5700 to 5800, both starting at month 7
     * (Tishrei in the kosherjava numbering, where Nisan is 1).
     */
    private static final JewishDate DEFAULT_MIN_JEWISH_DATE = new JewishDate(5700, 7, 1);
    private static final JewishDate DEFAULT_MAX_JEWISH_DATE = new JewishDate(5800, 7, 1);

    private DateCellView[] dcvs;
    private TextView tv_monthAndYear;

    private RelativeLayout rl_buttons;
    private TableLayout tl_hebrewCalendar;
    private Button bt_nextMonth, bt_previousMonth;

    private TextView[] tv_days;

    private JewishDate minJD, maxJD;

    private OnJewishDateChangeListener onJewishDateChangeListener;
    private OnDateClickListener onDateClickListener;
    private OnDateLongClickListener onDateLongClickListener;

    private int selectedDCVIndex;

    private HebrewDateFormatter hdf;

    public HebrewCalendarView(Context context) {
        super(context);
        init(context, null);
    }

    public HebrewCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.hebrew_calendar, this);
        hdf = new HebrewDateFormatter();
        // The title follows the system locale; "iw" is the code Java reports for Hebrew. The cells
        // follow the app's stored language instead.
        boolean hd = Locale.getDefault().getLanguage().equals("iw");
        hdf.setHebrewFormat(hd);
        onJewishDateChangeListener = null;
        onDateClickListener = null;
        onDateLongClickListener = null;
        minJD = DEFAULT_MIN_JEWISH_DATE;
        maxJD = DEFAULT_MAX_JEWISH_DATE;

        tl_hebrewCalendar = (TableLayout) findViewById(R.id.tableLayout_hebrewCalendar);
        rl_buttons = (RelativeLayout) findViewById(R.id.relativeLayout_buttons);
        tv_monthAndYear = (TextView) findViewById(R.id.textView_monthAndYear);
        bt_nextMonth = (Button) findViewById(R.id.button_nextMonth);
        bt_previousMonth = (Button) findViewById(R.id.button_previousMonth);

        // days row
        String[] days;
        if (isInEditMode()) {
            days = new String[]{"ראשון", "שני", "שלישי", "רביעי", "חמישי", "שישי", "שבת"};
        } else {
            days = context.getResources().getStringArray(R.array.calendar_days);
        }
        tv_days = new TextView[days.length];
        TableRow row = new TableRow(context);
        for (int i = 0; i < days.length; ++i) {
            tv_days[i] = new TextView(context);
            TextView tv = tv_days[i];
            tv.setText(days[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(5, 5, 5, 5);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundResource(R.drawable.cell_shape_selection);

            TableRow.LayoutParams dayTextParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dayTextParams.weight = 1;
            // Inserting at index 0 builds the row in reverse, so the first day name becomes the
            // last child of the row.
            row.addView(tv_days[i], 0, dayTextParams);
        }
        TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Equal weights share the height across the header row and the six week rows.
        rowParams.weight = 1;
        tl_hebrewCalendar.addView(row, rowParams);

        TableRow[] trs = new TableRow[NUM_OF_WEEKS_IN_CALENDAR];
        dcvs = new DateCellView[NUM_OF_DAYS_IN_WEEK * NUM_OF_WEEKS_IN_CALENDAR];

        for (int j = 0; j < NUM_OF_WEEKS_IN_CALENDAR; ++j) {
            trs[j] = new TableRow(context);
            row = trs[j];

            for (int i = 0; i < NUM_OF_DAYS_IN_WEEK; ++i) {
                // dcvs stays in date order, index 0 being the first day of the first week, even
                // though the insert at index 0 reverses the children within each row.
                dcvs[j * NUM_OF_DAYS_IN_WEEK + i] = new DateCellView(context);
                DateCellView dcv = dcvs[j * NUM_OF_DAYS_IN_WEEK + i];
                dcv.setBackgroundResource(R.drawable.cell_shape_selection);


                TableRow.LayoutParams dcvParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                dcvParams.weight = 1;
                row.addView(dcv, 0, dcvParams);
            }

            rowParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rowParams.weight = 1;
            tl_hebrewCalendar.addView(row, rowParams);
        }


        // Attributes are only read when inflated from XML. A view created in code keeps the layout
        // defaults, with the buttons visible.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HebrewCalendarView);

            Drawable dMonthAndYearBackground = ta.getDrawable(R.styleable.HebrewCalendarView_month_year_background_res);
            if (dMonthAndYearBackground != null) {
                rl_buttons.setBackground(dMonthAndYearBackground);
            }

            Drawable dMonthButtonsBackground = ta.getDrawable(R.styleable.HebrewCalendarView_month_move_buttons_background_res);
            if (dMonthButtonsBackground != null) {
                bt_nextMonth.setBackground(dMonthButtonsBackground);
                bt_previousMonth.setBackground(dMonthButtonsBackground);
            }

            String sButtonsTextColor = ta.getString(R.styleable.HebrewCalendarView_month_move_buttons_text_color);
            if (sButtonsTextColor != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // which fails the inflation.
                int iButtonsTextColor = Color.parseColor(sButtonsTextColor);
                bt_nextMonth.setTextColor(iButtonsTextColor);
                bt_previousMonth.setTextColor(iButtonsTextColor);
            }

            boolean bShowButtons = ta.getBoolean(R.styleable.HebrewCalendarView_show_month_move_buttons, true);
            setShowMoveMonthButtons(bShowButtons);

            ta.recycle();
        }

        // This must be a valid index before setJewishDate runs, because setJewishDate deselects
        // the cell at selectedDCVIndex.
        selectedDCVIndex = 0;
        setJewishDate(new JewishDate());

        bt_nextMonth.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The target month is worked out from the selected cell's date, so it follows
                // whatever cell is currently selected.
                final JewishDate next = JewishDateUtil.getNextFirstMonthJD(dcvs[selectedDCVIndex].getJewishDate());

                post(new Runnable() {

                    @Override
                    public void run() {
                        setJewishDate(next);

                    }
                });
            }
        });

        bt_previousMonth.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final JewishDate next = JewishDateUtil.getPreviousFirstMonthJD(dcvs[selectedDCVIndex].getJewishDate());
                post(new Runnable() {

                    @Override
                    public void run() {
                        setJewishDate(next);

                    }
                });
            }
        });
    }

    public void setHebrewFormat(boolean isHebrew) {
        hdf.setHebrewFormat(isHebrew);

        // update tv_monthAndYear title
        JewishDate jd = dcvs[getSelectedDateCellViewIndex()].getJewishDate();
        updateTextMonthAndYear(jd);
    }

    private void changeNextButtonEnable(JewishDate jd) {
        JewishDate nextMonth = JewishDateUtil.getNextFirstMonthJD(jd);
        // Disabled only when the 1st of the next month falls after maxJD. Landing exactly on maxJD
        // is still allowed.
        if (nextMonth.getGregorianCalendar().after(maxJD.getGregorianCalendar())) {
            bt_nextMonth.setEnabled(false);
        } else {
            bt_nextMonth.setEnabled(true);
        }
    }

    private void changePreviousButtonEnable(JewishDate jd) {
        // Compared on the 1st of the shown month: the button stays enabled only while that day is
        // after minJD, so the month holding minJD is the earliest one shown.
        jd = new JewishDate(jd.getJewishYear(), jd.getJewishMonth(), 1);
        if (!jd.getGregorianCalendar().after(minJD.getGregorianCalendar())) {
            bt_previousMonth.setEnabled(false);
        } else {
            bt_previousMonth.setEnabled(true);
        }
    }

    /**
     * set the jewish date will be show on the calendar.
     *
     * @param jd the date.
     */
    public void setJewishDate(JewishDate jd) {
        changeNextButtonEnable(jd);
        changePreviousButtonEnable(jd);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so stepping back firstDayOfWeek - 1
        // days lands on the Sunday on or before the 1st. For example, a month starting on a
        // Wednesday (4) starts the grid 3 days earlier, and cells 0 to 2 belong to the previous
        // month.
        Calendar c = new JewishDate(jd.getJewishYear(), jd.getJewishMonth(), 1).getGregorianCalendar();
        final int firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DAY_OF_WEEK, 1 - firstDayOfWeek);

        fillDCVDates(c);

        int day = 0;
        // disable the days before the selected month.
        for (int i = 0; i < firstDayOfWeek - 1; ++i) {
            dcvs[i].setEnabled(false);
            ++day;
        }
        // enable all of the days on the selected month.
        int daysInMonth = jd.getDaysInJewishMonth();
        // A month has at most 30 days and starts at most 6 cells in, so the last index used is at
        // most 35, within the 42 cells.
        for (int i = 0; i < daysInMonth; ++i) {
            dcvs[day].setEnabled(true);
            ++day;
        }
        // disable the rest of the days, in the next month.
        for (int i = day; i < dcvs.length; ++i) {
            dcvs[i].setEnabled(false);
        }

        updateTextMonthAndYear(jd);
        // The 1st sits at index firstDayOfWeek - 1, so day d sits at firstDayOfWeek + d - 2. For
        // example, firstDayOfWeek 4 and day 10 give index 12.
        setSelectedDateCellView(firstDayOfWeek + jd.getJewishDayOfMonth() - 2);
        // Fires on every call, including the button moves; during init the listener is still null.
        if (onJewishDateChangeListener != null) {
            onJewishDateChangeListener.onJewishDateChanged(jd);
        }
    }

    private void updateTextMonthAndYear(JewishDate jd) {
        String year;
        // The year uses Hebrew numerals only when the formatter is in Hebrew format.
        if (hdf.isHebrewFormat()) {
            year = hdf.formatHebrewNumber(jd.getJewishYear());
        } else {
            year = String.valueOf(jd.getJewishYear());
        }
        String monthAndYear = hdf.formatMonth(jd) + " " + year;
        tv_monthAndYear.setText(monthAndYear);
    }

    private void fillDCVDates(Calendar c) {
        for (int i = 0; i < dcvs.length; ++i) {
            DateCellView dcv = dcvs[i];
            // A separate Calendar per cell, so adding i days never moves c, the start of the grid.
            Calendar cnew = Calendar.getInstance();
            cnew.setTime(c.getTime());
            cnew.add(Calendar.DATE, i);
            dcv.setDate(cnew);
        }
    }

    /**
     * get a date cell view in the specified index.
     *
     * @param index the index of the date cell view in the calendar.
     * @return the date cell view in the specified index.
     * @see DateCellView
     */
    public DateCellView getDateCellView(int index) {
        return dcvs[index];
    }

    /**
     * @return total number of DateCellView in the calendar.
     */
    public int getNumOfDateCellView() {
        return dcvs.length;
    }

    /**
     * get all the DateCellView this calendar has.
     *
     * @return all the DateCellView this calendar has.
     */
    public DateCellView[] getDateCellViews() {
        // This is the array the calendar itself uses, not a copy.
        return dcvs;
    }

    /**
     * set a listener to catch user's click events on the cells (DateCellView) of the calendar.<br/>
     * when registered the {@link OnDateClickListener} callback will be invoked.
     *
     * @param onDateClickListener the callback that will run
     */
    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
        for (int i = 0; i < dcvs.length; ++i) {
            final DateCellView dcv = dcvs[i];
            final int position = i;
            dcv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cell is selected before the callback, so getSelectedDateCellViewIndex
                    // already returns the clicked position inside the listener.
                    setSelectedDateCellView(position);
                    HebrewCalendarView.this.onDateClickListener.onDateClicked(dcv, position);
                }
            });
        }
    }

    /**
     * set a listener to catch user's long click events on the cells (DateCellView) of the calendar.<br/>
     * when registered the {@link OnDateLongClickListener} callback will be invoked.
     *
     * @param onDateLongClickListener the callback that will run
     */
    public void setOnDateLongClickListener(OnDateLongClickListener onDateLongClickListener) {
        this.onDateLongClickListener = onDateLongClickListener;
        for (int i = 0; i < dcvs.length; ++i) {
            final DateCellView dcv = dcvs[i];
            final int position = i;
            dcv.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    setSelectedDateCellView(position);
                    HebrewCalendarView.this.onDateLongClickListener.onDateLongClicked(dcv, position);
                    // Returning true consumes the long press, so a click is not delivered as well.
                    return true;
                }
            });
        }
    }

    /**
     * set to show the "move month" buttons, or not.
     *
     * @param visible whether to show the "move month" buttons.
     */
    public void setShowMoveMonthButtons(boolean visible) {
        if (visible) {
            rl_buttons.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the panel takes no space in the layout.
            rl_buttons.setVisibility(View.GONE);
        }
    }

    /**
     * set the background resource of the move month buttons.
     *
     * @param res the resource identifier.
     */
    public void setMoveMonthButtonsBackgroundRes(int res) {
        bt_nextMonth.setBackgroundResource(res);
        bt_previousMonth.setBackgroundResource(res);
    }

    /**
     * @param color the color of the text
     */
    public void setMoveMonthButtonsTextColor(int color) {
        bt_nextMonth.setTextColor(color);
        bt_previousMonth.setTextColor(color);
    }

    /**
     * @param color the background color of the buttons and the month and year panel.
     */
    public void setMoveMonthBackgroundColor(int color) {
        rl_buttons.setBackgroundColor(color);
    }

    /**
     * @param resource the background resource to set
     */
    public void setMoveMonthBackgroundRes(int resource) {
        rl_buttons.setBackgroundResource(resource);
    }


    public void setMonthAndYearTextColor(int color) {
        tv_monthAndYear.setTextColor(color);
    }


    /**
     * index must be in 0 to 41. Only one cell is selected at a time.
     */
    public void setSelectedDateCellView(int index) {
        dcvs[selectedDCVIndex].setSelected(false);
        dcvs[index].setSelected(true);
        selectedDCVIndex = index;
    }

    public int getSelectedDateCellViewIndex() {
        return selectedDCVIndex;
    }

    public JewishDate getMinJewishDate() {
        return minJD;
    }

    public void setMinJewishDate(JewishDate minJewishDate) {
        minJD = minJewishDate;
        // Only the previous-month button is checked again, against the selected cell's date; the
        // shown month stays as it is.
        changePreviousButtonEnable(dcvs[selectedDCVIndex].getJewishDate());
    }

    public JewishDate getMaxJewishDate() {
        return maxJD;
    }

    public void setMaxJewishDate(JewishDate maxJewishDate) {
        maxJD = maxJewishDate;
        changeNextButtonEnable(dcvs[selectedDCVIndex].getJewishDate());

    }

    /**
     * set a callback that will be invoked whenever the jewish date of this calendar view is changed.
     *
     * @param onJewishDateChangeListener callback if the jewish date changes.
     */
    public void setOnJewishDateChangeListener(OnJewishDateChangeListener onJewishDateChangeListener) {
        this.onJewishDateChangeListener = onJewishDateChangeListener;
    }

    public interface OnDateClickListener {
        void onDateClicked(DateCellView dcv, int position);
    }

    public interface OnDateLongClickListener {
        void onDateLongClicked(DateCellView dcv, int position);
    }

    public interface OnJewishDateChangeListener {
        void onJewishDateChanged(JewishDate jd);
    }
}
