/*
 * JobScheduler job that refreshes the app's server time from NTP hosts once a minute while the job
 * runs. onStartJob starts an Rx interval whose ticks call fetchNetworkTime, which stores the first
 * successful result in UserSession. The stop broadcast, registered in onCreate, marks a requested
 * stop and cancels both the subscription and the job. onStopJob reads that flag to decide whether
 * to ask BackgroundServiceScheduler to schedule the job again, and does so only while a user is
 * logged in.
 */
package com.selmedex.time;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import com.selmedex.util.ApiClient;
import com.selmedex.util.UserSession;
import com.selmedex.util.Logger;
import com.selmedex.service.BackgroundServiceScheduler;
import com.cynovia.App;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TimeSchedulerService  extends JobService {

    private Subscription subscription;
    /**
     * Set only by ReceiveStopNotify; it tells onStopJob that the stop was requested rather than
     * imposed by the system.
     */
    private boolean stopRequested;
    private ReceiveStopNotify stopReceiver;

    public TimeSchedulerService() {
    }

    /**
     * Tries the hosts in array order and returns the first time obtained. A host whose lookup
     * throws IOException is skipped, and requestTime reports its own failures as false. If every
     * host fails, the stored server time is set to null and null is returned.
     */
    public static Date fetchNetworkTime()
    {
        String serverName[] = new String[]{
                "time1.aliyun.com",
                "time2.aliyun.com",
                "time3.aliyun.com",
                "time4.aliyun.com",
                "time5.aliyun.com",
                "time6.aliyun.com",
                "time7.aliyun.com",
                "1.cn.pool.ntp.org",
                "0.cn.pool.ntp.org",
                "2.cn.pool.ntp.org",
                "3.cn.pool.ntp.org",
                "pool.ntp.org",
                "time.apple.com"};

        // One client is reused across hosts; getNetworkTime is read only after a successful
        // request, so a stale value from an earlier host is never returned.
        NtpClient client = new NtpClient();
        for (String server : serverName) {
            InetAddress address = null;
            try {
                address = InetAddress.getByName(ApiClient.serviceHost(server));
                Logger.info("> " + address.getHostName() + "/" + address.getHostAddress());
                // Each host gets a 3000 ms socket timeout, so one pass over thirteen unreachable
                // hosts can spend about 39 seconds in receive timeouts alone.
                boolean result = client.requestTime(address.getHostName(), 3000);
                if (result) {
                    long mid = client.getNetworkTime();

                    Date time = new Date(mid);
                    UserSession.getInstance().setServerTime(time);
                    return time;
                }
            } catch (IOException e) {

            }
        }

        UserSession.getInstance().setServerTime((Date) null);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopRequested = false;
        Logger.info("创建Time service");

        //注册接收停止服务的广播
        stopReceiver = new ReceiveStopNotify();
        // The action matches the one BackgroundServiceScheduler.stopTime broadcasts.
        IntentFilter stopFilter = new IntentFilter("com.selmedex.time.destory");
        this.registerReceiver(stopReceiver, stopFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("Time service销毁");
        if (stopReceiver != null) {
            this.unregisterReceiver(stopReceiver);
        }
    }

    @Override
    public boolean onStartJob(JobParameters providedParams){
        // Lifts StrictMode restrictions for the thread calling onStartJob, so network calls made
        // on that thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The guard keeps repeated onStartJob calls from stacking a second interval.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = Observable.interval(60, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            syncTime(aLong);
                        }

                        public void syncTime(Long aLong){
                            // cnt-- > 0 runs the body ten times (cnt 10 down to 1). Each run is a
                            // full pass over the host list, and the loop ends at the first pass
                            // that returns a time.
                            int cnt = 10;
                            while (cnt-- > 0) {
                                Date mid = fetchNetworkTime();
                                if (mid != null) {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                    dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                                    String nowTimeStr = dateFormat.format(mid);
                                    Logger.log("xxxx", nowTimeStr);
                                    break;
                                }
                            }
                        }
                    });
        }

        // Returning true tells JobScheduler the work continues after this method returns, so the
        // job stays active while the interval runs.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters providedParams) {
        Logger.info("Time service任务停止");

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;

        //判断是否手动停止服务，如果不是手动停止，则重新调度服务
        if (!stopRequested){
            //判定已经登录了
            if (UserSession.getInstance().getUserInfo() != null)
                Observable.timer(1, TimeUnit.SECONDS)
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                rescheduleTime(aLong);
                            }

                            public void rescheduleTime(Long aLong){
                                // scheduleTime returns early while job id 2 is still pending, so
                                // this cannot create a duplicate job.
                                BackgroundServiceScheduler.getInstance().scheduleTime(App.getContext());
                            }
                        });
        }

        // Returning false declines the system's own retry; any rescheduling happens through the
        // one-second timer above.
        return false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.info("任务移除");
    }

    public class ReceiveStopNotify extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receiveAction = intent.getAction();
            if (receiveAction.equals("com.selmedex.time.destory")) {
                // Set before the job is cancelled, so onStopJob, if the cancel triggers it, skips
                // rescheduling.
                stopRequested = true;
                Logger.info("Time 接收停止service");
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                subscription = null;
                BackgroundServiceScheduler.getInstance().cancelTimeJob(context);
            }
        }
    }
}
