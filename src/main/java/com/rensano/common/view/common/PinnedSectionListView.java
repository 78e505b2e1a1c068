/*
 * Draws a copy of the nearest section header over the list's rows after they are drawn, so the
 * header of the section at the top stays in view. The adapter must implement
 * PinnedSectionListAdapter to mark header view types; with any other adapter nothing extra is
 * drawn. The header view is only measured, laid out and drawn on the canvas, never added as a
 * child. It therefore takes no touches, and it is rebuilt through the adapter on every draw.
 */
package com.rensano.common.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the current section drawn at the top while scrolling; the
 * next header pushes it up.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        /** Whether items of this view type are section headers to pin. */
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Passed back to the adapter as the convert view, so one header view is reused across draws.
     */
    private View pinnedView;
    private boolean shadowVisible = true;
    private GradientDrawable shadowDrawable;
    private int shadowHeight;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#ffa0a0a0"), Color.parseColor("#50a0a0a0"), Color.parseColor("#00a0a0a0")});
        shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setShadowVisible(boolean visible) {
        this.shadowVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) return;
        PinnedSectionListAdapter pinnedAdapter = (PinnedSectionListAdapter) adapter;
        int first = getFirstVisiblePosition();
        // Walks back from the first visible row to the nearest pinned position; if none is at or
        // above it, nothing is pinned.
        int section = first;
        while (section >= 0 && !isPinned(pinnedAdapter, section)) section--;
        if (section < 0) return;

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView = adapter.getView(section, pinnedView, this);
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());

        // The next visible header pushes the pinned one up.
        int offset = 0;
        // Only the first pinned row below the top row counts. Example: a header 40 px tall with
        // that row's top 25 px below the padding gives offset -15, so the pinned copy is drawn 15
        // px higher.
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(pinnedAdapter, first + i)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                if (top < pinnedView.getHeight()) offset = top - pinnedView.getHeight();
                break;
            }
        }

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            // The shadow is 8 dp tall and sits just below the pinned header in the translated
            // canvas.
            shadowDrawable.setBounds(0, pinnedView.getHeight(), width, pinnedView.getHeight() + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        return position < adapter.getCount() && adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }
}
