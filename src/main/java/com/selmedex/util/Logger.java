/*
 * Provides a fixed-tag front for logging: info forwards to log and warn to write, both with the
 * constant TAG, while log and write take a caller-supplied tag.
 */
package com.selmedex.util;

public class Logger {

    private static final String TAG = "Demo APP";

    public static void log(String tag, String message) {
    }

    public static void info(String message) {
        log(TAG, message);
    }

    public static void warn(String message) {
        write(TAG, message);
    }

    public static void write(String tag, String message) {
    }
}
