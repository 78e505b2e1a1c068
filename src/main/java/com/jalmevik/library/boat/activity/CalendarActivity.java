/*
 * Date picker screen that shows three consecutive month views, limits choices to a window of days
 * starting today, and returns the tapped date. initView binds the views. initData reads the flag
 * and sendDate extras and calls initDates, which places the second and third views one and two
 * months after the first, disables days outside the window and preselects the incoming date. A tap
 * on any view clears the selection circle on the other two and hands a year-month-day string to
 * finishWithDate, which sets a result chosen by flag and closes.
 */
package com.jalmevik.library.boat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensano.common.widget.calendar.CalendarMath;
import com.rensano.common.widget.calendar.DateParser;
import com.rensano.common.widget.calendar.MonthDateView;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.helper.DateUtils2;

import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends BaseCustomerActivity {

    private MonthDateView firstMonthView;
    private MonthDateView secondMonthView;
    private MonthDateView thirdMonthView;

    private TextView firstDateText;
    private TextView secondDateText;
    private TextView thirdDateText;

    /**
     * Read for today's day of month in initDates, then reused there to parse the incoming date.
     */
    private Calendar calendar;
    private String sendDate;
    /**
     * Extra that picks the result code in finishWithDate: "1" gives 11340, "2" gives 11341.
     */
    private String flag;

    @Override
    protected int getContentID() {
        return R.layout.activity_calendar;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(com.jalmevik.netcar.steamer.common.R.layout.common_actionbar_title, null);

    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("出发日期");
        firstDateText = (TextView) findViewById(R.id.cal1);
        secondDateText = (TextView) findViewById(R.id.cal2);
        thirdDateText = (TextView) findViewById(R.id.cal3);
        firstMonthView = (MonthDateView) findViewById(R.id.monthDateView1);
        secondMonthView = (MonthDateView) findViewById(R.id.monthDateView2);
        thirdMonthView = (MonthDateView) findViewById(R.id.monthDateView3);
    }

    @Override
    protected void initData(Bundle bundle) {
        flag = getIntent().getStringExtra("flag");
        sendDate = getIntent().getStringExtra("sendDate");
        initDates(sendDate, 60);

        // Runs after initDates so the headers read the views once they have been aligned.
        firstDateText.setText(firstMonthView.getStrDate());
        secondDateText.setText(secondMonthView.getStrDate());
        thirdDateText.setText(thirdMonthView.getStrDate());
    }

    @Override
    protected void initListener() {
        firstMonthView.setDateClick(new MonthDateView.OnDateClickListener() {
            @Override
            public void onDateClick() {
                secondMonthView.setmCircleIsAble(false);
                thirdMonthView.setmCircleIsAble(false);
                // getmSelMonth is zero-based like Calendar.MONTH, so one is added: month index 2
                // and day 5 yield "…-3-5", unpadded until normalizeDate receives it.
                String date=firstMonthView.getmSelYear()+"-"+(firstMonthView.getmSelMonth()+1)+"-"+firstMonthView.getmSelDay();
                finishWithDate(date);
            }
        });
        secondMonthView.setDateClick(new MonthDateView.OnDateClickListener() {
            @Override
            public void onDateClick() {
                firstMonthView.setmCircleIsAble(false);
                thirdMonthView.setmCircleIsAble(false);
                String date=secondMonthView.getmSelYear()+"-"+(secondMonthView.getmSelMonth()+1)+"-"+secondMonthView.getmSelDay();
                finishWithDate(date);
            }
        });
        thirdMonthView.setDateClick(new MonthDateView.OnDateClickListener() {
            @Override
            public void onDateClick() {
                firstMonthView.setmCircleIsAble(false);
                secondMonthView.setmCircleIsAble(false);
                String date=thirdMonthView.getmSelYear()+"-"+(thirdMonthView.getmSelMonth()+1)+"-"+thirdMonthView.getmSelDay();
                finishWithDate(date);
            }
        });
    }

    /**
     * set the second month view's time
     */
    private void syncSecondMonth() {
        // Calendar.add rolls the year over, so a December first view gives January of the next
        // year here, and a day past the next month's end is clamped to that month's last day.
        Date date = firstMonthView.getCurrentDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        secondMonthView.setDate(calendar.getTime());
        secondMonthView.setmCircleIsAble(false);
    }

    /**
     * Must run after syncSecondMonth because it steps from the second view's date, not the
     * first's.
     */
    private void syncThirdMonth() {
        Date date = secondMonthView.getCurrentDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        thirdMonthView.setDate(calendar.getTime());
        thirdMonthView.setmCircleIsAble(false);
    }

    /**
     * Limits the selectable range to the given number of days from today across
     * the three month views, then marks the given date as selected.
     */
    private void initDates(String sendDate, int days) {
        // Order matters: the first view is refreshed before the second and third are derived from
        // it.
        firstMonthView.refresh();
        syncSecondMonth();
        syncThirdMonth();

        calendar = Calendar.getInstance();
        // Zero-based index of today, equal to the number of earlier days in this month, passed as
        // the first view's first disabled-days argument.
        int today = calendar.get(Calendar.DAY_OF_MONTH) - 1;

        firstMonthView.setDisabledDays( today, 0);
        // Subtracts the days left in the first month, today included: today the 20th of a 30-day
        // month gives today 19, 30 - 19 = 11, so 60 becomes 49.
        days =
                days - (CalendarMath.getDaysInMonth(firstMonthView.getmSelYear(),
                        firstMonthView.getmSelMonth()) - today);
        int secondMonthDays =
                CalendarMath.getDaysInMonth(secondMonthView.getmSelYear(),
                        secondMonthView.getmSelMonth());
        // What the window still needs after the second month: continuing the example, a 31-day
        // second month gives 49 - 31 = 18.
        int diff = days - secondMonthDays;
        // Negative diff means the window ends inside the second month, so its tail of
        // secondMonthDays - days is passed: today the 1st of a 31-day month leaves 29, and a
        // 30-day second month gets 1.
        if (diff < 0) secondMonthView.setDisabledDays(0, secondMonthDays -
                days);
        else secondMonthView.setDisabledDays(0, 0);
        // With the window ending in the second month, the third view gets 31 for both arguments,
        // the longest month length.
        if (diff < 0) thirdMonthView.setDisabledDays(31, 31);
        else {
            // Despite its name this holds the third month's days beyond the window: with diff 18
            // and a 30-day month it is 12.
            int thirdMonthDays =
                    CalendarMath.getDaysInMonth(thirdMonthView.getmSelYear(),
                            thirdMonthView.getmSelMonth()) - diff;

            thirdMonthView.setDisabledDays(0,
                    thirdMonthDays);
        }

        // Overwrites the shared calendar; today's values have already been used above.
        calendar.setTime(DateParser.parseDate(sendDate));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Only the month is compared. The first view in order whose month matches gets the
        // selection and circle, and none does if the date falls outside the three months.
        if (month == firstMonthView.getmSelMonth()) {
            firstMonthView.setSelectedDate(year,month,day);
            firstMonthView.setmCircleIsAble(true);
        }
        else if (month == secondMonthView.getmSelMonth()){
            secondMonthView.setSelectedDate(year,month,day);
            secondMonthView.setmCircleIsAble(true);
        }
        else if (month == thirdMonthView.getmSelMonth()){
            thirdMonthView.setSelectedDate(year,month,day);
            thirdMonthView.setmCircleIsAble(true);
        }
    }
    /**
     * Builds the result intent with the normalized date; a flag other than "1" or "2" sets no
     * result before finishing.
     */
    private void finishWithDate(String date){
        Intent intent = new Intent(this,HomeBoatActivity.class);
        intent.putExtra("sendDate", DateUtils2.normalizeDate(date));
        if (flag.equals("1"))   setResult(11340,intent);
        else if (flag.equals("2"))   setResult(11341,intent);
        finish();
    }
}
