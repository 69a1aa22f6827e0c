/*
 * Launch screen that requests the app configuration, then routes to either the login screen or the
 * main screen. onCreate fires the config request, whose result is only logged, and posts message
 * 100 to splashHandler either at once or after three seconds. When the message arrives, the
 * handler checks the login state at that moment and starts the matching activity before finishing.
 * onDestroy and the logout event both remove the pending message so that no navigation follows.
 */
package com.cynovia.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.easysoft.shell.R;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.api2.ConfigApi;
import com.selmedex.callback.ResultListener;
import com.selmedex.util.Logger;
import com.share.baseui.BaseBKUIActivity;
import com.cynovia.base.manager.UserManager;
import com.cynovia.base.model.LoginOut;

public class SplashActivity extends BaseBKUIActivity {


    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Login state is read when the message is handled, not when it was posted, so a login
            // change during the delay is honoured.
            if (!UserManager.getInstance().isLoggedIn()) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity_layout);

        ConfigApi api = new ConfigApi();
        api.loadConfig(this, null, new ResultListener<String>() {
            @Override
            public void onError(int code, String error) {
                Logger.info(error);
            }

            @Override
            public void onSuccess(String result) {
                Logger.info(result);
            }
        });


        int accessType = 0;
        if (getIntent() != null) {
            // An ACCESS_TYPE of 1 skips the delay; a missing extra or any other value falls to the
            // default 3 * 1000 = 3000 ms wait.
            accessType = getIntent().getIntExtra("ACCESS_TYPE", 0);
        }

        switch (accessType) {
            case 1:
                splashHandler.sendEmptyMessage(100);
                break;
            default:
                splashHandler.sendEmptyMessageDelayed(100, 3 * 1000);
                break;
        }


    }

    @Override
    protected void onDestroy() {
        // Removing the message first stops the handler from starting an activity from a destroyed
        // splash screen.
        splashHandler.removeMessages(100);
        super.onDestroy();
    }

    @Override
    public void onEvent(LoginOut loginOut) {
        // Drops the pending routing before the base class handles the logout.
        splashHandler.removeMessages(100);
        super.onEvent(loginOut);
    }
}
