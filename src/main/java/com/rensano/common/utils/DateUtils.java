/*
 * Formats and parses dates in three fixed layouts, creating a new SimpleDateFormat on each call so
 * that calls from several threads never share a formatter. Each parse throws ParseException on
 * text that does not match.
 */
package com.rensano.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String toStdDateTimeStr(Date date) {
        // Both formatting and parsing use the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static Date fromStdDateTimeStr(String str) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str);
    }

    public static Date fromStdShortDateTimeStr(String str) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(str);
    }

    public static Date fromStdDateStr(String str) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str);
    }
}
