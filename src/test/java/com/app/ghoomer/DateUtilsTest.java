package com.app.ghoomer;

import static org.junit.Assert.assertEquals;

import com.app.ghoomer.generalclass.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Before
    public void fixZoneAndLocale() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
    }

    static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void indianFormatSwapsDayAndMonthAndLeavesOtherTextUnchanged() {
        assertEquals("05-03-2024 02:05:00 PM", DateUtils.getindianformat("03/05/2024 02:05:00 PM"));
        assertEquals("2024-03-05", DateUtils.getindianformat("2024-03-05"));
    }

    @Test
    public void headerDateIsTodayYesterdayOrWeekdayDayAndMonth() {
        long now = System.currentTimeMillis();
        assertEquals("Today", DateUtils.longToMessageListHeaderDate(now));
        assertEquals("Yesterday", DateUtils.longToMessageListHeaderDate(now - DateUtils.DAY_IN_MILLIS));
        assertEquals("Monday, 4 March", DateUtils.longToMessageListHeaderDate(at(2024, Calendar.MARCH, 4, 9, 30)));

        Calendar sameDayLastMonth = Calendar.getInstance();
        sameDayLastMonth.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("EEEE, d MMMM", Locale.US).format(sameDayLastMonth.getTime()),
                DateUtils.longToMessageListHeaderDate(sameDayLastMonth.getTimeInMillis()));
    }

    @Test
    public void chatTimeJoinsHeaderDateAndTwelveHourTime() {
        assertEquals("02:05 PM", DateUtils.longToMessageDate(at(2024, Calendar.MARCH, 4, 14, 5)));
        assertEquals("Monday, 4 March at 02:05 PM", DateUtils.getChatTime("2024-03-04 14:05:00"));
        assertEquals("Monday, 4 March at 12:30 PM", DateUtils.getChatTime("2024-03-04 12:30:00"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        assertEquals("Today at " + DateUtils.longToMessageDate(System.currentTimeMillis()), DateUtils.getChatTime(now));
        assertEquals("Thursday, 1 January at 12:00 AM", DateUtils.getChatTime("not a date"));
    }
}
