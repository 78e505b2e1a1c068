/*
 * Lays out and draws MonthDateView at 704 px wide onto a bitmap canvas that records every drawText
 * call, then checks which labels were drawn. The 704 px width gives columns of about 100.57 px, so
 * a tap near the right edge exercises the last column. Touches are raw down/up events at fixed
 * coordinates.
 */
package com.rensano.common.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The calendar's month view, drawn and tapped as on a screen 704 px wide (not a multiple of 7). */
@RunWith(RobolectricTestRunner.class)
public class MonthDateViewTest {

    /** Shows the date's month, lays it out and draws it; returns the texts drawn. */
    private static List<String> show(MonthDateView view, Calendar date) {
        view.setDate(date.getTime());
        // The height is left unspecified, so the view chooses its own height for the month's rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(704, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        final List<String> texts = new ArrayList<>();
        // Only drawText is intercepted to collect strings; every other drawing call still goes to
        // the bitmap.
        view.draw(new Canvas(Bitmap.createBitmap(704, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void todayIsMarkedOnlyInItsOwnMonth() {
        MonthDateView view = new MonthDateView(RuntimeEnvironment.getApplication(), null);
        // In the current month the today label is drawn exactly once.
        assertEquals(1, Collections.frequency(show(view, Calendar.getInstance()), "今天"));
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        // The same view a year later, in the same month, must not draw the label at all.
        assertFalse(show(view, nextYear).contains("今天"));
    }

    @Test
    public void aTapAtTheRightEdgePicksTheLastColumnsDay() {
        MonthDateView view = new MonthDateView(RuntimeEnvironment.getApplication(), null);
        Calendar date = Calendar.getInstance();
        date.set(2026, Calendar.DECEMBER, 1);
        show(view, date); // December 2026 starts on a Tuesday: the third row's Saturday is the 19th
        // The middle of the third row, taking rows as 70 scaled pixels tall; at a scaledDensity of
        // 1 that is 175 px.
        float y = 2.5f * 70 * view.getResources().getDisplayMetrics().scaledDensity;
        // x = 702 is 2 px inside the edge: 702 / (704 / 7) is about 6.98, so the zero-based column
        // is 6. A column width cut to 100 would give 7, one past the last column.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 702, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 702, y, 0));
        assertEquals(19, view.getmSelDay());
    }
}
