/*
 * Turns a duration in milliseconds into localized text using the largest unit that fits, plus one
 * smaller remainder unit once past a minute. For example, 3725000 ms gives 1 with the hours
 * string, "and", then 2 with the minutes string.
 */
package heb.apps.time;

import android.content.Context;

import heb.apps.support.R;

import java.text.DecimalFormat;

public class TimeFormatter {
	private final Context context;
	
	public TimeFormatter(Context context) {
		this.context = context;
	}

	public String formatTime(long valueMillis) {
		// Negative values also end up here.
		if(valueMillis < 1000) {
			return valueMillis + " " + context.getString(R.string.millis);
		}
		
		double valueSeconds = valueMillis / 1000.0;
		if(valueSeconds < 60) {
			// Up to two decimals, cut to whole hundredths first, e.g. 1234 ms gives 1.23 and 59999 ms
			// gives 59.99 rather than a rounded 60.
			return new DecimalFormat("#.##").format(valueMillis / 10 / 100.0) + " " + context.getString(R.string.seconds);
		}
		
		// Whole minutes and leftover seconds, both truncated. For example, 125400 ms is 125.4 s,
		// which gives 2 minutes and 5 seconds.
		long valueMinutes = (long) (valueSeconds / 60);
		long secondsLeft = (long) valueSeconds % 60;
		if(valueMinutes < 60) {
			return valueMinutes + " " + context.getString(R.string.minutes) + " " + context.getString(R.string.and) + " " + secondsLeft + " " +  context.getString(R.string.seconds);
		}
		
		long valueHours = valueMinutes / 60;
		long minutesLeft = valueMinutes % 60;
		if(valueHours < 24) {
			return valueHours + " " + context.getString(R.string.hours) + " " + context.getString(R.string.and) + " " + minutesLeft + " " +  context.getString(R.string.minutes);
		}
		
		// Days are the largest unit, so 90000000 ms (25 hours) gives 1 day and 1 hour.
		long valueDays = valueHours / 24;
		long hoursLeft = valueHours % 24;
		return valueDays + " " + context.getString(R.string.days) + " " + context.getString(R.string.and) + " " + hoursLeft + " " +  context.getString(R.string.hours);
	}
}
