package com.easysoft.shell;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app from its launcher in Robolectric with the service stand-ins up,
 * answers the permission prompt, passes the guide, and prints the screens it passes and the texts of the one it
 * rests on. With -Dlogin=MOBILE/PASSWORD it then logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().launch().settle(500).grantPermissionPrompt().settle(3000);
        View go = app.current().findViewById(R.id.btn_go);
        for (int i = 0; i < 10 && go != null && go.getVisibility() != View.VISIBLE; i++) {
            app.settle(1000);
            go = app.current().findViewById(R.id.btn_go);
        }
        if (go != null && go.isShown()) {
            app.click(R.id.btn_go).settle(2000);
        }
        String login = System.getProperty("login");
        if (login != null && app.current().findViewById(R.id.login_phone_edit) != null) {
            String[] account = login.split("/", 2);
            app.type(R.id.login_phone_edit, account[0]).type(R.id.login_password_edit, account[1]).click(R.id.handle).settle(3000);
        }
        System.out.println("Screens passed:");
        for (String s : app.screens) {
            System.out.println("  " + s);
        }
        System.out.println("Resting on " + app.current().getClass().getName() + "; its texts:");
        for (String t : app.texts()) {
            System.out.println("  " + t);
        }
    }
}
