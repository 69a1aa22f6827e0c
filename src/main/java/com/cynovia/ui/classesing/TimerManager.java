/*
 * Owns a list of countdown timers and stops them all together.
 */
package com.cynovia.ui.classesing;

import java.util.ArrayList;
import java.util.List;

public class TimerManager {

    private List<TradeCountdownTimer> timers = new ArrayList<>();

    public void cancelAll() {
        for (TradeCountdownTimer timer : timers) {
            // The listener is removed first, so no later callback reaches the old listener.
            timer.setListener(null);
            timer.cancel();
        }
        timers.clear();
    }

}
