/*
 * Turns a button into a resend countdown. startCountdown disables it and shows the whole seconds
 * left, and a CountDownTimer refreshes that label on every tick. stopCountDown runs on finish or
 * can be called directly; it restores the text saved before the first start and enables the button
 * again. The saved text and the running timer are the state these methods share, and a restart
 * while a countdown runs cancels the old timer but keeps the first saved text.
 */
package com.rensano.common.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Verification-code button: a 60 s countdown disables it and shows the seconds left, then its
 * own text comes back.
 */
public class TimeButton extends Button {

    private static final long TOTAL_MILLIS = 60 * 1000;

    private CountDownTimer timer;
    private CharSequence originalText;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        if (timer != null) {
            timer.cancel();
        } else {
            // The text is saved only when no timer runs, so a restart in the middle of a countdown
            // cannot save a label like "42s" as the text to restore.
            originalText = getText();
        }
        setEnabled(false);
        setText(TOTAL_MILLIS / 1000 + "s");
        timer = new CountDownTimer(TOTAL_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to the nearest second rather than truncating: 59990 ms gives
                // (59990+500)/1000 = 60 and 1400 ms gives 1, so the label stays in step with the
                // 60 s total.
                setText((millisUntilFinished + 500) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    public void startTimer() {
        startCountdown();
    }

    public void stopCountDown() {
        // The early return makes repeat calls, or a call before any start, leave the text and
        // enabled state as they are.
        if (timer == null) return;
        timer.cancel();
        timer = null;
        setText(originalText);
        setEnabled(true);
    }
}
