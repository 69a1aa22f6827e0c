/*
 * Sticky foreground service that keeps the IM side alive with a 30-second interval. Each tick
 * starts TimeService when the running-service check reports it absent. It also starts
 * IMOpreateService while a user is stored and the socket is offline. A disconnection broadcast
 * sets stopped, cancels the timer and stops the service. onDestroy restarts the service unless
 * stopped is set, so a destroy without that broadcast starts a new instance.
 */
package com.selmedex.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import com.selmedex.time.TimeService;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.Logger;
import com.selmedex.util.UserSession;

import java.util.concurrent.TimeUnit;

public class IMStartService extends Service{

    /**
     * Set to this service in onCreate. The timer and onDestroy use it to start services.
     */
    private Context appContext;
    private Subscription checkTimer;
    /**
     * Reset to false in each onCreate. Only the disconnection receiver sets it to true.
     */
    private Boolean stopped = false;

    private void startTimer() {
        // onStartCommand runs on every start request, so this guard keeps one interval per
        // instance.
        if (checkTimer == null || checkTimer.isUnsubscribed()) {
            Logger.info("启动IM线程");
            this.checkTimer = Observable.interval(30, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long k) {
                    Logger.info("检查IM:" + Thread.currentThread());
                    if(!stopped){
                    }

                    if(!AppUtils.isServiceRunning(appContext, TimeService.class.getName())){
                        Intent intent = new Intent(appContext, TimeService.class);
                        // Android O and later get startForegroundService, as do the
                        // IMOpreateService starts below. IMOpreateService calls
                        // AppUtils.startForeground first thing in its onCreate.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            appContext.startForegroundService(intent);
                        } else {
                            appContext.startService(intent);
                        }
                    }

                    // IMOpreateService repeats these checks itself after five seconds. A tick that
                    // overlaps a reconnection only produces a service that stops itself.
                    if (UserSession.getInstance().getUserInfo() != null && !MessageManager.getInstance().isSocketOnline()){
                        Intent intent = new Intent(appContext, IMOpreateService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            appContext.startForegroundService(intent);
                        } else {
                            appContext.startService(intent);
                        }
                    }
                }
    		});
    	}
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public class ReceiveStopNotify extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.selmedex.im.disConnection")){
                Logger.info("IM  接收停止service");
                stopped = true;
                if(checkTimer!=null && !checkTimer.isUnsubscribed()) {
                    checkTimer.unsubscribe();
                }
                // stopSelf leads to onDestroy, where stopped being true skips the self-restart.
                stopSelf();
            }
        }
    }
    private ReceiveStopNotify stopReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.startForeground(this);
        stopReceiver = new ReceiveStopNotify();
        IntentFilter intentFilter = new IntentFilter("com.selmedex.im.disConnection");
        registerReceiver(stopReceiver,intentFilter);
        appContext = this;
        stopped = false;
    }

    @Override
    public void onDestroy() {
        Logger.info( "service disConnection" );
        // The receiver is unregistered and the timer cancelled before the restart. The new
        // instance then registers its own receiver and timer in onCreate and onStartCommand.
        super.onDestroy();
        if(stopReceiver != null){
            unregisterReceiver(stopReceiver);
        }
        if(checkTimer!=null && !checkTimer.isUnsubscribed()) {
            checkTimer.unsubscribe();
        }
        if(!stopped){
            Intent localIntent = new Intent(this, IMStartService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appContext.startForegroundService(new Intent(this, IMStartService.class));
            } else {
                appContext.startService(new Intent(this, IMStartService.class));
            }
        }
    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
    {
        Logger.info("启动IM检查");
        startTimer();
        // Service's default onStartCommand returns START_STICKY, so the system recreates this
        // service after killing it. The START_STICKY passed in the flags position does not affect
        // that result.
        return super.onStartCommand(paramIntent, Service.START_STICKY, paramInt2);
    }
}
