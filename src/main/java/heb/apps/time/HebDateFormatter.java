/*
 * Turns a day index into its name from the days_of_week string array, which is read from resources
 * again on each call.
 */
package heb.apps.time;

import android.content.Context;

import heb.apps.support.R;

public class HebDateFormatter {
	private Context context;

	public HebDateFormatter(Context context) {
		this.context = context;
	}
	
	public String formatDayOfWeek(int day) {
		// day must be a valid index into that array, or the call throws
		// ArrayIndexOutOfBoundsException.
		return getDaysOfWeek()[day];
	}

	public String[] getDaysOfWeek() {
		return context.getResources().getStringArray(R.array.days_of_week);
	}
	
}
