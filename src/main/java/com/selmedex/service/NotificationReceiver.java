/*
 * Handles the notification action. If a running task has one of this app's activities on top, that
 * task is moved to the front. Otherwise SplashActivity is launched in a new task.
 */
package com.selmedex.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmedex.activity.SplashActivity;

import java.util.Iterator;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.selmedex.notification.receiver")) {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);

			// Up to 100 running tasks are scanned. The first task whose top activity belongs to
			// this package is brought forward and the method returns, so SplashActivity is started
			// only when no task matches.
			List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
					.getRunningTasks(100);
			Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfos
					.iterator();
			while (iterator.hasNext()) {
				ActivityManager.RunningTaskInfo runningTaskInfo = iterator.next();
				if (runningTaskInfo.topActivity.getPackageName().equals(
						context.getPackageName())) {
					// 将当前Activity所在的程序显示在栈顶
					activityManager.moveTaskToFront(
							runningTaskInfo.id, 0);
					return;
				}
			}
			Intent intent2 = new Intent(context,
					SplashActivity.class);
			// NEW_TASK is required because a receiver's context is not an activity. SINGLE_TOP
			// reuses a SplashActivity already on top of its task instead of stacking a second one.
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent2);
		}

	}

}
