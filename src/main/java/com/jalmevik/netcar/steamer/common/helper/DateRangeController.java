/*
 * Keeps a selected date as an offset of 0 to 59 days from today and drives a trio of plus, date
 * and minus TextViews. Callers construct it with a listener, then call bindViews before any other
 * method, since every update touches the bound views. increaseDay and decreaseDay move the offset
 * by one, rebuild the date string from today, show it, notify the listener and grey out a button
 * that reached its limit. setSelectedDate derives the offset from an explicit date. Dates pass
 * between methods as yyyy-MM-dd strings through the static helpers.
 */
package com.jalmevik.netcar.steamer.common.helper;

import android.content.Context;
import android.widget.TextView;

import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.netcar.steamer.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择：从今天起最多向后59天，通过加减按钮切换
 */
public class DateRangeController {

    private Context context;
    /**
     * It starts at the upper limit, so until setSelectedDate runs, plus does nothing and the first
     * minus gives today plus 58.
     */
    private int dayOffset = 59; // 当前日期只加59天
    private TextView dateView;
    private TextView plusButton;
    private TextView minusButton;
    private String selectedDate;
    private DateChangeListener listener;

    public interface DateChangeListener {
        public void notifyDate(String date);
    }

    public DateRangeController(Context context, DateChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void bindViews(TextView plusButton, TextView dateView, TextView minusButton) {
        this.plusButton = plusButton;
        this.dateView = dateView;
        this.minusButton = minusButton;
    }

    public void increaseDay() {
        // The bound 59 must match the one in updatePlusState and updateMinusState; from 58, one
        // press reaches 59 and disables plus.
        if (dayOffset < 59 && dayOffset >= 0) {
            dayOffset++;
            // The date is rebuilt from today on each press rather than stepped from selectedDate,
            // so a controller kept across midnight moves with the calendar.
            selectedDate = addDays(formatDate(new Date()), dayOffset);
            dateView.setText(selectedDate);
            listener.notifyDate(selectedDate);
            // Only the plus state is refreshed here; its else branch also re-enables minus
            // whenever the offset is above 0.
            updatePlusState();
        }
    }

    public void decreaseDay() {
        if (dayOffset <= 59 && dayOffset > 0) {
            dayOffset--;
            selectedDate = addDays(formatDate(new Date()), dayOffset);
            dateView.setText(selectedDate);
            listener.notifyDate(selectedDate);
            updateMinusState();
        }
    }

    private void updatePlusState() {
        if (dayOffset == 59) {
            plusButton.setClickable(false);
            plusButton.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            plusButton.setClickable(true);
            plusButton.setTextColor(context.getResources().getColor(R.color.black));
            // 同时减号也要，点亮
            if (dayOffset > 0) {
                minusButton.setClickable(true);
                minusButton.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    private void updateMinusState() {
        if (dayOffset == 0) {
            minusButton.setClickable(false);
            minusButton.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            minusButton.setClickable(true);
            minusButton.setTextColor(context.getResources().getColor(R.color.black));
            // 同时加号也要，点亮
            if (dayOffset < 59) {
                plusButton.setClickable(true);
                plusButton.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    public void setSelectedDate(String selectedDate) {
        if (!StringUtils.isEmpty(selectedDate)) {
            // The listener hears about a non-empty date before the offset is recomputed; an empty
            // date only skips the notification.
            listener.notifyDate(selectedDate);
        }
        this.selectedDate = selectedDate;
        // A date three days after today gives dayOffset 3, and both buttons are enabled. The
        // offset is not clamped here: a date 70 days out leaves it at 70, where neither
        // increaseDay nor decreaseDay acts.
        dayOffset = daysBetween(formatDate(new Date()), selectedDate);
        LogUtils.d(getClass(), "选择的日期范围：" + dayOffset);
        updatePlusState();
        updateMinusState();
    }

    /*
    * 计算两个日期间相差的天数
    * */
    public static int daysBetween(String smdate,String bdate) {
        // Both dates are set to midnight in the default time zone. The millisecond difference is
        // then divided by 86,400,000 and truncated, so a later bdate gives a positive count and an
        // earlier one a negative count.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Calendar bc = null;
        try {
            cal.setTime(sdf.parse(smdate));
            cal.set(Calendar.HOUR_OF_DAY,0);
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            bc = Calendar.getInstance();
            bc.setTime(sdf.parse(bdate));
            bc.set(Calendar.HOUR_OF_DAY,0);
            bc.set(Calendar.MINUTE,0);
            bc.set(Calendar.SECOND, 0);
            bc.set(Calendar.MILLISECOND, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) ((bc.getTime().getTime() - cal.getTime().getTime()) / (1000*3600*24));
    }

    public static String addDays(String orgDate, int days) {
        // Calendar.add carries past month and year ends. If orgDate does not parse, the calendar
        // keeps the current instant, so the days are counted from today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(orgDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String formatDate(Date date) {
        // It produces the same yyyy-MM-dd form that addDays and daysBetween parse, in the default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        return simpleDateFormat.format(calendar.getTime());
    }

}
