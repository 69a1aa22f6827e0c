/*
 * Runs each submitted task later on the Android main thread by posting it to a main-looper
 * Handler, even when called from that thread.
 */
package com.selmedex.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }
}
