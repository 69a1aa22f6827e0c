/*
 * Job-based watchdog for the trade socket. While the job runs, a 15-second interval asks
 * TradeManager to connect whenever its channel reports the socket disconnected. A receiver for the
 * trade destroy action sets disconnected, cancels the timer and stops the trade side through the
 * scheduler. onStopJob restarts trade one second later, but only when that flag is unset and a
 * user is stored.
 */
package com.selmedex.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import com.selmedex.trade.TradeManager;
import com.selmedex.util.Logger;
import com.selmedex.util.UserSession;

import java.util.concurrent.TimeUnit;

public class TradeSchedulerService extends JobService {

    /**
     * False from onCreate until the destroy broadcast arrives. After that, onStopJob does not
     * restart trade.
     */
    private boolean disconnected;

    private ReceiveStopNotify stopReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
        disconnected = false;
        Logger.info("Trade 任务创建");
        stopReceiver = new ReceiveStopNotify();
        IntentFilter intentFilter = new IntentFilter("com.selmedex.trade.destory");
        registerReceiver(stopReceiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("Trade service销毁");
        if(stopReceiver != null){
            unregisterReceiver(stopReceiver);
        }
    }

    private Subscription checkTimer;

    @Override
    public boolean onStartJob(JobParameters params) {
        // A live interval is kept; only a null or unsubscribed one is replaced.
        if(checkTimer==null || checkTimer.isUnsubscribed()){
            checkTimer = Observable.interval(15, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long k) {
                    Logger.info("Trade socket检测");
                    // Unlike the IM job, no stored-user check is made here. The socket is checked
                    // on every tick, the first one 15 s after subscribing.
                    if (!TradeManager.getInstance().getChannel().isSocketConnected()){
                        TradeManager.getInstance().connect();
                    }
                }
        	});
    	}

        // Returning true keeps the job active after return, until it is finished or stopped
        // through onStopJob.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.info("Trade  停止");
        if(checkTimer!=null && !checkTimer.isUnsubscribed()){
            checkTimer.unsubscribe();
        }
        // Cleared so that a later onStartJob builds a new interval.
        checkTimer=null;

        if(!disconnected && UserSession.getInstance().getUserInfo() != null){
            Observable.timer(1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long k) {
                    // The restart goes through startTrade, whereas the IM job calls scheduleIm.
                    BackgroundServiceScheduler.getInstance().startTrade();
                }
            });
        }
        return false;
    }

    public class ReceiveStopNotify extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("com.selmedex.trade.destory")){
                // Set before stopTrade, so a following onStopJob skips the restart.
                disconnected = true;
                Logger.info("Trade 停止service");
                if(checkTimer!=null && !checkTimer.isUnsubscribed()) {
                    checkTimer.unsubscribe();
                }

                BackgroundServiceScheduler.getInstance().stopTrade();
            }

        }
    }
}
