/*
 * Turns date text and epoch milliseconds into display strings for posts and chat messages.
 * getChatTime parses "yyyy-MM-dd HH:mm:ss" text into milliseconds, then joins the day label from
 * longToMessageListHeaderDate with the 12-hour time from longToMessageDate. getindianformat
 * rewrites month-first date-time text as day-first text. All conversions use the device's current
 * time zone.
 */
package com.app.ghoomer.generalclass;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final long SECOND_IN_MILLIS = 1000;
    public static final long MINUTE_IN_MILLIS = SECOND_IN_MILLIS * 60;
    public static final long HOUR_IN_MILLIS = MINUTE_IN_MILLIS * 60;
    public static final long DAY_IN_MILLIS = HOUR_IN_MILLIS * 24;
    public static final long YEAR_IN_MILLIS = DAY_IN_MILLIS * 365;
    private static long MILLIS_VALUE = 1000;

    private static String STRING_TODAY = "Today";
    private static String STRING_YESTERDAY = "Yesterday";

    private static final SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
    private static final SimpleDateFormat SIMPLE_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat FULL_DATETIME_FORMAT = new SimpleDateFormat("EEE d MMM , yyyy", Locale.getDefault());
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("EEEE", Locale.getDefault());
    private static final SimpleDateFormat DAY_INDIA_FORMAT = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.getDefault());
    private static final SimpleDateFormat POST_FORMAT = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.getDefault());

    /**
     * Keeps the time and AM/PM part and swaps only the date order, so "MM/dd/yyyy" text becomes
     * "dd-MM-yyyy". Input that fails to parse is returned unchanged.
     */
    public static String getindianformat(String postDate)
    {
        Date postdate = null;
        try {
            postdate = FULL_DATE_FORMAT.parse(postDate);
            return DAY_INDIA_FORMAT.format(postdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postDate;
    }

    public static String getChatTime(String rawJsonDate) {
        String createdAt = rawJsonDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long when = 0;
        try {
            // If parsing fails, when stays 0, so the epoch instant is formatted instead of an
            // error string.
            when = sdf.parse(createdAt).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String finaldate = longToMessageListHeaderDate(when) + " at " + longToMessageDate(when);
        return finaldate;
    }

    public static String longToMessageListHeaderDate(long when) {
        Log.d("Time zone: ", Calendar.getInstance().getTimeZone().getDisplayName());
        Locale locale = new Locale("en");
        String date = "";
        Calendar ci = Calendar.getInstance();
        // Today's date is read before ci is moved to the message instant, because the same
        // Calendar is reused.
        LocalDate currentDay = LocalDate.of(ci.get(Calendar.YEAR), ci.get(Calendar.MONTH) + 1, ci.get(Calendar.DAY_OF_MONTH));

        ci.setTimeInMillis(when);
        // Day of month of the message, used both to build messageDate and in the older-date label.
        int messageDay = ci.getTime().getDate();
        LocalDate messageDate = LocalDate.of(ci.get(Calendar.YEAR), ci.get(Calendar.MONTH) + 1, messageDay);

        // Whole dates are compared, so the same day of another month is not "Today"
        if (messageDate.equals(currentDay)) {
            date = STRING_TODAY;
        } else if (messageDate.equals(currentDay.minusDays(1))) {
            date = STRING_YESTERDAY;
        } else {
            Date parsedDate = ci.getTime();
            // Older messages show weekday, day number and month name in English, such as "Monday,
            // 5 March", with no year.
            date = new SimpleDateFormat("EEEE", locale).format(parsedDate) + ", " + messageDay + " " + new SimpleDateFormat("MMMM", locale).format(parsedDate);
        }
        return date;
    }

    public static String longToMessageDate(long when) {
        Calendar ci;
        String date = "";
        ci = Calendar.getInstance();
        ci.setTimeInMillis(when);

        Date parsedDate = ci.getTime();
        // Gives a 12-hour time such as "02:05 PM" in the default locale.
        date = new SimpleDateFormat("hh:mm a").format(parsedDate);
        return date;
    }
}
