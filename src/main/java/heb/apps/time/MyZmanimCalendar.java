/*
 * Extends the zmanim calendar so that a moment after sunset counts as the next date, and adds
 * nightfall at 18 minutes after sunset. Every constructor ends in the overridden setCalendar,
 * which checks sunset at the location before handing the calendar on.
 */
package heb.apps.time;

import com.kosherjava.zmanim.ZmanimCalendar;
import com.kosherjava.zmanim.util.GeoLocation;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyZmanimCalendar extends ZmanimCalendar {
	public static final GeoLocation JERUSALEM_GEO_LOCATION = new GeoLocation("Jerusalem", 31.78333282470703, 35.21666717529297, TimeZone.getTimeZone("Asia/Jerusalem"));

	public MyZmanimCalendar(GeoLocation geoLocation) {
		super(geoLocation);
		setCalendar(Calendar.getInstance());
	}

	public MyZmanimCalendar(GeoLocation geoLocation, Calendar calendar) {
		super(geoLocation);
		setCalendar(calendar);
	}
	
	public MyZmanimCalendar(GeoLocation geoLocation, Date date) {
		super(geoLocation);
		Calendar fromDate = Calendar.getInstance();
		fromDate.setTime(date);
		setCalendar(fromDate);
	}
	
	@Override
	public void setCalendar(Calendar calendar) {
		// With no location, no sunset can be computed, so the calendar is passed on unchanged.
		if(getGeoLocation() == null) {
			super.setCalendar(calendar);
			return;
		}
		
		// after sunset the day rolls over to the next date
		ZmanimCalendar sunsetCalendar = new ZmanimCalendar(getGeoLocation());
		sunsetCalendar.setCalendar(calendar);
		long sunset = sunsetCalendar.getSunset().getTime();
		long now = calendar.getTimeInMillis();
		// On a lenient Calendar, setting HOUR_OF_DAY to 24 moves to the midnight that starts the
		// next day and keeps minutes and seconds. For example, 20:15 on the 3rd becomes 00:15 on
		// the 4th. The caller's calendar object is changed in place.
		if(now > sunset && calendar.get(Calendar.HOUR_OF_DAY) < 24) {
			calendar.set(Calendar.HOUR_OF_DAY, 24);
		}
		
		super.setCalendar(calendar);
	}
	
	public long getTzeitHakochavimInMillis() {
		// 18 * 60000 is 18 minutes in milliseconds, added to the sunset time in epoch millis.
		return getSunset().getTime() + 18 * 60000;
	}
}
