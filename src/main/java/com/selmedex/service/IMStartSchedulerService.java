/*
 * Job-based watchdog for the IM socket. While the job runs, a 30-second RxJava interval looks for
 * a stored user whose socket is offline and tries to recover, either by resuming messages or by
 * revalidating the login. A receiver for the disconnection action sets the disconnected flag,
 * cancels the timer and cancels the IM job. That flag decides whether onStopJob reschedules the
 * job one second later or lets it end. Registering the receiver in onCreate is paired with
 * unregistering it in onDestroy.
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

import com.selmedex.api2.ConfigApi;
import com.selmedex.api2.UserService;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.UserInfo;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.Logger;
import com.selmedex.util.UserSession;
import com.cynovia.App;

import java.util.concurrent.TimeUnit;

public class IMStartSchedulerService extends JobService {

    /**
     * Null or unsubscribed means no check is running. onStartJob relies on this to avoid a second
     * interval on the same service instance.
     */
    private Subscription checkTimer;
    /**
     * False from onCreate until a disconnection broadcast arrives. Once true, onStopJob no longer
     * reschedules the job.
     */
    private boolean disconnected;

    /**
     * Unlike IMOpreateService, this path never starts other services and never stops anything on
     * its own. When there is no network or no logged-out user, it only logs. It runs on the
     * interval's emitting thread, once per tick on which the caller's condition holds.
     */
    private void checkImConnection() {
        Logger.info("IM 重启");
        if (AppUtils.isNetworkConnected(com.cynovia.App.getContext())) {
            if (UserSession.getInstance().getUserInfo() != null && !MessageManager.getInstance().isSocketOnline()) {
                // Link offline: only resume messages. Link online: revalidate a logged-out user
                // through config, then user info.
                if (!MessageManager.getInstance().isLinkOnline()){    //重连
                    MessageManager.getInstance().resumeMessages();
                }else{
                    if (UserSession.getInstance().getUserInfo() != null && !UserSession.getInstance().getUserInfo().isLogin()) {
                        new ConfigApi().loadConfig(IMStartSchedulerService.this, null, new ResultListener<String>() {
                            @Override
                            public void onError(int code, String message) {
                                Logger.info("获取session失败");
                                MessageManager.getInstance().clearAndStop();
                                BackgroundServiceScheduler.getInstance().stopTradeAndClear();
                                Intent intent = new Intent("com.selmedex.im.offline");
                                IMStartSchedulerService.this.sendBroadcast(intent);
                                AppUtils.finishActivitiesAndLogin();
                            }

                            @Override
                            public void onSuccess(String data) {
                                new UserService().fetchUserInfo(IMStartSchedulerService.this, null, new ResultListener<UserInfo>() {
                                    @Override
                                    public void onError(int code, String message) {
                                        Logger.info("登录失败");
                                        MessageManager.getInstance().clearAndStop();
                                        BackgroundServiceScheduler.getInstance().stopTradeAndClear();
                                        Intent intent = new Intent("com.selmedex.im.offline");
                                        IMStartSchedulerService.this.sendBroadcast(intent);
                                        AppUtils.finishActivitiesAndLogin();
                                    }
                                    @Override
                                    public void onSuccess(UserInfo data) {
                                        // Success only logs. The next tick checks the socket
                                        // again.
                                        Logger.info("登录成功");
                                    }
                                });
                            }
                        });
                    }else{
                        Logger.info("无登录用户信息");
                    }
                }
            }
        } else {
            Logger.info("暂无网络");
        }
    }

    private ReceiveStopNotify stopReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
        disconnected = false;
        Logger.info("IM 任务创建");
        stopReceiver = new ReceiveStopNotify();
        IntentFilter intentFilter = new IntentFilter("com.selmedex.im.disConnection");
        registerReceiver(stopReceiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("IM service销毁");
        if(stopReceiver != null){
            unregisterReceiver(stopReceiver);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // When the system starts the job again while an interval is still live, the existing one
        // is kept.
        if(checkTimer==null || checkTimer.isUnsubscribed()){
            // The first tick fires 30 s after subscribing, then one every 30 s, so the first check
            // comes 30 s after the job starts.
            checkTimer = Observable.interval(30, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long k) {
                    Logger.info("socket检测");
                    if (UserSession.getInstance().getUserInfo() != null && !MessageManager.getInstance().isSocketOnline()){
                        checkImConnection();
                    }
                }
    		});
    	}

        // Returning true tells JobScheduler that work continues after this method returns. The job
        // stays active until it is finished or stopped through onStopJob.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.info("IM  停止");
        if(checkTimer!=null && !checkTimer.isUnsubscribed()){
            checkTimer.unsubscribe();
        }
        // Cleared so that a later onStartJob on this instance creates a fresh interval.
        checkTimer=null;

        // Reschedule only when no disconnection broadcast was seen and a user is still stored. For
        // example, if the system stops the job while a user is stored, scheduleIm runs with the
        // app context one second later.
        if(!disconnected && UserSession.getInstance().getUserInfo() != null){
            Observable.timer(1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long k) {
                    BackgroundServiceScheduler.getInstance().scheduleIm(App.getContext());
                }
            });
        }
        // Returning false asks JobScheduler for no retry of its own; the timer above does the
        // rescheduling instead.
        return false;
    }

    public class ReceiveStopNotify extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction().equals("com.selmedex.im.disConnection")){
                // Set before cancelImJob, so any later onStopJob sees it and does not reschedule.
                disconnected = true;
                Logger.info("IM  接收停止service");
                if(checkTimer!=null && !checkTimer.isUnsubscribed()) {
                    checkTimer.unsubscribe();
                }

                BackgroundServiceScheduler.getInstance().cancelImJob(context);
            }

        }
    }
}
