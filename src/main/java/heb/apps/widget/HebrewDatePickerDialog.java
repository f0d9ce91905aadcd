/*
 * Builds an alert dialog around a HebrewDatePicker with a custom title that shows the week day and
 * the date, rewritten on every wheel change. The select button passes the picker's calendar to the
 * listener set through setOnDateSelectedListener, and cancel only closes the dialog. By default
 * the year wheel spans 20 years, starting five before the current Jewish year, and opens on the
 * current year.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

import heb.apps.support.R;

import java.util.Calendar;
import java.util.Locale;

public class HebrewDatePickerDialog extends AlertDialog.Builder {
	
	private TextView tv_title;
	private HebrewDatePicker hdp;
	private HebrewDateFormatter hdf;
	private int startYear, numYears, numShowYear;
	/**
	 * Separate from the picker's own listener, which this builder uses for the title; this one is
	 * called only from the select button.
	 */
	private HebrewDatePicker.OnDateChange onDateChange = null;
	
	public HebrewDatePickerDialog(Context context) {
		super(context);
		startYear = (new JewishCalendar()).getJewishYear() - 5;
		numYears = 20;
		numShowYear = 5;
		init();
	}
	
	public HebrewDatePickerDialog(Context context, int theme) {
		super(context, theme);
		startYear = (new JewishCalendar()).getJewishYear() - 5;
		numYears = 20;
		numShowYear = 5;
		init();
	}
	
	public HebrewDatePickerDialog(Context context, int startYear, int numYears, int numShowYear) {
		super(context);
		this.startYear = startYear;
		this.numYears = numYears;
		this.numShowYear = numShowYear;
		init();
	}
	
	private void init() {
		hdp = new HebrewDatePicker(getContext());
		hdp.setGravity(Gravity.CENTER);
		tv_title = new TextView(getContext());
		hdf = new HebrewDateFormatter();
    	Locale current = Locale.getDefault();
    	boolean isHebrew = current.getLanguage().equals("iw");
    	hdf.setHebrewFormat(isHebrew);
    	// The title writes the week day in full, as the widget does; without a week format
    	// formatDayOfWeek fails outside Hebrew.
    	hdf.setLongWeekFormat(true);
    	
    	tv_title.setTextColor(Color.BLACK);
    	tv_title.setTextSize(20);
    	tv_title.setPadding(3, 3, 3, 3);
    	tv_title.setTypeface(null, Typeface.BOLD);
		
		// Replaces the picker's default range and resets its year to startYear + numShowYear, so
		// the title set next shows that year.
		hdp.initHebrewYears(startYear, numYears, numShowYear);
		setTitleJewishDate(hdp.getJewishDate());
		
		setView(hdp);
		setCustomTitle(tv_title);
		
		hdp.setOnDateChangeListener(new HebrewDatePicker.OnDateChange() {
			@Override
			public void onDateChangedListener(JewishCalendar jc) {
				setTitleJewishDate(jc);
			}
		});
		
		setPositiveButton(R.string.select_date, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(onDateChange != null) {
					// Passes the picker's own calendar object, which later wheel changes keep
					// altering.
					onDateChange.onDateChangedListener(hdp.getJewishDate());
				}
			}
		});
		
		setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Changes only the title's formatter; the picker's wheels keep their own format.
	 */
	public void setHebrewFormat(boolean isHebrew) {
		hdf.setHebrewFormat(isHebrew);
		setTitleJewishDate(hdp.getJewishDate());
	}
	
	public void setCurrentDate(Calendar calendar) {
		// setDate clamps the year into the wheel's range, so a date outside it opens on the
		// nearest end year, and the title follows the clamped date.
		hdp.setDate(calendar);
		setTitleJewishDate(hdp.getJewishDate());
	}
	
	public void setOnDateSelectedListener(HebrewDatePicker.OnDateChange onDateSelected) {
		this.onDateChange = onDateSelected;
	}
	
	private void setTitleJewishDate(JewishCalendar jc) {
		String dayOfWeek = hdf.formatDayOfWeek(jc);
		String date = hdf.format(jc);
		String title = getContext().getString(R.string.day) + " " + dayOfWeek + ", " + date;
		tv_title.setText(title);
	}
}
