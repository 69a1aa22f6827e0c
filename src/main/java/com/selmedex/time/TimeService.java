/*
 * Foreground service that syncs network time every two seconds; BackgroundServiceScheduler starts
 * it directly before Lollipop. onStartCommand arms an Rx interval whose ticks call
 * fetchNetworkTime. The stop broadcast sets stopped, cancels the interval and calls stopSelf.
 * onDestroy restarts the service after one second unless stopped is set.
 */
package com.selmedex.time;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.selmedex.util.ApiClient;
import com.selmedex.util.AppUtils;
import com.selmedex.util.UserSession;
import com.selmedex.util.Logger;
import com.cynovia.App;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeService extends Service {
    private ReceiveStopNotify stopReceiver;
    private Subscription subscription;
    /**
     * Set true only by ReceiveStopNotify and reset to false in onCreate and scheduleTimeSync.
     * While it is false, onDestroy restarts the service; once it is true, syncTime skips its
     * ticks.
     */
    private Boolean stopped = false;

    /**
     * Uses the same host list and lookup as TimeSchedulerService.fetchNetworkTime. The first
     * success is stored in UserSession and returned; if every host fails, null is stored and
     * returned.
     */
    public static Date fetchNetworkTime() {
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

        NtpClient client = new NtpClient();
        for (String server : serverName) {
            InetAddress address = null;
            try {
                address = InetAddress.getByName(ApiClient.serviceHost(server));
                Logger.info("> " + address.getHostName() + "/" + address.getHostAddress());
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
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // restartService uses startForegroundService on Oreo and later, which the platform
        // requires to be followed by a startForeground call; that call is made here, at creation.
        AppUtils.startForeground(this);

        Logger.info("启动TimeService");
        //注册接收停止服务的广播
        stopReceiver = new ReceiveStopNotify();
        IntentFilter stopFilter = new IntentFilter("com.selmedex.time.destory");
        this.registerReceiver(stopReceiver, stopFilter);
        stopped = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stopReceiver != null) {
            this.unregisterReceiver(stopReceiver);
        }

        // The interval is cancelled before the restart decision, so the instance being destroyed
        // stops issuing requests.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;

        // Any destroy that was not preceded by the stop broadcast schedules a fresh start one
        // second later.
        if (!stopped) {
            //只管重新启动服务就好了.
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            restartService(aLong);
                        }

                        public void restartService(Long aLong){
                            Intent intentStart = new Intent(App.getContext(), TimeService.class);
                            // On Oreo and later a service started from the background needs
                            // startForegroundService; earlier versions use startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                App.getContext().startForegroundService(intentStart);
                            else
                                App.getContext().startService(intentStart);
                        }
                    });
        }

        Logger.info("TimeService 销毁");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleTimeSync();
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    private void scheduleTimeSync() {
        stopped = false;
        // Only one interval exists at a time. A further start command while one is active only
        // clears stopped.
        if (subscription == null || subscription.isUnsubscribed()) {
            // The first tick comes after 2 seconds, then one every 2 seconds.
            subscription = Observable.interval(2000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            syncTime(aLong);
                        }

                        public void syncTime(Long aLong){
                            // A tick that was already queued when the stop broadcast arrived
                            // returns here without making any requests.
                            if (stopped)
                                return;
                            int cnt = 10;
                            // Makes up to ten full passes over the host list and stops at the
                            // first time found. That time is logged in the Asia/Shanghai zone with
                            // millisecond precision.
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
    }

    public class ReceiveStopNotify extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receiveAction = intent.getAction();
            if (receiveAction.equals("com.selmedex.time.destory")) {
                // Set before stopSelf, so onDestroy sees it and does not restart the service.
                stopped = true;

                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                subscription = null;
                stopSelf();
            }
        }
    }
}
