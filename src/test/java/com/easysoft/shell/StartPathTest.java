package com.easysoft.shell;

import android.view.View;
import android.widget.EditText;

import com.cynovia.login.ui.LoginActivity;
import com.selmedex.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /** Started from the launcher with no stored user: permission prompt, guide, then the login screen. */
    @Test
    public void launcherWithoutStoredUserRestsOnLogin() throws Exception {
        AppDriver app = new AppDriver().launch().settle(500);
        assertTrue(app.current() instanceof SplashActivity);
        app.grantPermissionPrompt().settle(3000);
        View go = app.view(R.id.btn_go);
        for (int i = 0; i < 10 && go.getVisibility() != View.VISIBLE; i++) {
            app.settle(1000);
        }
        app.click(R.id.btn_go).settle(2000);
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.view(R.id.login_phone_edit) instanceof EditText);
    }
}
