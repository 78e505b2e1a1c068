/*
 * Builds a row of text tabs inside a horizontal scroller, one per page title of the pager's
 * adapter, and keeps the highlighted tab and an indicator bar in step with the pager. The page
 * callbacks and the initial setup all go through select, which stores the position and scroll
 * offset that TabStrip reads when it draws. Text size, colours and even distribution are applied
 * only while setViewPager builds the tabs, so they must be set before it. Indicator colours and
 * width apply at the next draw.
 */
package com.rensano.common.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager's adapter. A tab click selects its page, and an indicator
 * line follows the selected tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private TabStrip tabStrip;
    private ViewPager viewPager;
    private int titleTextSize = 14;
    private int selectedTextColor = Color.BLACK;
    private int normalTextColor = Color.GRAY;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroller's width when the tabs are narrower, which the
        // weighted tabs of distributeEvenly need in order to share the full width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** In sp. */
    public void setTabTitleTextSize(int size) {
        this.titleTextSize = size;
    }

    public void setTabTitleTextColor(int selectedColor, int normalColor) {
        this.selectedTextColor = selectedColor;
        this.normalTextColor = normalColor;
    }

    /** Width of the indicator line in px, at most the tab's width. */
    public void setTabStripWidth(int width) {
        tabStrip.indicatorWidth = width;
        tabStrip.invalidate();
    }

    /** Indicator colours, used by tab position in turn. */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabStrip.removeAllViews();
        // The pager must already have its adapter; its count and titles are read once here.
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new PageListener());
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(titleTextSize);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            // Evenly: zero width with weight 1, so all tabs share the width equally; otherwise
            // each tab is as wide as its text.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, params);
        }
        select(viewPager.getCurrentItem(), 0f);
    }

    private void select(int position, float offset) {
        tabStrip.selectedPosition = position;
        tabStrip.selectionOffset = offset;
        // The text colour moves to the next tab once the swipe passes halfway. Example: position 2
        // at offset 0.7 highlights tab 3.
        int selected = offset > 0.5f ? position + 1 : position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(i == selected ? selectedTextColor : normalTextColor);
        }
        View tab = tabStrip.getChildAt(selected);
        if (tab != null && !distributeEvenly) {
            // Centres the tab in the scroller. Example: a scroller 400 wide and a tab at left 500
            // that is 100 wide scrolls to 350, which puts the tab at 150 to 250. Evenly
            // distributed tabs all fit, so they need no scroll.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        tabStrip.invalidate();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            select(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            select(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private static class TabStrip extends LinearLayout {
        int[] indicatorColors = {Color.parseColor("#1FC2F3")};
        int indicatorWidth;
        int indicatorHeight;
        int selectedPosition;
        float selectionOffset;
        Paint paint = new Paint();

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this enables the indicator drawing.
            setWillNotDraw(false);
            indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selectedPosition);
            if (tab == null || indicatorColors.length == 0) return;
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(selectedPosition + 1);
            // During a swipe the bar's edges move linearly toward the next tab. Example: a tab at
            // 0 to 100, the next at 100 to 240 and offset 0.5 give 50 to 170.
            if (selectionOffset > 0f && next != null) {
                left = left + (next.getLeft() - left) * selectionOffset;
                right = right + (next.getRight() - right) * selectionOffset;
            }
            // indicatorWidth 0 means the full tab width; otherwise the bar is centred on the tab.
            float width = indicatorWidth > 0 ? Math.min(indicatorWidth, right - left) : right - left;
            float center = (left + right) / 2;
            // Colours repeat by position: with two colours, tab 2 uses the first.
            paint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
            canvas.drawRect(center - width / 2, getHeight() - indicatorHeight, center + width / 2, getHeight(), paint);
        }
    }
}
