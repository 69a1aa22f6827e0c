/*
 * Keeps the running Application in a static field, plus a list of open activities. Both presenter
 * activity bases add themselves to this list on create and remove themselves on destroy.
 * Registration also guards against double taps: an activity opened within 300 ms of the last
 * accepted one is finished at once instead of being listed.
 */
package com.selmedex.base;

import android.app.Activity;
import android.app.Application;

import com.selmedex.util.EmptyUtil;
import com.cynovia.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    private List<Activity> activities;//解决快速点击,打开多次一个页面的问题

    private long lastOpenTime;

    public BaseApplication() {
        activities = new ArrayList<Activity>();
    }

    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null) {
            long openTime = System.currentTimeMillis();
            // Example: an activity accepted at t=1000 sets lastOpenTime to 1000. A second one at
            // t=1200 is finished, because 200 < 300. A third at t=1350 is accepted, because
            // lastOpenTime only moves on acceptance and 350 ≥ 300. LoginActivity, an empty list or
            // an ignoreTime extra of true always pass.
            if (!(activity instanceof LoginActivity) && EmptyUtil.isNotEmpty(activities) && !activity.getIntent().getBooleanExtra("ignoreTime", false) && openTime - lastOpenTime < 300) {
                activity.finish();
            } else {
                lastOpenTime = openTime;
                activities.add(activity);
            }
        }
    }

    public List<Activity> getActivities() {
        if (EmptyUtil.isNull(activities)) {
            activities = new ArrayList<>();
        }
        return activities;
    }

    public void removeActivity(Activity activity) {
        // An activity finished by the guard was never listed but still calls this from onDestroy;
        // List.remove then just returns false.
        activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

    }

}
