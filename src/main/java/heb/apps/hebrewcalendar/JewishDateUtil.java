package heb.apps.hebrewcalendar;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import java.util.Calendar;

public class JewishDateUtil {


    /**
     * Stepping back one day from the 1st always lands in the previous month, whose year and month
     * then give its first day, across a year change too.
     */
    public static JewishDate getPreviousFirstMonthJD(JewishDate jd) {
        JewishDate previous = new JewishDate(jd.getJewishYear(),
                jd.getJewishMonth(), 1);
        previous.back();
        return new JewishDate(previous.getJewishYear(),
                previous.getJewishMonth(), 1);
    }

    /**
     * get the JewishDate of the first day of the next month.
     * @param jd the current jewish date.
     * @return the first day of the next month.
     */
    public static JewishDate getNextFirstMonthJD(JewishDate jd) {
        JewishDate currentDate = new JewishDate(jd.getJewishYear(), jd.getJewishMonth(), 1);
        Calendar calendarNext = currentDate.getGregorianCalendar();
        // Adding the month's length (29 or 30) to its 1st lands on the 1st of the next month, even
        // when that starts a new year.
        calendarNext.add(Calendar.DAY_OF_MONTH, currentDate.getDaysInJewishMonth());
        JewishDate nextJD = new JewishDate(calendarNext);
        return nextJD;
    }
}
