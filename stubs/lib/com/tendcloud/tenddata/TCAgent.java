// Stand-in for TalkingData's TCAgent (SDK not served): kept local, nothing is sent anywhere. With
// setReportUncaughtExceptions(true) uncaught exceptions are logged and passed on to the previous handler.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    private static final String TAG = "TCAgent";

    /** Whether the agent logs what it does. */
    public static boolean LOG_ON = true;

    private static Context sContext;
    private static boolean sReportingExceptions;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (LOG_ON) {
            Log.i(TAG, "init " + sContext.getPackageName());
        }
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        if (!enabled || sReportingExceptions) {
            return;
        }
        sReportingExceptions = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
