/*
 * Android CountDownTimer that keeps the latest remaining time in remainingMillis. It reports each
 * tick and the finish, tagged with timerId, to one optional TickListener.
 */
package com.cynovia.ui.classesing;

import android.os.CountDownTimer;

public class TradeCountdownTimer extends CountDownTimer {

    private TickListener listener;
    public String timerId;
    public long remainingMillis;

    protected TradeCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        // onFinish receives no time, so 0 is reported explicitly; the notice view blanks its
        // countdown on 0.
        remainingMillis = 0;
        if (listener != null) listener.onTimeUpdate(timerId, remainingMillis);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        remainingMillis = millisUntilFinished;
        if (listener != null) listener.onTimeUpdate(timerId, remainingMillis);
    }

    public interface TickListener {
        void onTimeUpdate(String timerId, long remainingTime);
    }

}
