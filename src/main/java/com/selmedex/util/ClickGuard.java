/*
 * Debounces taps across the app. tryClick records per-view click times in a map, under the map's
 * monitor, and compares against one shared last-accepted time. Each accepted click makes sure a
 * two-minute cleanup timer is running. That timer drops stale entries and stops itself once the
 * map is empty.
 */
package com.selmedex.util;

import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

public class ClickGuard {
    private static ClickGuard instance;
    public static synchronized ClickGuard getInstance() {
        if (instance == null) {
            instance = new ClickGuard();
        }
        return instance;
    }

    private long lastClickTime = 0L;
    private ConcurrentMap<View, Long> clickTimes = new ConcurrentHashMap<>();
    private Long intervalMs = 1500L;

    /**
     * 避免重复点击
     */
    public boolean tryClick(View v) {
        // A click is accepted if more than 1500 ms have passed since the last accepted click on
        // any view, or if this view has no entry. For example, A at 0 ms is accepted and A at 1000
        // is rejected. B at 1000 is accepted and moves the shared time to 1000, so A at 2000 is
        // rejected because only 1000 ms have passed.
        synchronized (clickTimes) {
            long t = System.currentTimeMillis();
            if ((t - lastClickTime > intervalMs) || !getClickMap().containsKey(v)) {
                lastClickTime = System.currentTimeMillis();
                getClickMap().put(v, lastClickTime);
            } else {
                Logger.info("btn 重复");
                return false;
            }
        }
        scheduleCleanup();
        return true;
    }

    public ConcurrentMap<View, Long> getClickMap() {
        // An empty map is swapped for a new instance before use.
        if (EmptyUtil.isEmpty(clickTimes)) {
            clickTimes = new ConcurrentHashMap<>();
        }
        return clickTimes;
    }

    private Subscription subscription;
    /**
     * Starts the cleanup timer only when none is live. Both error paths clear the field so the
     * next accepted click can start a fresh one.
     */
    private void scheduleCleanup() {
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = Observable.interval(2L, TimeUnit.MINUTES).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (subscription != null) {
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }
            }).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    synchronized (clickTimes) {
                        List<View> items = new ArrayList<>();
                        long now = System.currentTimeMillis();
                        for (Map.Entry<View, Long> entry : clickTimes.entrySet()) {
                            // The test uses the shared lastClickTime rather than each entry's own
                            // value. Either every entry is removed, when no click has been
                            // accepted for at least 3000 ms, or none is.
                            if (now - lastClickTime >= 2L * intervalMs) {
                                items.add(entry.getKey());
                            }
                        }
                        for (View view : items) {
                            clickTimes.remove(view);
                        }
                        // The timer cancels itself once the map is empty, and the next accepted
                        // click in tryClick starts it again.
                        if (EmptyUtil.isEmpty(clickTimes)) {
                            if (subscription != null) {
                                subscription.unsubscribe();
                                subscription = null;
                            }
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (subscription != null) {
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }
            });
        }
    }
}
