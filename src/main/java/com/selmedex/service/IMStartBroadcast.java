/*
 * Hands every broadcast it receives to the shared scheduler's startIm, whatever the intent's
 * action.
 */
package com.selmedex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IMStartBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundServiceScheduler.getInstance().startIm();
    }

}
