/*
 * Answers month questions through a cleared Calendar set to the first of the month.
 */
package com.rensano.common.widget.calendar;

import java.util.Calendar;

/**
 * Month arithmetic for the calendar views. Months are 0-based, as in Calendar.
 */
public class CalendarMath {

    public static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first keeps the current time and other fields from affecting the result.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysInMonth(int year, int month) {
        return daysInMonth(year, month);
    }

    /**
     * 1-based column of day 1, with columns running Sunday (1) to Saturday (7).
     */
    public static int firstWeekday(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // Calendar numbers Sunday as 1 and Saturday as 7, which matches the column scheme.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
