/*
 * Parses API timestamps written in one fixed pattern into Joda DateTime values and turns them into
 * display text for several screens. Every display helper first calls parse, which yields null for
 * empty or "0" input, and passes that null on. Most helpers treat a future date as now before
 * formatting. Output comes either from the device's java.text DateFormat styles or from Joda
 * patterns.
 */
package com.lorlalin.core;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lorlalin.R;

import java.text.DateFormat;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class DateHelper {


    /**
     * The pattern is yyyy-MM-ddTHH:mm:ss.SSS plus an offset. A zero offset prints as Z and any
     * other offset prints as signed hours and minutes with a colon, such as +01:00.
     */
    private static DateTimeFormatter apiFormater = new DateTimeFormatterBuilder()
            .appendYear(4, 4)
            .appendLiteral("-")
            .appendMonthOfYear(2)
            .appendLiteral("-")
            .appendDayOfMonth(2)
            .appendLiteral("T")
            .appendHourOfDay(2)
            .appendLiteral(":")
            .appendMinuteOfHour(2)
            .appendLiteral(":")
            .appendSecondOfMinute(2)
            .appendLiteral(".")
            .appendMillisOfSecond(3)
            .appendTimeZoneOffset("Z", true, 2, 4)
            .toFormatter();


    /**
     * Returns null for null, empty or "0" input. Any other text that does not match the pattern
     * makes DateTime.parse throw IllegalArgumentException.
     */
    public static DateTime parse(String dateString) {
        if (TextUtils.isEmpty(dateString) || dateString.equalsIgnoreCase("0"))
            return null;

        return DateTime.parse(dateString,apiFormater);
    }

    public static String formatForApi(DateTime date) {
        return apiFormater.print(date);
    }


    /**
     * Dates from the last hour show as HH:mm. Older dates use a medium date with a short time.
     */
    public static CharSequence reaction(String dateString) {
        DateTime dt = parse(dateString);
        if (dt == null)
            return null;

        if (dt.isAfterNow())
            dt = DateTime.now();

        // Adding one hour and then checking before-now detects dates older than an hour. A date 90
        // minutes ago takes this branch, while one 30 minutes ago falls through to HH:mm.
        if (dt.plusHours(1).isBeforeNow()) {
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(dt.toDate());
        }

        // Hour and minute text come without a leading zero, so single digits are padded. For
        // example, 9 and 5 become 09:05.
        String hour = dt.hourOfDay().getAsShortText();
        if (hour.length() == 1)
            hour = "0" + hour;
        String min = dt.minuteOfHour().getAsShortText();
        if (min.length() == 1)
            min = "0" + min;

        StringBuilder sb = new StringBuilder();
        sb.append(hour).append(":").append(min);
        return sb.toString();
    }

    public static CharSequence toString(String dateString) {
        DateTime dt = parse(dateString);
        if (dt == null)
            return null;
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(dt.toDate());
    }

    /**
     * Future dates are treated as now, so they read as just now rather than as a time ahead.
     */
    public static CharSequence relative(String dateString) {
        DateTime dt = parse(dateString);
        if (dt == null)
            return null;

        if (dt.isAfterNow())
            dt = DateTime.now();

        // The last argument is the minimum resolution in milliseconds, so recent spans can be
        // reported in seconds.
        return DateUtils.getRelativeTimeSpanString(dt.getMillis(), System.currentTimeMillis(), 1000);
    }

    /**
     * Produces the long locale date style, and future dates show as today.
     */
    public static String longDate(String dateString) {
        if (dateString == null)
            return null;

        DateTime dt = parse(dateString);
        if(dt == null)
            return null;

        if(dt.isAfterNow())
            dt = DateTime.now();

        return DateFormat.getDateInstance(DateFormat.LONG).format(dt.toDate());
    }

    public static String time(String dateString)   {
        DateTime dt = parse(dateString);
        if (dt == null)
            return null;
        if (dt.isAfterNow())
            dt = DateTime.now();

        // The h is a quoted literal, so 14:07 prints as 14h07.
        return dt.toString("HH'h'mm");
    }

    public static String channelDate(String dateString)   {
        DateTime dt = parse(dateString);
        if (dt == null)
            return null;
        if (dt.isAfterNow())
            dt = DateTime.now();

        return dt.toString("dd MMM");
    }

    /**
     * Applies the same parse and future clamp as the display helpers but returns the DateTime
     * unformatted.
     */
    public static DateTime stanzaDate(String dateString) {
        DateTime dt = parse(dateString);
        if (dt == null)
            return null;
        if(dt.isAfterNow())
            dt = DateTime.now();
        return dt;
    }

    /**
     * Unlike most helpers, this one keeps future dates as they are. The result is a short weekday,
     * the day, the full month name and the year, all upper-cased.
     */
    public static String sectionDate(String dateString)  {
        DateTime dt = parse(dateString);
        if (dt == null)
            return null;
        return dt.toString("EEE dd MMMM yyyy").toUpperCase();
    }

    /**
     * Date and time fill the two format arguments of the date_at string resource, in that order.
     * Future dates are not clamped.
     */
    public static String imageFullScreenDate(String dateString, Context context) {
        DateTime dt = parse(dateString);
        if (dt == null)
            return null;
        String time = dt.toString("HH:mm");
        String date = dt.toString("dd/MM/yyyy").toUpperCase();
        return context.getString(R.string.date_at, date, time);
    }

    //region Helper methods
    public static boolean isCurrentYear(DateTime dt) {
        return dt.getYear() == DateTime.now().getYear();
    }

    private static boolean inLast6Days(DateTime dt) {
        // True when dt is less than six days in the past or lies in the future.
        return dt.plusDays(6).isAfterNow();
    }

    private static boolean isToday(DateTime date) {
        // Both sides are cut to the start of their day, so any two times on the same calendar day
        // compare equal.
        return date.withTimeAtStartOfDay().equals(DateTime.now().withTimeAtStartOfDay());
    }

    //endregion
}
