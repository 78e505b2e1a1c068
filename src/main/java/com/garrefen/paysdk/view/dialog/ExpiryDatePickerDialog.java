/*
 * Lets the user pick a card expiry month and year on two wheels and writes the choice back to the
 * add-card screen as MM/YY. The year wheel lists 40 years starting with the current one. The month
 * wheel lists only the remaining months when the current year is selected and all twelve
 * otherwise, and it is rebuilt each time the year changes. The selections live in static fields
 * shared by all instances; getCurrentYearMonth resets them to the current month and year, so
 * pressing ok without scrolling returns the current month.
 */
package com.garrefen.paysdk.view.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.activity.PayAddBankCardContentActivity;
import com.garrefen.paysdk.bean.CurrentYM;
import com.garrefen.paysdk.util.DisplayUtils;
import com.garrefen.paysdk.view.wheel.WheelViewNew;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * 日期选择Dialog
 */
public class ExpiryDatePickerDialog extends Dialog implements View.OnClickListener {
    private String[] years = new String[40];
    private String[] months;
    private TextView okView;
    /**
     * Because these are static, a value set by one dialog is seen by the next one until
     * getCurrentYearMonth overwrites it.
     */
    private static String selectedYear = "01";
    private static String selectedMonth = "01";
    /**
     * Position of the month last picked, reused to keep the same month when the year wheel
     * rebuilds the month list.
     */
    private int selectedMonthIndex = 0;
    private PayAddBankCardContentActivity activity;
    private WheelViewNew yearWheel, monthWheel;
    private CurrentYM currentYm;
    private int currentMonth, startMonth, yearCursor;

    public ExpiryDatePickerDialog(PayAddBankCardContentActivity activity) {
        super(activity, R.style.selectTimeDialog);
        months = years;
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        View view = View.inflate(activity, R.layout.dialog_effectivetime, null);
        setContentView(view);

        Window window = getWindow();
        activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DisplayUtils.getScreenWidth(activity);
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomInAnim);
        okView = (TextView) findViewById(R.id.effectivedateok);
        okView.setOnClickListener(this);

        // 判断年的开始日期
        currentYm = getCurrentYearMonth();
        // Starting one below the current year lets the pre-increment in the loop put the current
        // year first, so year Y fills Y through Y+39.
        yearCursor = Integer.parseInt(currentYm.getYear()) - 1;
        currentMonth = Integer.parseInt(currentYm.getMonth());
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(++yearCursor);
        }
        // Holds the remaining months of this year, including the current one, e.g. current month
        // 10 gives three entries "10", "11", "12"; single digits get a leading zero.
        months = new String[12 - currentMonth + 1];
        startMonth = currentMonth;
        currentMonth--;
        for (int i = 0; i < 12 - startMonth + 1; i++) {
            String month = String.valueOf(++currentMonth);
            if (month.length() == 1) {
                months[i] = "0" + month;
            } else {
                months[i] = month;
            }
        }

        yearWheel = (WheelViewNew) view.findViewById(R.id.wheel_a);
        monthWheel = (WheelViewNew) view.findViewById(R.id.wheel_b);
        // An offset of 2 matches the 2 that each listener subtracts from selectedIndex to index
        // into its own list.
        yearWheel.setOffset(2);
        yearWheel.setItems(Arrays.asList(years));
        yearWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedYear = Arrays.asList(years).get(
                        selectedIndex - 2);
                // A string compare against the current year decides whether the months already
                // past are dropped.
                if (TextUtils.equals(selectedYear, currentYm.getYear())) {
                    months = new String[12 - startMonth + 1];
                    for (int i = 0; i < 12 - startMonth + 1; i++) {
                        if (String.valueOf((startMonth + i)).length() == 1) {
                            months[i] = "0"
                                    + String.valueOf((startMonth + i));
                        } else {
                            months[i] = String.valueOf((startMonth + i));
                        }
                    }
                    monthWheel.setItems(Arrays.asList(months));
                } else {
                    months = new String[12];
                    for (int i = 1; i <= 12; i++) {
                        if (String.valueOf(i).length() == 1) {
                            months[i - 1] = "0"
                                    + String.valueOf(i);
                        } else {
                            months[i - 1] = String.valueOf(i);
                        }
                    }
                    monthWheel.setItems(Arrays.asList(months));
                }
                // Keeps the earlier month position when it still fits and otherwise clamps to the
                // last month, e.g. index 11 with a three-entry list gives months[2].
                if (selectedMonthIndex > months.length - 1) {
                    selectedMonth = months[months.length - 1];
                } else {
                    selectedMonth = months[selectedMonthIndex];
                }
                // Scrolls the month wheel by 1 and back, leaving its position where it was.
                monthWheel.scrollBy(0, 1);
                monthWheel.scrollBy(0, -1);
            }
        });

        monthWheel.setOffset(2);
        monthWheel.setItems(Arrays.asList(months));
        monthWheel.setOnWheelViewListener(new WheelViewNew.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedMonth = Arrays.asList(months).get(
                        selectedIndex - 2);
                selectedMonthIndex = selectedIndex - 2;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // substring(2) keeps the last two digits of a four-digit year, so month "03" gives "03/"
        // followed by those two digits.
        activity.setExpiryDate(selectedMonth + "/"
                + selectedYear.substring(2));
        dismiss();
    }

    public CurrentYM getCurrentYearMonth() {
        long time = System.currentTimeMillis();
        // The formatted string is cut at the space and then at the colons, so strs[0] is the
        // four-digit year and strs[1] the zero-padded month such as "07", which parseInt reads as
        // 7.
        SimpleDateFormat f = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        String date = f.format(new Date(time));
        String[] strs = date.split(" ")[0].split(":");
        CurrentYM ym = new CurrentYM();
        ym.setYear(strs[0]);
        ym.setMonth(strs[1]);
        selectedYear = ym.getYear();
        selectedMonth = ym.getMonth();
        return ym;
    }
}
