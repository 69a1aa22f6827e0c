/*
 * Returns true when called within 1000 ms of the previous call; every call, rapid or not, resets
 * the one static timestamp shared by all callers, and the first call compares against zero.
 */
package com.selmedex.util;

/**
 * Allow only one operation in 1 second
 */
public class ClickThrottle {

    private static long lastCallTime;

    public static boolean isRapidCall() {
        long time = System.currentTimeMillis();
        boolean isCall = (time - lastCallTime) <= 1000;
        lastCallTime = time;
        return isCall;
    }
}
