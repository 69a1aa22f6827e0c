/*
 * One-shot foreground service that does its work on a worker thread of its own, after a
 * five-second pause. It checks network and session state, then does one of three things: restarts
 * the message link and its companion services, revalidates the login through config and user-info
 * requests, or does nothing. Each branch asks the service to stop, either directly or from a
 * request callback. The worker thread prepares a Looper and stores it in mWorkerLooper, so that
 * onDestroy can quit the loop that keeps the thread alive.
 */
package com.selmedex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.selmedex.api2.ConfigApi;
import com.selmedex.api2.UserService;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.UserInfo;
import com.selmedex.time.TimeService;
import com.selmedex.trade.MessageManager;
import com.selmedex.trade2.ConnectionManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.Logger;
import com.selmedex.util.UserSession;

public class IMOpreateService extends Service {

    /**
     * Written by the worker thread and read by onDestroy on the main thread, so it is volatile. It
     * stays null until the worker has run Looper.prepare.
     */
    private volatile Looper mWorkerLooper;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Read once into a local, so the null check and quit act on the same reference.
        Looper looper = mWorkerLooper;
        if (looper != null) {
            looper.quit();
        }
        super.onDestroy();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Done first in onCreate, since IMStartService starts this service with
        // startForegroundService on Android O and later.
        AppUtils.startForeground(this);
        Logger.info("IM 重启");
        new Thread(new Runnable() {
            public void run() {
                // The Looper prepared here is the one Looper.loop runs at the end of this method.
                // It keeps the thread alive until onDestroy quits it.
                Looper.prepare();
                mWorkerLooper = Looper.myLooper();
                try {
                    // Each start waits 5000 ms before any check. An InterruptedException, or any
                    // exception from the checks, falls to the catch, which stops the service and
                    // still reaches Looper.loop.
                    Thread.sleep(5000);
                    if (AppUtils.isNetworkConnected(IMOpreateService.this)) {
                        // With no stored user, or a socket already online, nothing runs and
                        // the service only stops itself.
                        if (UserSession.getInstance().getUserInfo() != null && !MessageManager.getInstance().isSocketOnline()) {
                            // Link offline: resume message handling and start all connections.
                            // TimeService and IMStartService are then launched only when the
                            // running-service check reports them absent, so repeated runs do not
                            // start duplicates.
                            if (!MessageManager.getInstance().isLinkOnline()){    //重连
                                MessageManager.getInstance().resumeMessages();
                                ConnectionManager.getInstance().startAll();
                                if (!AppUtils.isServiceRunning(IMOpreateService.this, TimeService.class.getName())) {
                                    Intent intent = new Intent(IMOpreateService.this, TimeService.class);
                                    IMOpreateService.this.startService(intent);
                                }

                                if (!AppUtils.isServiceRunning(IMOpreateService.this, IMStartService.class.getName())) {
                                    Intent intent = new Intent(IMOpreateService.this, IMStartService.class);
                                    IMOpreateService.this.startService(intent);
                                }
                                stopSelf();
                                // This return skips Looper.loop, so in this branch the thread ends
                                // right after stopSelf.
                                return;
                            }else{
                                // Link online but socket offline, and the stored user is not
                                // logged in: reload config, then user info. If either request
                                // fails, message handling and connections are torn down, the
                                // offline action is broadcast and the app is sent to login.
                                // Success only stops the service.
                                if (UserSession.getInstance().getUserInfo() != null && !UserSession.getInstance().getUserInfo().isLogin()) {
                                    new ConfigApi().loadConfig(IMOpreateService.this, null, new ResultListener<String>() {
                                        @Override
                                        public void onError(int code, String message) {
                                            MessageManager.getInstance().clearAndStop();
                                            ConnectionManager.getInstance().closeAll();
                                            Intent intent = new Intent("com.selmedex.im.offline");
                                            IMOpreateService.this.sendBroadcast(intent);
                                            stopSelf();
                                            AppUtils.finishActivitiesAndLogin();
                                        }

                                        @Override
                                        public void onSuccess(String data) {
                                            new UserService().fetchUserInfo(IMOpreateService.this, null, new ResultListener<UserInfo>() {
                                                @Override
                                                public void onError(int code, String message) {
                                                    MessageManager.getInstance().clearAndStop();
                                                    ConnectionManager.getInstance().closeAll();
                                                    Intent intent = new Intent("com.selmedex.im.offline");
                                                    IMOpreateService.this.sendBroadcast(intent);

                                                    stopSelf();
                                                    AppUtils.finishActivitiesAndLogin();
                                                }
                                                @Override
                                                public void onSuccess(UserInfo data) {
                                                    stopSelf();
                                                }
                                            });
                                        }
                                    });
                                }else{
                                    // The stored user is already logged in, so nothing needs
                                    // revalidating.
                                    stopSelf();
                                }
                            }
                        } else {
                            stopSelf();
                        }
                    } else {
                        Logger.info("暂无网络");
                        stopSelf();
                    }
                } catch (Exception ex) {
                    stopSelf();
                }
                // Reached after every non-returning branch, including the catch. The thread blocks
                // here until onDestroy quits the looper.
                Looper.loop();
            }
        }).start();
    }
}
