/*
 * Static helpers for date and time strings: yyyy-MM-dd dates, HH:mm clock times, and a
 * caller-supplied pattern for range checks. Each call builds its own SimpleDateFormat. Where a
 * method parses input, a ParseException is logged and replaced by null, 0, false or the current
 * time instead of being thrown.
 */
package com.jalmevik.netcar.steamer.common.helper;

import android.content.Context;

import com.rensano.common.utils.LogUtils;
import com.jalmevik.netcar.steamer.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils2 {

    /**
     * 按yyyy-MM-dd解析后重新格式化，解析失败返回null
     * @param orgDate
     * @return
     */
    public static String normalizeDate(String orgDate) {
        // SimpleDateFormat is lenient by default and parses only a leading match. Out-of-range
        // fields roll over, so month 13 becomes January of the next year, and trailing text such
        // as a time is dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = null;
        try {
            dateStr = formatDate(simpleDateFormat.parse(orgDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 获取截止的日期，截止时间为16:00，比16:00晚的话，取明天的日期
     */
    public static String getCutoffDate() {
        Date validateTime;
        Date now;
        String endTime = "16:00";
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            validateTime = simpleDateFormat.parse(endTime);
            // Both values are parsed as HH:mm on the same base day, so only hour and minute are
            // compared. At exactly 16:00, before() is false and today is kept; from 16:01 on, the
            // result is tomorrow.
            now = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            calendar.setTime(new Date());
            if (validateTime.before(now)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // formatDate already yields yyyy-MM-dd, so normalizeDate returns the same string.
        return normalizeDate(formatDate(calendar.getTime()));
    }

    public static boolean isInRange(String now, String start, String end, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date nowDate = sdf.parse(now);
            Date startDate = sdf.parse(start);
            Date endDate = sdf.parse(end);
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(nowDate);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            // Both bounds are exclusive: with HH:mm, a now of "08:00" against a start of "08:00"
            // gives false. A parse failure also gives false.
            if (nowCal.after(startCal) && nowCal.before(endCal)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int diffMinutes(String start, String end) {
        int rs = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            Date s = simpleDateFormat.parse(start);
            Date e = simpleDateFormat.parse(end);
            // The result does not wrap past midnight: start "23:30" and end "00:30" give -1380,
            // not 60. A parse failure gives 0.
            rs = (int)((e.getTime() - s.getTime()) / 60000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rs;
    }

    public static String getDateByOffset(Context context, int currentOffset) {
        GregorianCalendar calendar = new GregorianCalendar();
        SimpleDateFormat dateformat = new SimpleDateFormat(context.getString(R.string.date_format), Locale.CHINESE);
        String date = dateformat.format(calendar.getTime());
        // Offset 0, or any value other than 1, 2 or 3, returns today. 1 and 2 step back whole
        // months, and 3 steps back three years. The pattern comes from the date_format string
        // resource.
        switch (currentOffset) {
            case 1:
                calendar.add(Calendar.MONTH, -1); // 获得当前时间的前1个月的时间
                date = dateformat.format(calendar.getTime());
                break;
            case 2:
                calendar.add(Calendar.MONTH, -2); // 获得当前时间的前2个月的时间
                date = dateformat.format(calendar.getTime());
                break;
            case 3:
                calendar.add(Calendar.YEAR, -3); // 获得当前时间的前3年的时间
                date = dateformat.format(calendar.getTime());
                break;
        }
        return date;
    }

    /**
     * 今日通行口令，规则：当天日期(yyyy-MM-dd)的最后一位 + "@pass"
     */
    public static String getTodayPassKey() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(new Date());
        // It takes only the final digit of the day of month, so days 7, 17 and 27 produce the same
        // key.
        String str = time.substring(time.length() - 1) + "@pass";
        return str;
    }

    public static String addMinutesToTime(String time, String minute) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        LogUtils.d(DateUtils2.class, "时间：" + time);
        LogUtils.d(DateUtils2.class, "时长：" + minute);
        try {
            calendar.setTime(simpleDateFormat.parse(time));
            // Only HH:mm is printed, so sums past midnight wrap: "23:30" plus "90" gives "01:00".
            // If time fails to parse, the add is skipped and the current clock time is returned. A
            // non-numeric minute throws NumberFormatException, which is not caught.
            calendar.add(Calendar.MINUTE, Integer.parseInt(minute));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogUtils.d(DateUtils2.class, "到达时间：" + simpleDateFormat.format(calendar.getTime()));
        LogUtils.d(DateUtils2.class, "----------------------------");
        return simpleDateFormat.format(calendar.getTime());
    }

}
