/*
 * Runs the startup sequence behind the splash screen. autoLogin loads the remote config; on
 * success checkUpdate fetches version info and may show an update dialog. gotoNext then chooses
 * between the guide pages, login and the main screen. Errors from the config and version requests
 * fall through to gotoNext, and a failed user refresh goes to login. The stored "guide" version
 * code, written when btn_go is pressed, decides whether the guide shows. Screen switches run on
 * the main thread through MainThreadExecutor and finish this activity.
 */
package com.selmedex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easysoft.shell.R;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.api2.ConfigApi;
import com.selmedex.api2.UserService;
import com.selmedex.api2.VersionApi;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.UserInfo;
import com.selmedex.entity.VersionInf;
import com.selmedex.util.AppUtils;
import com.selmedex.util.MainThreadExecutor;
import com.selmedex.util.NetworkMonitor;
import com.selmedex.util.PrefsStore;
import com.selmedex.util.UserSession;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.PromptDialog;
import com.cynovia.App;
import com.cynovia.login.ui.LoginActivity;
import com.cynovia.personal.HintDialog;

public class SplashPresenter extends Presenter<SplashView> {

    /**
     * Looks up the installed package's own PackageInfo with flags 0; if the lookup throws, null is
     * returned.
     */
    private PackageInfo getAppPackageInfo() {
        PackageInfo pi = null;
        try {
            String pkName = context.getPackageName();
            pi = context.getPackageManager().getPackageInfo(pkName, 0);
        } catch (Exception e) {

        }
        return pi;
    }

    private void gotoLogin() {
        // Clears the cached user first, so the login screen starts with no session. The switch is
        // posted to the main thread because this runs from request callbacks.
        UserSession.getInstance().clearUserInfo();
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Entry point called by SplashActivity.initPresenters. A config success moves on to the update
     * check. A config error shows the message as a toast and skips the update check.
     */
    public void autoLogin() {
        new MainThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ConfigApi configApi = new ConfigApi();
                configApi.loadConfig(context, null, new ResultListener<String>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        AppUtils.showToast(context, message);
                        gotoNext();
                    }

                    @Override
                    public void onSuccess(String s) {
                        checkUpdate();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Storing the current versionCode under "guide" makes gotoNext take the session branch on
        // later launches until the installed versionCode rises above it.
        delegate.findView(R.id.btn_go).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PrefsStore prefsStore = PrefsStore.getInstance(context);
                PackageInfo packageInfo = getAppPackageInfo();
                prefsStore.putInt("guide", packageInfo.versionCode);
                gotoNext();
            }
        });
    }

    public void gotoNext() {
        NetworkMonitor.getInstance().register();
        PrefsStore prefsStore = PrefsStore.getInstance(context);
        PackageInfo packageInfo = getAppPackageInfo();
        // The default 0 means a first launch shows the guide whenever versionCode is positive.
        // Example: stored 0 vs installed 5 starts the guide; after btn_go stores 5, 5 >= 5 goes to
        // the session branch; an update to 6 shows the guide again.
        int guideLastVersionCode = prefsStore.getInt("guide", 0);
        if (guideLastVersionCode >= packageInfo.versionCode) { // 版本不高于上次启动
            // A cached user is refreshed from the server. Success opens MainActivity; any error
            // goes to login, which clears the session.
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                UserService userService = new UserService();
                userService.fetchUserInfo(context, null, new ResultListener<UserInfo>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        gotoLogin();
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, MainActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });
                    }
                });
            } else {
                gotoLogin();
            }
        } else { // 引导页

            // The user leaves the guide through btn_go, whose listener stores the version and
            // calls gotoNext again.
            delegate.startAutoScroll();
        }
    }


    /**
     * Runs after the config loads. A prompt is shown when the server's hightv exceeds
     * App.apiLevel, or its lowv exceeds the installed versionCode. For example, lowv 12 against
     * versionCode 10 prompts; lowv 10 does not.
     */
    public void checkUpdate() {
        VersionApi versionApi = new VersionApi();
        versionApi.checkVersion(context, null, new ResultListener<VersionInf>() {
            @Override
            public void onError(int errorCode, String message) {
                gotoNext();
            }

            @Override
            public void onSuccess(final VersionInf version) {
                final PackageInfo packageInfo = getAppPackageInfo();
                if (version != null) {
                    if ((version.getHightv() > App.apiLevel) || (version.getLowv() > packageInfo.versionCode)) {
                        // The dialog is built on the main thread, and the return skips the
                        // trailing gotoNext, so routing waits for the user's choice.
                        new MainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                HintDialog dialog = new HintDialog(context, version.getVesion(), version.getContent());

                                // Cancel continues the normal route as if no update were needed.
                                dialog.setCancelListener(new PromptDialog.ClickCallback() {
                                    @Override
                                    public void onClick() {
                                            gotoNext();
                                    }
                                });
                                dialog.setOkayListener(new PromptDialog.ClickCallback() {
                                    @Override
                                    public void onClick() {
                                        // Okay opens the update URL in a browser and finishes the
                                        // splash activity.
                                        try {
                                            String url = version.getUrl();
                                            if (!TextUtils.isEmpty(url)) {
                                                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                                    url = "http://" + url;
                                                }
                                                Uri u = Uri.parse(url);
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                                intent.setData(u);
                                                context.startActivity(intent);
                                                ((Activity) context).finish();
                                            }
                                        } catch (Exception e1) {
                                            // Failures such as no app able to handle the intent
                                            // are printed instead of propagating out of the click
                                            // callback.
                                            e1.printStackTrace();
                                        }

                                    }
                                });
                                // When hightv exceeds App.apiLevel, the cancel button is hidden,
                                // leaving only the update action among the dialog's buttons. A
                                // prompt caused only by lowv keeps cancel.
                                if (version.getHightv() > App.apiLevel) {
                                    dialog.setCancelVisibility(View.GONE);
                                }
                                dialog.show();
                            }
                        });
                        return;
                    }
                }
                gotoNext();
            }
        });
    }


    /**
     * These lifecycle hooks take no action; the flow is driven by autoLogin and the btn_go
     * listener set in onCreate.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
