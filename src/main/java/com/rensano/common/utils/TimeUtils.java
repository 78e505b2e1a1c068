/*
 * Gives the current local time as a 14-digit yyyyMMddHHmmss stamp, using a new formatter on each
 * call.
 */
package com.rensano.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
