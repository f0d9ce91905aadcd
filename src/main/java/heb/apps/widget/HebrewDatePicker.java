/*
 * Shows a Jewish date as year, month and day wheels, kept in step with one JewishCalendar that the
 * picker owns. Each wheel value is an index from 0: year index i is startYear + i, month index m
 * is month m + 1, and day index d is day d + 1. Changing the year or the month adjusts the later
 * fields, month 13 to 12 in a year that is not leap and day 30 to 29 in a 29-day month. The
 * dependent wheels are then rebuilt, and a change made on a wheel is passed to the listener.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import heb.apps.support.R;

import java.util.Calendar;
import java.util.Locale;

public class HebrewDatePicker extends LinearLayout {
	
	/**
	 * Default number of years in the year wheel.
	 */
	private static final int NUM_YEARS = 100;
	
	public interface OnDateChange {
		public void onDateChangedListener(JewishCalendar jc);
	}
	
	private JewishCalendar jc;
	private NumberPicker np_year, np_month, np_dayOfMonth;
	/**
	 * startYear is the year at year-wheel index 0, numYears is the wheel length and numShowYear is
	 * the index shown first.
	 */
	private int startYear;
	private int numYears;
	private int numShowYear;
	private HebrewDateFormatter hdf;
	private OnDateChange onDateChange;
	
	public HebrewDatePicker(Context context) {
		super(context);
		init(null);
	}
	
	public HebrewDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	protected void init(AttributeSet attrs) {
		jc = new JewishCalendar();
		hdf = new HebrewDateFormatter();
    	Locale current = Locale.getDefault();
    	boolean isHebrew = current.getLanguage().equals("iw");
    	hdf.setHebrewFormat(isHebrew);
    	
		np_dayOfMonth = new NumberPicker(getContext());
		np_month = new NumberPicker(getContext());
		np_year = new NumberPicker(getContext());
		
		addView(np_year);
		addView(np_month);
		addView(np_dayOfMonth);
		
		// The month wheel has layout params only after addView, so this must come after it;
		// LinearLayout's params carry margins, so the cast holds.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) np_month.getLayoutParams();
		mlp.leftMargin = 20;
		mlp.rightMargin = 20;
		
		// Without XML attributes the range starts at the current year and opens on it.
		startYear = jc.getJewishYear();
		numYears = NUM_YEARS;
		numShowYear = 0;
		
		// Puts today into the calendar before the year wheel gets its range; initHebrewYears below
		// then resets the year to startYear + numShowYear.
		setDate(Calendar.getInstance());
		
		if(attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HebrewDatePicker);
			// The attribute is an offset from the current year, default -50, so a current year of
			// 5784 starts the wheel at 5734.
			startYear += a.getInt(R.styleable.HebrewDatePicker_start_year, -50);
			numYears = a.getInt(R.styleable.HebrewDatePicker_num_years, NUM_YEARS);
			numShowYear = a.getInt(R.styleable.HebrewDatePicker_num_show_year, 0);
			a.recycle();
		}
			
		initHebrewYears(startYear, numYears, numShowYear);
		
		np_month.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The day is read before the month changes, so a 30th falls back to 29 in a 29-day
				// month; setJewishDayOfMonth then rebuilds the day wheel for the new month's
				// length.
				int day = jc.getJewishDayOfMonth();
				jc.setJewishMonth(newVal + 1);
				if(day == 30 && jc.getDaysInJewishMonth() == 29)
					day = 29;
				setJewishDayOfMonth(day);	
				
				if(onDateChange != null)
					onDateChange.onDateChangedListener(jc);
			}
		});
		
		np_dayOfMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				jc.setJewishDayOfMonth(newVal + 1);
				
				if(onDateChange != null)
					onDateChange.onDateChangedListener(jc);
			}
		});
	}
	
	public void setHebrewFormat(boolean isHebrew) {
		hdf.setHebrewFormat(isHebrew);
		setJewishDate(jc);
	}
	
	public void initHebrewYears(int startYear, int numYears, int numShowYear) {
		// This resets the calendar's year to startYear + numShowYear, replacing any year set
		// earlier, with the month and day wheels of that year. E.g. startYear 5734 with numYears
		// 100 shows 5734 to 5833.
		changeJewishYear(startYear + numShowYear);
		this.startYear = startYear;
		this.numYears = numYears;
		this.numShowYear = numShowYear;
		String[] displayValues = new String[numYears];
		for(int i=0; i<numYears; i++) {
			displayValues[i] = hdf.formatHebrewNumber(this.startYear + i);
		}
		
		np_year.setMinValue(0);
		np_year.setMaxValue(numYears - 1);
		np_year.setDisplayedValues(displayValues);
		np_year.setValue(numShowYear);
		// Each call replaces the year listener set before.
		np_year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				changeJewishYear(getHebrewYear(newVal));
				
				if(onDateChange != null)
					onDateChange.onDateChangedListener(jc);
			}
		});
	}
	
	private void changeJewishYear(int year) {
		int month = jc.getJewishMonth();
		// Month 13 exists only in leap years, so it steps back to 12 before switching to a
		// year that is not leap.
		if(month == 13 && !new JewishDate(year, 1, 1).isJewishLeapYear()) {
			month--;
			jc.setJewishMonth(month);
		}
		jc.setJewishYear(year);
		int day = jc.getJewishDayOfMonth();
		// Rebuilds the month wheel for the new year, which offers month 13 only in a leap year.
		setJewishMonth(month);
		
		
		// Same day fallback as in the month listener, for a month that is shorter in the new year.
		if(day == 30 && jc.getDaysInJewishMonth() == 29)
			day = 29;
		setJewishDayOfMonth(day);
	}
	
	public void setOnDateChangeListener(OnDateChange onDateChange) {
		this.onDateChange = onDateChange;
	}
		
	/**
	 * Goes through the Gregorian date, so the wheels are set from the matching civil day.
	 */
	public void setJewishDate(JewishDate date) {
		setDate(date.getGregorianCalendar());
	}
	
	public void setDate(Calendar cal) {
		jc.setDate(cal);
		setJewishYear(jc.getJewishYear());
		setJewishMonth(jc.getJewishMonth());
		setJewishDayOfMonth(jc.getJewishDayOfMonth());
	}
	
	public void setJewishYear(int year) {
		// A year outside the wheel's range takes its nearest end, the year the wheel can show.
		changeJewishYear(Math.min(Math.max(year, startYear), getHebrewYear(numYears - 1)));
		// The wheel index is the clamped year minus startYear.
		np_year.setValue(jc.getJewishYear() - startYear);
	}
	
	private int getHebrewYear(int position) {
		return startYear + position;
	}
	
	public void setJewishMonth(int month) {
		jc.setJewishMonth(month);
		
		String[] displayValues;
		Resources res = getContext().getResources();
		if(jc.isJewishLeapYear()) {
			displayValues = res.getStringArray(R.array.hebrew_months_leap_year);
			np_month.setMaxValue(displayValues.length - 1);
		}
		else {
			displayValues = res.getStringArray(R.array.hebrew_months);
			np_month.setMaxValue(displayValues.length - 2); // -2 because no 13'th month
		}
		
		np_month.setMinValue(0);
		// setValue below maps month m to index m - 1 with either array.
		np_month.setDisplayedValues(displayValues);
		np_month.setWrapSelectorWheel(true);
		np_month.setValue(month - 1);
	}
	
	/**
	 * Returns the picker's own calendar, so changes the caller makes to it skip the wheels.
	 */
	public JewishCalendar getJewishDate() {
		return jc;
	}
	
	public void setJewishDayOfMonth(int day) {
		jc.setJewishDayOfMonth(day);
		
		int daysNum = jc.getDaysInJewishMonth();
		// All 30 labels are always built; the max value limits a 29-day month to the first 29.
		String[] days = new String[30];
		for(int i = 0; i < 30; i++) {
			days[i] = hdf.formatHebrewNumber(i+1);
		}
		
		np_dayOfMonth.setMinValue(0);
		np_dayOfMonth.setMaxValue(daysNum - 1);
		np_dayOfMonth.setDisplayedValues(days);
		// Takes the day back from the calendar, not from the argument, so the wheel shows the day
		// the calendar holds.
		np_dayOfMonth.setValue(jc.getJewishDayOfMonth() - 1);
	}
}
