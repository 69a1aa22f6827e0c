/*
 * Job that, each time it runs, asks the shared scheduler to make sure the IM, time and trade jobs
 * are scheduled. It then reports its work as finished at once by returning false.
 */
package com.selmedex.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.selmedex.util.Logger;

public class CheckSchedulerService extends JobService {


    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.info("线程检测");
        BackgroundServiceScheduler.getInstance().ensureImScheduled();
        BackgroundServiceScheduler.getInstance().ensureTimeScheduled();
        BackgroundServiceScheduler.getInstance().ensureTradeScheduled();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
