/*
 * Turns a JewishDate into the text shown in a date cell, as the day of month alone, the day with
 * the month name, or the full date from HebrewDateFormatter. Each constant builds a new formatter
 * on each call and sets its Hebrew format from the hebrewDigits flag. The day number is written in
 * Hebrew numerals when the flag is true and in Arabic digits otherwise. The Calendar overload
 * converts its argument to a JewishDate and delegates.
 */
package heb.apps.hebrewcalendar;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import java.util.Calendar;

/**
 * these are 3 options of Jewish date format to pass to DateCellView.<br/>
 * current format options are:<br/>
 * <ul>
 * <li>All Date</li>
 * <li>Day Of Month</li>
 * <li>Day And Month</li>
 * </ul>
 */
public enum ShowFormat {

    DAY_OF_MONTH {
        @Override
        public String format(JewishDate jd, boolean hebrewDigits) {
            String date = null;
            HebrewDateFormatter hdf = new HebrewDateFormatter();
            hdf.setHebrewFormat(hebrewDigits);

            int dayOfMonth = jd.getJewishDayOfMonth();

            if (hebrewDigits) {
                date = hdf.formatHebrewNumber(dayOfMonth);
            } else {
                date = String.valueOf(dayOfMonth);
            }

            return date;
        }


    },
    ALL_DATE {
        @Override
        public String format(JewishDate jd, boolean hebrewDigits) {
            HebrewDateFormatter hdf = new HebrewDateFormatter();
            hdf.setHebrewFormat(hebrewDigits);
            String date = hdf.format(jd);
            return date;
        }


    },
    DAY_AND_MONTH {
        @Override
        public String format(JewishDate jd, boolean hebrewDigits) {
            String date = null;
            HebrewDateFormatter hdf = new HebrewDateFormatter();
            hdf.setHebrewFormat(hebrewDigits);

            int dayOfMonth = jd.getJewishDayOfMonth();
            String month = hdf.formatMonth(jd);

            if (hebrewDigits) {
                date = hdf.formatHebrewNumber(dayOfMonth);
            } else {
                date = String.valueOf(dayOfMonth);
            }
            // The day comes before the month name, so day 10 without Hebrew digits gives "10 "
            // followed by the formatted month.
            date += " " + month;

            return date;
        }
    };

    public String format(Calendar c, boolean hebrewDigits) {
        return format(new JewishDate(c), hebrewDigits);
    }

    public abstract String format(JewishDate jd, boolean hebrewDigits);
}
