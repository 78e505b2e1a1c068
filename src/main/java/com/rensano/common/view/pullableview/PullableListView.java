/*
 * Answers Pullable from the positions of the list's child views against its padding, so a pull
 * starts only at the very top or end.
 */
package com.rensano.common.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // An empty list, or one scrolled to its very top.
        return getCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean canPullUp() {
        // Only a non-empty list scrolled to its very end.
        if (getCount() == 0 || getLastVisiblePosition() != getCount() - 1) return false;
        // Child index of the last visible row, because children count from the first visible one.
        int last = getLastVisiblePosition() - getFirstVisiblePosition();
        return getChildAt(last) != null && getChildAt(last).getBottom() <= getHeight() - getPaddingBottom();
    }
}
