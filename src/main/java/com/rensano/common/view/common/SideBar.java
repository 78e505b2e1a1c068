/*
 * Lays the given index strings out as equal horizontal bands down its height and maps a touch's y
 * position to a band. Touches move the highlight and tell the listener only when the band changes;
 * lifting or cancelling clears the highlight. With an empty list nothing is drawn and touches are
 * not consumed.
 */
package com.rensano.common.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index. Touching or dragging over it reports the letter under the finger.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private List<String> indexs = new ArrayList<>();
    /**
     * Index of the highlighted band, or -1 for none.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private float density;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled density, so the 12 text size and the 24 width follow the user's font scale.
        density = getResources().getDisplayMetrics().scaledDensity;
        paint.setAntiAlias(true);
        paint.setTextSize(12 * density);
    }

    public void setIndexs(List<String> indexs) {
        // The list is kept by reference, not copied; null becomes an empty list.
        this.indexs = indexs == null ? new ArrayList<String>() : indexs;
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (24 * density), widthMeasureSpec);
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexs.isEmpty()) return;
        float singleHeight = (float) getHeight() / indexs.size();
        for (int i = 0; i < indexs.size(); i++) {
            String letter = indexs.get(i);
            paint.setColor(i == choose ? Color.parseColor("#1FC2F3") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            float x = (getWidth() - paint.measureText(letter)) / 2;
            // Baseline that centres the glyphs in band i; ascent is negative. Example: a height of
            // 260 with 26 entries gives 10 px bands, so entry 3 is centred at y 35.
            float y = singleHeight * i + singleHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (indexs.isEmpty()) return false;
        // Example: y 130 on a height of 260 with 26 entries gives band 13. A y above or below the
        // view gives an index outside the list, which is ignored.
        int index = (int) (event.getY() / getHeight() * indexs.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                if (index != choose && index >= 0 && index < indexs.size()) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(indexs.get(index));
                    }
                    invalidate();
                }
                break;
        }
        // Consumes the whole gesture, even outside the bands.
        return true;
    }
}
