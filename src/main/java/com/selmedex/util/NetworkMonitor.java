/*
 * Listens for network availability through one ConnectivityManager callback and updates session
 * state as networks come and go. When a network appears, it marks the session as logged in and
 * either starts background services for a known user or loads config. When one is lost, it stops
 * messaging and connections for a known user and marks the session logged out. Both paths post a
 * network-change event at most once per 10 seconds per callback. Listening starts with register,
 * and calling it again replaces the previous callback.
 */
package com.selmedex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.selmedex.api2.ConfigApi;
import com.selmedex.trade2.ConnectionManager;
import com.selmedex.entity.EventData;
import com.selmedex.entity.UserInfo;
import com.selmedex.trade.MessageManager;
import com.selmedex.service.BackgroundServiceScheduler;
import com.cynovia.App;

/**
 * 监听网络变化
 */
public class NetworkMonitor {
    private static NetworkMonitor instance;

    public synchronized static NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    private NetworkCallback callback;

    private NetworkCallback getCallback(){
        if (this.callback != null) {
            return callback;
        }

        this.callback = new NetworkCallback(){
            // Shared by onAvailable and onLost and reset only when register builds a new callback,
            // so a loss followed by recovery 3 seconds later posts only one event.
            private long lastNotifyTime;

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);

                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                UserSession.getInstance().setLoggedIn(true);
                if(userInfo!=null){
                    //启动所有相关的服务
                    BackgroundServiceScheduler.getInstance().startServices();
                }else{
                    //加载配置
                    new ConfigApi().loadConfigSync();
                }

                //避免10s内多次发出网络变化通知
                long time = System.currentTimeMillis();
                if((time - lastNotifyTime) > 10 * 1000){
                    lastNotifyTime = time;
                    //通知页面更新
                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.network.change"));
                }
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);

                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                if(userInfo!=null){
                    //停止所有相关的服务
                    MessageManager.getInstance().clearAndStop();
                    ConnectionManager.getInstance().stopAll();
                }
                UserSession.getInstance().setLoggedIn(false);

                // The toast is shown only when isAppInForeground returns false.
                if(!AppUtils.isAppInForeground(App.getContext())){
                    AppUtils.showToast(App.getContext(),"暂无网络，请检查网络设置");
                }

                //避免10s内多次发出网络变化通知
                long time = System.currentTimeMillis();
                if((time - lastNotifyTime) > 10 * 1000){
                    lastNotifyTime = time;
                    //通知页面更新
                    EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.network.change"));
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }
        };
        return this.callback;
    }

    public void register(){
        // NetworkCallback and requestNetwork need API 21, so older devices never register.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }

        try {
            ConnectivityManager manager = (ConnectivityManager) App.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any earlier callback is unregistered and dropped so that getCallback builds a fresh
            // one to register in its place.
            if (callback != null) {
                manager.unregisterNetworkCallback(callback);
                callback = null;
            }
            if (manager != null) {
                // Requests a network with the builder's default settings; exceptions from the
                // system service are printed and otherwise ignored.
                manager.requestNetwork(new NetworkRequest.Builder().build(), getCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
