/*
 * Reacts to connectivity broadcasts, but only on Android versions below Lollipop; on later
 * versions it only logs. With no active network, it stops messaging and connections for a stored
 * user, marks the session logged out and shows a toast unless the app is in the foreground. With a
 * network, it marks the session logged in and then starts the background services or loads config
 * synchronously. A network-change event is posted on the event bus at most once every ten seconds.
 */
package com.selmedex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.selmedex.api2.ConfigApi;
import com.selmedex.entity.EventData;
import com.selmedex.entity.UserInfo;
import com.selmedex.trade2.ConnectionManager;
import com.selmedex.trade.MessageManager;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.Logger;
import com.selmedex.util.UserSession;

public class NetWorkReceiver extends BroadcastReceiver {
	/**
	 * Static, so the ten-second throttle spans every receiver instance in the process.
	 */
	private static long lastNotifyTime = 0;
	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		Logger.info("网络变化");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			localConnectivityManager.getNetworkInfo(0);
			localConnectivityManager.getNetworkInfo(1);
			NetworkInfo info = localConnectivityManager.getActiveNetworkInfo();

			UserInfo info2 = UserSession.getInstance().getUserInfo();
			if (info == null){
				if(info2 != null){
					MessageManager.getInstance().clearAndStop();
					ConnectionManager.getInstance().stopAll();
				}

				UserSession.getInstance().setLoggedIn(false);
				if(!AppUtils.isAppInForeground(paramContext)){
					AppUtils.showToast(paramContext, "暂无网络，请检查网络设置");
				}
			}else{
				UserSession.getInstance().setLoggedIn(true);
				if(info2 != null){
					BackgroundServiceScheduler.getInstance().startServices();
				}else{
					new ConfigApi().loadConfigSync();   //获取session
				}
			}

			long now = System.currentTimeMillis();
			// For example, broadcasts at 0 ms and 4000 ms post only once, while one at 10001 ms
			// posts again, since 10001 - 0 exceeds 10000. The first broadcast always posts,
			// because lastNotifyTime starts at 0.
			if(now - lastNotifyTime > 10000){
				lastNotifyTime = now;
				EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.network.change"));
			}
		}
	}
}
