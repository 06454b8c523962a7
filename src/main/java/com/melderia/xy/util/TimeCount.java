/*
 * A countdown that writes the remaining time into a TextView as minutes:seconds on each tick and
 * calls an optional listener when it ends.
 */
package com.melderia.xy.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时，在 TextView 中显示剩余的 分:秒，结束时回调 onFinishSelect
 */
public class TimeCount extends CountDownTimer {
    private TextView textView;
    private onFinishSelect onFinishSelect;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    /**
     * Set this before the timer reaches zero, or the finish callback is missed.
     */
    public void setOnFinishSelect(onFinishSelect onFinishSelect) {
        this.onFinishSelect = onFinishSelect;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        // E.g. 125000 ms left gives 125 s, shown as "02:05". Minutes are not capped, so 6000 s
        // shows "100:00".
        textView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        // With no listener set, finishing only stops the ticks.
        if (onFinishSelect != null) {
            onFinishSelect.finish();
        }
    }

    public interface onFinishSelect {
        void finish();
    }
}
