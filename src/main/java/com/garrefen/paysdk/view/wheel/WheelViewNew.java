/*
 * A vertical picker built on ScrollView. setItems pads the list with offset blank rows at each end
 * and adds one TextView per row to an inner LinearLayout, and onMeasure sizes the view to show 2 ×
 * offset + 1 rows. Scrolling reports the row in the middle. When the finger lifts, a polling task
 * waits for the scroll to stop and then snaps to the nearest row, and that snap lands on a row
 * boundary and fires the listener. Call setOffset before setItems, because the padding is built
 * from the offset at that moment.
 */
package com.garrefen.paysdk.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下各留 offset 个空行，中间一行为选中项
 */
public class WheelViewNew extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * @param selectedIndex 选中行的下标，包含前面的 offset 个空行
         */
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout itemLayout;
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    /**
     * Height of one row in pixels, measured once and reused for sizing, selection and snapping; it
     * is zero until setItems adds a row.
     */
    private int itemHeight;
    private OnWheelViewListener onWheelViewListener;

    public WheelViewNew(Context context) {
        super(context);
        init(context);
    }

    public WheelViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemLayout);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        itemLayout.removeAllViews();
        for (String item : items) {
            TextView itemView = new TextView(getContext());
            itemView.setText(item);
            itemView.setTextSize(18);
            itemView.setTextColor(Color.BLACK);
            itemView.setGravity(Gravity.CENTER);
            // 10 dp converted to pixels; at density 2 this gives 20 px on each side.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            itemView.setPadding(padding, padding, padding, padding);
            // Measured only for the first row, a blank padding row (or the first item when offset
            // is 0), so every row is assumed to have this height.
            if (itemHeight == 0) {
                itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = itemView.getMeasuredHeight();
            }
            itemLayout.addView(itemView);
        }
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 显示 offset * 2 + 1 行
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 停在整行上时通知选中项
        if (itemHeight > 0 && t % itemHeight == 0) {
            // The index counts the top padding rows: with offset 1 and itemHeight 60, t = 120
            // gives 1 + 2 = 3, which is the third real item.
            int selectedIndex = offset + t / itemHeight;
            // Stops at the bottom padding rows so that they are never reported.
            if (onWheelViewListener != null && selectedIndex < items.size() - offset) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            postDelayed(settleTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 滚动停止后对齐到最近的一行
     */
    private Runnable settleTask = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            // Re-posts itself every 50 ms while the scroll position keeps changing; two equal
            // readings in a row mean the scroll has stopped.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
            } else if (itemHeight > 0) {
                lastY = -1;
                // Rounds to the nearest row: y = 95 with itemHeight 60 gives round(1.58) = 2, so
                // the view scrolls to 120.
                smoothScrollTo(0, Math.round((float) y / itemHeight) * itemHeight);
            }
        }
    };
}
