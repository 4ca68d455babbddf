/*
 * Converts between java.util.Calendar and ktor's GMTDate: createGmtDate fills a GMT calendar from
 * its parts, and fromCalendar reads every GMTDate field back out.
 */
package unnamed;

import io.ktor.util.date.GMTDate;
import io.ktor.util.date.Month;
import io.ktor.util.date.WeekDay;

import j$.util.DesugarTimeZone;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class GmtDates {
    public static final TimeZone GMT_ZONE = DesugarTimeZone.getTimeZone("GMT");

    public static final GMTDate createGmtDate(int seconds, int minutes, int hours, int dayOfMonth, Month month, int year) {
        month.getClass();
        Calendar calendar = Calendar.getInstance(GMT_ZONE, Locale.ROOT);
        calendar.getClass();
        calendar.set(1, year);
        // Calendar months count from 0, matching the ordinal of ktor's Month, which runs January
        // to December.
        calendar.set(2, month.ordinal());
        calendar.set(5, dayOfMonth);
        calendar.set(11, hours);
        calendar.set(12, minutes);
        calendar.set(13, seconds);
        // Milliseconds are cleared, so the result falls on a whole second.
        calendar.set(14, 0);
        return fromCalendar(calendar, null);
    }

    public static final GMTDate fromCalendar(Calendar calendar, Long timestamp) {
        if (timestamp != null) {
            calendar.setTimeInMillis(timestamp.longValue());
        }
        int zoneOffset = calendar.get(15);
        // ZONE_OFFSET plus DST_OFFSET: both are 0 in GMT, so only calendars in other zones shift
        // the stored timestamp.
        int totalOffset = zoneOffset + calendar.get(16);
        int seconds = calendar.get(13);
        int minutes = calendar.get(12);
        int hours = calendar.get(11);
        // Maps Calendar's Sunday=1..Saturday=7 onto a Monday-first number: Monday 2 gives (7 % 7)
        // + 1 = 1, and Sunday 1 gives 6 + 1 = 7.
        int dayOfWeek = ((calendar.get(7) + 5) % 7) + 1;
        WeekDay.Companion.getClass();
        WeekDay weekDay = WeekDay.getEntries().get(dayOfWeek - 1);
        int dayOfMonth = calendar.get(5);
        int dayOfYear = calendar.get(6);
        Month.Companion monthCompanion = Month.Companion;
        int monthNumber = calendar.get(2) + 1;
        monthCompanion.getClass();
        return new GMTDate(seconds, minutes, hours, weekDay, dayOfMonth, dayOfYear, Month.getEntries().get(monthNumber - 1), calendar.get(1), calendar.getTimeInMillis() + totalOffset);
    }
}
