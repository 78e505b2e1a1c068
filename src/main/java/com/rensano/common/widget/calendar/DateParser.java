/*
 * Builds Date values from numeric parts or from a yyyy-MM-dd string, in the default time zone.
 */
package com.rensano.common.widget.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateParser {

    /**
     * The month is 1-based here; the time of day is midnight.
     */
    public static Date parse(int year, int month, String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Integer.parseInt throws NumberFormatException for a non-numeric day; out-of-range days
        // roll over because Calendar is lenient by default.
        calendar.set(year, month - 1, Integer.parseInt(day));
        return calendar.getTime();
    }

    /**
     * 按yyyy-MM-dd解析，解析失败返回null
     */
    public static Date parseDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
