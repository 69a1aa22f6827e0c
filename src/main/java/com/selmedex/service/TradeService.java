/*
 * Sticky foreground service that checks the trade socket every 15 seconds and asks TradeManager to
 * connect when it is down. A trade destroy broadcast sets stopped, cancels the timer and stops the
 * service. onDestroy restarts the service unless stopped is set, so a destroy without that
 * broadcast starts a new instance.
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

import com.selmedex.trade.TradeManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.Logger;

import java.util.concurrent.TimeUnit;

public class TradeService extends Service{

    /**
     * Set to this service in onCreate. onDestroy uses it to start the replacement instance.
     */
    private Context appContext;
    private Subscription checkTimer;
    /**
     * Reset to false in each onCreate. Only the destroy receiver sets it to true.
     */
    private Boolean stopped = false;

    private void startTimer() {
        // onStartCommand runs on every start request, so this guard keeps a single interval per
        // instance.
        if (checkTimer == null || checkTimer.isUnsubscribed()) {
            Logger.info("启动Trade 线程");
            this.checkTimer = Observable.interval(15, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long k) {
                    Logger.info("检查trade:" + Thread.currentThread());
                    if(!stopped){

                    }
                    // Runs on the interval's emitting thread. While the channel reports the socket
                    // disconnected, connect is requested again every 15 s.
                    if (!TradeManager.getInstance().getChannel().isSocketConnected()){
                        TradeManager.getInstance().connect();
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
            if(intent.getAction().equals("com.selmedex.trade.destory")){
                Logger.info("Trade 停止service");
                stopped = true;
                if(checkTimer!=null && !checkTimer.isUnsubscribed()) {
                    checkTimer.unsubscribe();
                }
                // stopSelf leads to onDestroy, where stopped being true skips the restart.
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
        IntentFilter intentFilter = new IntentFilter("com.selmedex.trade.destory");
        registerReceiver(stopReceiver,intentFilter);
        appContext = this;
        stopped = false;
    }

    @Override
    public void onDestroy() {
        Logger.info( "trade service disConnection" );
        super.onDestroy();
        // The receiver is unregistered and the timer cancelled before the restart. The new
        // instance then sets up its own receiver and timer.
        if(stopReceiver != null){
            unregisterReceiver(stopReceiver);
        }
        if(checkTimer!=null && !checkTimer.isUnsubscribed()) {
            checkTimer.unsubscribe();
        }
        if(!stopped){
            Intent localIntent = new Intent(this, TradeService.class);
            // Android O and later get startForegroundService. onCreate calls
            // AppUtils.startForeground before any other setup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appContext.startForegroundService(new Intent(this, TradeService.class));
            } else {
                appContext.startService(new Intent(this, TradeService.class));
            }
        }
    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
    {
        Logger.info("启动Trade 检查");
        startTimer();
        // Service's default onStartCommand returns START_STICKY, so the system recreates this
        // service after killing it. The START_STICKY passed in the flags position does not affect
        // that result.
        return super.onStartCommand(paramIntent, Service.START_STICKY, paramInt2);
    }
}
