/*
 * Draws a pill-shaped two-state switch and flips it on every click. performClick toggles opened
 * and redraws before the framework's click handling runs, and onDraw reads opened to pick the
 * track color and which end the knob sits at. It measures to 50 by 30 dp unless the parent's spec
 * says otherwise.
 */
package com.rensano.common.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A click flips it before the click listener runs, so listeners read the new
 * state from isOpened().
 */
public class SwitchView extends View {

    private boolean opened;
    private Paint paint = new Paint();
    private RectF rect = new RectF();

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // Set clickable here so a tap reaches performClick without layout attributes.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The toggle comes before super.performClick, which is what runs the OnClickListener; in
        // the other order, listeners would read the old state.
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the inner height is both the corner radius and the knob size, so the ends are fully
        // round at any height the layout gives.
        float radius = height / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(opened ? Color.parseColor("#4CD964") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The knob's center sits one radius in from the chosen end, so it lines up with the round
        // end of the track.
        float knobX = opened ? rect.right - radius : rect.left + radius;
        paint.setColor(Color.WHITE);
        // The knob is 2 dp smaller than the track's half-height, which leaves a ring of track
        // color around it.
        canvas.drawCircle(knobX, rect.centerY(), radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
