/*
 * Draws a thin horizontal bar for a value clamped to 0-100. setProgress stores the value and
 * redraws, and onMeasure asks for the taller of the label line and the bar. onDraw lays out three
 * parts from left to right: the reached segment, the percentage label and the unreached segment.
 * The label is measured on every draw, so the length the bar can use shrinks as the label widens
 * from "0%" to "100%".
 */
package com.rensano.common.widget.landscapebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar (0-100) with the percentage drawn after the reached part.
 */
public class NumberProgressBar extends View {

    private int progress;
    private Paint reachedPaint = new Paint();
    private Paint unreachedPaint = new Paint();
    private Paint textPaint = new Paint();
    /**
     * Bar thickness and the gap on each side of the label, in pixels, converted from dp once at
     * construction.
     */
    private float barHeight;
    private float textOffset;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint.setColor(Color.parseColor("#FF9933"));
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#FF9933"));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped (150 becomes 100 and -5 becomes 0), so the reached segment
        // never runs past the available length in onDraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the text line height or the bar height, whichever is larger, plus the vertical
        // padding; resolveSize then fits that to the parent's spec.
        int height = (int) Math.max(textPaint.descent() - textPaint.ascent(), barHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // This is the width left after padding, the label and a gap on each side. At 100 the
        // reached segment fills all of it, which still leaves room for the label after it.
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - textOffset * 2;
        float centerY = getHeight() / 2f;
        float reachedEnd = left + available * progress / 100f;
        if (progress > 0) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        // At 0 no reached rect is drawn and the label starts at the left padding, not at a gap
        // after a zero-length bar.
        float textStart = progress > 0 ? reachedEnd + textOffset : left;
        // Moving the baseline by half of ascent plus descent puts the middle of the glyphs on
        // centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        float right = getWidth() - getPaddingRight();
        // Near 100 the label can reach the right edge, so the unreached rect is drawn only when
        // some length is left.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
