/*
 * Starts and stops the app's background work: the IM connection, periodic time sync and trade
 * services. On Lollipop and later each piece runs as a JobScheduler job under a fixed id.
 * hasPendingJob is checked before scheduling, so repeated calls leave an existing job in place. On
 * older versions the matching Service is started or stopped directly instead. Stop methods first
 * broadcast an action so the running service can set its own stop flag, then cancel the job or
 * stop the service. The IM and time paths share one periodic check job, which stopServices cancels
 * after both are stopped.
 */
package com.selmedex.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selmedex.trade.TradeManager;
import com.selmedex.util.AppUtils;
import com.selmedex.time.TimeSchedulerService;
import com.cynovia.App;

import java.util.List;

public class BackgroundServiceScheduler {
    /**
     * Fixed job ids. hasPendingJob and cancelJob match jobs only by id, so each value must stay
     * distinct from the others and from any other job the app schedules.
     */
    private int imJobId = 1;
    private int timeJobId = 2;
    private int checkJobId = 3;
    private int tradeJobId = 99;

    private static BackgroundServiceScheduler instance;
    /**
     * Lazily creates the single shared instance; synchronized so two threads calling at once
     * cannot each create one.
     */
    public static synchronized BackgroundServiceScheduler getInstance() {
        if  (BackgroundServiceScheduler.instance==null) {
            BackgroundServiceScheduler.instance = new BackgroundServiceScheduler();
        }

        return BackgroundServiceScheduler.instance;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void scheduleIm(Context context){
        JobScheduler scheduler=(JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if(hasPendingJob(context, imJobId))
            return;

        // One-shot job: setOverrideDeadline(2000) lets it run at most about 2 seconds after
        // scheduling even if the network constraint is not met, and setPersisted(true) keeps it
        // across a reboot.
        JobInfo job=new JobInfo.Builder(imJobId,new ComponentName(context,IMStartSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setOverrideDeadline(2000)
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .setPersisted(true)
                .build();

        scheduler.schedule(job);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean hasPendingJob(Context context, int jobId) {
        JobScheduler scheduler=(JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.getAllPendingJobs();
        // Linear scan over every job this app has pending; the result decides whether the schedule
        // methods return early and whether cancelJob calls cancel.
        List<JobInfo> pendingJobs=scheduler.getAllPendingJobs();
        for (JobInfo info: pendingJobs){
            if(info.getId()==jobId)
                return true;
        }
        return false;
    }

    /**
     * Re-arms the IM job without needing a Context argument; if job id 1 is already pending
     * nothing happens.
     */
    public void ensureImScheduled(){
        if (!hasPendingJob(App.getContext(), imJobId))
            scheduleIm(App.getContext());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cancelImJob(Context context){
        cancelJob(context, imJobId);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cancelJob(Context context, int jobId){
        // An id that is not pending is skipped, so calling a stop method twice does nothing the
        // second time.
        if (hasPendingJob(context, jobId)){
            JobScheduler scheduler=(JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.cancel(jobId);
        }
    }

    public void ensureTimeScheduled(){
        if (!hasPendingJob(App.getContext(), timeJobId))
            scheduleTime(App.getContext());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void scheduleTime(Context context){
        JobScheduler scheduler=(JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if(hasPendingJob(context, timeJobId))
            return;

        JobInfo job=new JobInfo.Builder(timeJobId,new ComponentName(context, TimeSchedulerService.class))
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .setPersisted(true)
                .build();

        scheduler.schedule(job);
    }

    public void startIm(){
        String imName = IMStartService.class.getName();
        // Lollipop and later delegate to JobScheduler and also arm the shared check job. Older
        // versions start IMStartService directly, but only when isServiceRunning does not find it
        // by class name.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleIm(App.getContext());
            scheduleCheck(App.getContext());
        } else {
            if(!AppUtils.isServiceRunning(App.getContext(), imName))
                App.getContext().startService(new Intent(App.getContext(), IMStartService.class));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cancelTimeJob(Context context){
        cancelJob(context, timeJobId);
    }

    public void stopIm(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The disconnection broadcast goes out before the job is cancelled or the service
            // stopped, so the running IM code is told to disconnect first.
            Intent intDissconnection = new Intent("com.selmedex.im.disConnection");
            App.getContext().sendBroadcast(intDissconnection);
            cancelImJob(App.getContext());
        }
        else {
            Intent intDissconnection = new Intent("com.selmedex.im.disConnection");
            App.getContext().sendBroadcast(intDissconnection);
            App.getContext().stopService(new Intent(App.getContext(), IMStartService.class));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void scheduleCheck(Context context){
        JobScheduler scheduler=(JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if(hasPendingJob(context, checkJobId))
            return;

        JobInfo.Builder builder=new JobInfo.Builder(checkJobId,new ComponentName(context,CheckSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false);

        // Nougat and later get a 15*60*1000 = 900000 ms period with 1000 ms flex; earlier versions
        // repeat every 120*1000 = 120000 ms, that is, every two minutes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPeriodic(15*60*1000, 1000);
        }
        else
            builder.setPeriodic(120*1000);

        JobInfo job=builder.build();
        scheduler.schedule(job);
    }

    public void startTime(){
        // Hard-coded name, unlike startIm. It must match com.selmedex.time.TimeService if that class
        // is renamed.
        String timeName = "com.selmedex.time.TimeService";
        // Same split as startIm: the time job plus the shared check job on Lollipop and later,
        // otherwise a directly started TimeService if none is running.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleTime(App.getContext());
            scheduleCheck(App.getContext());
        } else {
            if(!AppUtils.isServiceRunning(App.getContext(), timeName))
                App.getContext().startService(new Intent(App.getContext(), com.selmedex.time.TimeService.class));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cancelCheckJob(Context context){
        cancelJob(context, checkJobId);
    }

    public void stopTime(){
        // TimeSchedulerService and TimeService both listen for this action and set their stop
        // flag, so onStopJob does not reschedule and onDestroy does not restart. Sending it before
        // cancelTimeJob or stopService keeps that order.
        Intent intDissconnection = new Intent("com.selmedex.time.destory");
        App.getContext().sendBroadcast(intDissconnection);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelTimeJob(App.getContext());
        }
        else {
            App.getContext().stopService(new Intent(App.getContext(), com.selmedex.time.TimeService.class));
        }
    }

    public void startServices(){
        startIm();
        startTime();
    }

    public void stopServices(){
        stopTime();
        stopIm();
        // The check job is armed by both startIm and startTime, so it is cancelled here only after
        // both paths are stopped.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelCheckJob(App.getContext());
        }
    }

    public void startTrade(){
        String tradeName = TradeService.class.getName();
        // Without active agents nothing is scheduled or started, so startTrade and
        // ensureTradeScheduled do nothing until TradeManager reports one.
        if (!TradeManager.getInstance().hasActiveAgents())
            return;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler=(JobScheduler)App.getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

            if (!hasPendingJob(App.getContext(), tradeJobId)){
                // Job 99 is built like the IM and time jobs: one-shot, any network, a 2000 ms
                // override deadline, persisted.
                JobInfo job=new JobInfo.Builder(tradeJobId,new ComponentName(App.getContext(),TradeSchedulerService.class))
                        .setOverrideDeadline(2000)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setRequiresDeviceIdle(false)
                        .setRequiresCharging(false)
                        .setPersisted(true)
                        .build();

                scheduler.schedule(job);
            }
        } else {
            if (!AppUtils.isServiceRunning(App.getContext(), tradeName))
                App.getContext().startService(new Intent(App.getContext(), TradeService.class));
        }
    }

    public void stopTrade(){
        Intent intDissconnection = new Intent("com.selmedex.trade.destory");
        App.getContext().sendBroadcast(intDissconnection);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cancelJob(App.getContext(), tradeJobId);
        else
            App.getContext().stopService(new Intent(App.getContext(), TradeService.class));
    }

    public void stopTradeAndClear(){
        Intent intDissconnection = new Intent("com.selmedex.trade.destory");
        App.getContext().sendBroadcast(intDissconnection);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cancelJob(App.getContext(), tradeJobId);
        else
            App.getContext().stopService(new Intent(App.getContext(), TradeService.class));

        // Beyond what stopTrade does, this drops the trade connection and empties the agent list;
        // the null check covers getAgents returning null.
        TradeManager.getInstance().disconnect();
        if (TradeManager.getInstance().getAgents() != null)
            TradeManager.getInstance().getAgents().clear();
    }

    public void ensureTradeScheduled() {
        // Both conditions must hold. startTrade then checks active agents again, and the pending
        // check keeps job 99 from being scheduled twice.
        if (TradeManager.getInstance().hasActiveAgents())
            if (!hasPendingJob(App.getContext(), tradeJobId))
                startTrade();
    }
}
