/*
 * Looks a day up in two name tables keyed by a four-digit month-day prefix, first by its lunar
 * date from LunarFormatter and then by its solar date.
 */
package com.rensano.common.widget.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * Names the solar and lunar festivals of a day; an empty string means none.
 */
public class HolidayLookup {

    private static final String[] SOLAR_HOLIDAYS = {
            "0101元旦", "0214情人节", "0308妇女节", "0312植树节", "0501劳动节", "0504青年节",
            "0601儿童节", "0701建党节", "0801建军节", "0910教师节", "1001国庆", "1225圣诞节"};

    private static final String[] LUNAR_HOLIDAYS = {
            "0101春节", "0115元宵", "0505端午", "0707七夕", "0815中秋", "0909重阳", "1208腊八"};

    public static String getHoliday(Calendar calendar) {
        int[] lunar = LunarFormatter.toLunar(calendar);
        // Lunar festivals apply only outside leap months. The last day of lunar month 12, whatever
        // its length, gets its own name before the table is searched.
        if (lunar[3] == 0) {
            if (lunar[1] == 12 && lunar[2] == lunar[4]) {
                return "除夕";
            }
            String holiday = find(LUNAR_HOLIDAYS, lunar[1], lunar[2]);
            if (holiday.length() > 0) {
                return holiday;
            }
        }
        return find(SOLAR_HOLIDAYS, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static String find(String[] holidays, int month, int day) {
        // Zero-padded with Locale.US digits: month 5, day 4 gives 0504, and the rest of the
        // matching entry is returned.
        String key = String.format(Locale.US, "%02d%02d", month, day);
        for (String holiday : holidays) {
            if (holiday.startsWith(key)) {
                return holiday.substring(4);
            }
        }
        return "";
    }
}
