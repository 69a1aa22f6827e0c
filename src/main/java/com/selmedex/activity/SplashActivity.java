/*
 * Shows the launch screen and leads into the presenter's startup flow. On creation it first
 * finishes the other tracked activities if more than one is open. It then checks the storage and
 * network-change permissions. If all are held, a one-second timer calls initPresenters; otherwise
 * a dialog asks for them, and the permissionListener callbacks lead to initPresenters. The timer
 * subscription is the only state shared with onDestroy, which cancels it.
 */
package com.selmedex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.service.BackgroundServiceScheduler;
import com.selmedex.util.EmptyUtil;
import com.cynovia.App;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends PresenterActivity<SplashView> {
    /**
     * Set only in the branch where all three permissions are already granted, so it stays null
     * when the request dialog is used; onDestroy checks for null.
     */
    private Subscription timerSubscription;
    /**
     * Receives the result of the request started in onCreate; the success branch acts only for
     * requestCode 100, the code given to that request.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> perms) {
            if (requestCode == 100) {
                initPresenters();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> perms) {
            // A denial still shows a dialog whose confirm button calls initPresenters, so startup
            // goes on without the permissions.
            new AlertDialog.Builder(SplashActivity.this)
                    .setTitle("\u64cd\u4f5c\u63d0\u793a")
                    .setMessage("\u4f60\u62d2\u7edd\u4e86\u8fd9\u4e9b\u6743\u9650\uff0c\u8bf7\u5728\"\u6743\u9650\u7ba1\u7406\"\u91cc\u9762\u5141\u8bb8\u8fd9\u4e9b\u6743\u9650")
                    .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initPresenters();
                        }
                    })
                    .create().show();
            if (AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, perms)) {

            }
        }
    };

    /**
     * Relies on createPresenters having registered a SplashPresenter, which findPresenter locates
     * by class; autoLogin then starts the config, update and routing chain.
     */
    private void initPresenters() {
        ((SplashPresenter) findPresenter(SplashPresenter.class)).autoLogin();
    }

    @Override
    protected Presenter[] createPresenters() {
        // A single presenter, looked up later by its class in initPresenters.
        return new Presenter[]{new SplashPresenter()};
    }

    @Override
    protected Class<SplashView> getDelegateClass() {
        // SplashView supplies the layout, guide pager and btn_go that the presenter drives.
        return SplashView.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Activity> activities = App.getInstance().getActivities();
        // More than one tracked activity means the splash opened over others, so background
        // services are stopped and the other screens are closed.
        if (EmptyUtil.isNotEmpty(activities) && activities.size() > 1) {
            BackgroundServiceScheduler.getInstance().stopServices();
            // The first pass finishes every tracked activity except SplashActivity instances.
            for (Activity activity : activities) {
                if (activity instanceof SplashActivity) {
                    continue;
                }
                activity.finish();
            }
            // The list is read again, and all entries but the last are finished; for example, with
            // size 3, indexes 0 and 1 are finished and index 2 is kept.
            List<Activity> activities2 = App.getInstance().getActivities();
            if (EmptyUtil.isNotEmpty(activities2) && activities2.size() > 1) {
                for (int i = 0; i < activities2.size() - 1; i++) {
                    Activity activity = activities2.get(i);
                    activity.finish();
                }
            }
        }
        // Posting to the root view runs the check on the main thread after onCreate returns, once
        // the view is attached, so any dialog opens over a shown window.
        getDelegate().getRootView().post(new Runnable() {
            @Override
            public void run() {
                if (AndPermission.hasPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(SplashActivity.this, Manifest.permission.CHANGE_NETWORK_STATE)) {
                    // Observable.timer emits on a background scheduler, so observeOn moves the
                    // call to the main thread before initPresenters runs. The one-second delay
                    // keeps the splash visible.
                    timerSubscription = Observable.timer(1000l, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            initPresenters();
                        }
                    });
                } else {
                    // The dialog cannot be cancelled, so the user continues only by confirming.
                    // Confirming requests the same three permissions under code 100.
                    new AlertDialog.Builder(SplashActivity.this)
                            .setCancelable(false)
                            .setTitle("\u6743\u9650\u8bbe\u7f6e\u63d0\u793a")
                            .setMessage("\u6b63\u5e38\u4f7f\u7528APP\u9700\u8981\u5f00\u542f\u4e00\u4e9b\u6743\u9650\uff0c\u8bf7\u5141\u8bb8")
                            .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AndPermission.with(SplashActivity.this)
                                            .requestCode(100)
                                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CHANGE_NETWORK_STATE)
                                            .callback(permissionListener)
                                            .start();
                                }
                            }).create().show();
                }
            }
        });
    }

    /**
     * AndPermission 1.1.2 requests through its own PermissionActivity and hands the result to
     * permissionListener (given as callback above), so nothing needs forwarding here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending timer so autoLogin is not started for a destroyed activity.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
