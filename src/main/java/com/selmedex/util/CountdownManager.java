/*
 * Drives countdowns against the server clock. addTimer stores a CountTime by id and starts a
 * one-second tick. Each tick computes every timer's remaining time, hands its callback to the
 * executor from getExecutor, and drops timers that have reached zero. When the map empties, a
 * 30-second timer is armed; if the map is still empty when it fires, the tick is cancelled and the
 * next addTimer starts it again. startTicking and that teardown both hold the manager's monitor,
 * so they never overlap.
 */
package com.selmedex.util;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import com.selmedex.entity.CountTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class CountdownManager {

    private static CountdownManager instance;
    public static CountdownManager getInstance() {
        if (instance == null) {
            instance = new CountdownManager();
        }
        return instance;
    }

    /**
     * Keyed by CountTime id; adding an existing id replaces the earlier timer.
     */
    private ConcurrentHashMap<String, CountTime> timers = new ConcurrentHashMap<>();
    private Subscription tickSubscription;
    private MainThreadExecutor executor;
    private volatile Subscription cleanupSubscription;

    private synchronized void startTicking() {
        // Only one tick stream exists at a time; it is recreated only after the teardown sets
        // tickSubscription to null.
        if (tickSubscription == null) {
            // The first tick fires immediately, then one fires every second.
            tickSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    List<String> timeOuts = new ArrayList<>();
                    synchronized (timers) {
                        for (Map.Entry<String, CountTime> entry : timers.entrySet()) {
                            final CountTime t = entry.getValue();
                            // Remaining time is endTime minus UserSession's offset-corrected
                            // server time. With endTime 1500 ms past the server time, the ticks
                            // give 1500, then about 500, then about -500, and that last value is
                            // still delivered before the timer is removed.
                            final long remainingTicks = t.getEndTime() - UserSession.getInstance().getServerTime().getTime();
                            if (t.getTimeCallBack() != null) {
                                // The timer and value are captured as finals, so the callback sees
                                // this tick's numbers even when it runs later.
                                getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        t.getTimeCallBack().timeCallBack(remainingTicks, t.getId());
                                    }
                                });
                            }
                            // A timer is dropped only after its final callback, carrying zero or a
                            // negative value, has been queued.
                            if (remainingTicks <= 0) {
                                timeOuts.add(entry.getKey());
                            }
                        }
                    }
                    for (String id : timeOuts) {
                        timers.remove(id);
                    }


                    // Only one teardown timer is armed at a time. If timers are added during its
                    // 30 seconds, the tick keeps running and the teardown only clears itself.
                    if (EmptyUtil.isEmpty(timers)) {
                        if (cleanupSubscription == null) {
                            cleanupSubscription = Observable.timer(30L, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    synchronized (CountdownManager.this) {
                                        if (EmptyUtil.isEmpty(timers)) {
                                            if (tickSubscription != null) {
                                                if (!tickSubscription.isUnsubscribed()) {
                                                    tickSubscription.unsubscribe();
                                                }
                                            }
                                            tickSubscription = null;
                                        }
                                        if (cleanupSubscription != null) {
                                            if (!cleanupSubscription.isUnsubscribed()) {
                                                cleanupSubscription.unsubscribe();
                                            }
                                        }
                                        cleanupSubscription = null;
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    public void addTimer(CountTime timer) {
        this.timers.put(timer.getId(), timer);
        startTicking();
    }
    public void removeTimer(String id) {
        this.timers.remove(id);
    }

    public MainThreadExecutor getExecutor() {
        if (this.executor == null) {
            this.executor = new MainThreadExecutor();
        }
        return executor;
    }

    /**
     * Removes every timer whose CountTime has the given course id; an empty id does nothing.
     */
    public void removeCourseTimers(String courseID) {
        if (EmptyUtil.isEmpty(courseID)) return;
        synchronized (timers) {
            List<String> ids = new ArrayList<>();
            synchronized (timers) {
                for (Map.Entry<String, CountTime> entry : timers.entrySet()) {
                    if (courseID.equals(entry.getValue().getCourseID())) {
                        ids.add(entry.getKey());
                    }
                }
            }
            for (String id : ids) {
                timers.remove(id);
            }
        }
    }
}
