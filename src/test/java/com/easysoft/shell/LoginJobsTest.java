package com.easysoft.shell;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cynovia.login.ui.BundleClubAccountActivity;
import com.cynovia.login.ui.EmailLoginActivity;
import com.cynovia.login.ui.ForgetPasswordActivity;
import com.cynovia.login.ui.LoginActivity;
import com.cynovia.login.ui.RegSuccessActivity;
import com.cynovia.login.ui.RegisterActivity;
import com.cynovia.login.ui.RegisterNewUserActivity;
import com.cynovia.login.ui.SetPasswordActivity;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    private static AppDriver passGuide(AppDriver app) throws Exception {
        return app.passGuide();
    }

    private static AppDriver login(AppDriver app, String phone, String password) throws Exception {
        return app.type(R.id.login_phone_edit, phone).type(R.id.login_password_edit, password).click(R.id.handle).settle(1500);
    }

    /**
     * Started from the launcher with no stored user, the app passes the permission prompt and the guide and rests on
     * the login screen; phone and password log in to the main screen, and the next start goes straight there.
     */
    @Test
    public void launcherLoginAndNextStartStaysLoggedIn() throws Exception {
        AppDriver app = new AppDriver().launch();
        assertEquals(com.selmedex.activity.SplashActivity.class, app.current().getClass());
        passGuide(app);
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(app.view(R.id.login_phone_edit) instanceof android.widget.EditText);
        login(app, "13800000000", "123456");
        assertEquals(MainActivity.class, app.current().getClass());

        AppDriver again = new AppDriver().launch().settle(3000);
        assertEquals(MainActivity.class, again.current().getClass());
    }

    /** A wrong password is refused with the server's message; a malformed phone with the screen's own. */
    @Test
    public void wrongPasswordAndMalformedPhoneAreRefused() throws Exception {
        AppDriver app = new AppDriver().open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).settle(500);
        login(app, "13800000000", "wrong-pass");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, app.current().getClass());

        login(app, "2380000000", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    private static AppDriver open(Class<?> screen) throws Exception {
        return new AppDriver().open(new Intent(RuntimeEnvironment.getApplication(), screen)).settle(500);
    }

    /** Asks for the SMS code on a verification screen and types the code that the text message carried. */
    private static AppDriver verifyPhone(AppDriver app, String phone) throws Exception {
        app.type(R.id.login_phone_edit, phone).click(R.id.verification_time).settle(1000);
        String code = ServiceStub.start().lastSms(phone);
        assertNotNull(code);
        return app.type(R.id.login_verification_edit, code).click(R.id.handle).settle(1500);
    }

    /** A new phone registers through the SMS check, lands on the success screen, and then logs in. */
    @Test
    public void registerNewPhoneThenLogIn() throws Exception {
        AppDriver app = verifyPhone(open(RegisterNewUserActivity.class), "13700000001");
        assertEquals(RegisterActivity.class, app.current().getClass());
        app.type(R.id.nick_name, "新学员").type(R.id.login_password, "pass1234").click(R.id.cb_agree);
        app.click(R.id.handle).settle(2000);
        assertEquals(RegSuccessActivity.class, app.current().getClass());

        AppDriver login = login(open(LoginActivity.class), "13700000001", "pass1234");
        assertEquals(MainActivity.class, login.current().getClass());
    }

    /** A forgotten password is reset after the SMS check, and the new one logs in. */
    @Test
    public void forgottenPasswordIsResetAndUsed() throws Exception {
        AppDriver app = verifyPhone(open(ForgetPasswordActivity.class), "13800000000");
        assertEquals(SetPasswordActivity.class, app.current().getClass());
        app.type(R.id.set_new_password, "newpass99").type(R.id.set_new_password_2, "newpass99").click(R.id.handle).settle(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        AppDriver login = login(open(LoginActivity.class), "13800000000", "newpass99");
        assertEquals(MainActivity.class, login.current().getClass());
    }

    /** On the broker-account screen: picks the broker from its list and signs in with email and MT4 account. */
    private static AppDriver brokerLogin(String mail, String mt4, String password) throws Exception {
        AppDriver app = passGuide(new AppDriver().launch()).click(R.id.tv_emaillogin).settle(500);
        assertEquals(EmailLoginActivity.class, app.current().getClass());
        app.click(R.id.ll_selectbroker);
        ListView brokers = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < brokers.getCount(); i++) {
            if ("AG001".equals(((com.selmedex.entity.Broker) brokers.getItemAtPosition(i)).getAgent_num())) {
                brokers.performItemClick(null, i, i);
            }
        }
        return app.type(R.id.login_mail_edit, mail).type(R.id.login_mt4_edit, mt4).type(R.id.login_mt4pwd_edit, password)
                .click(R.id.tv_ok).settle(2000);
    }

    /** A broker account that the server knows logs in; one that is not yet bound goes to binding, and binds by SMS. */
    @Test
    public void brokerAccountLogsInOrIsBoundToAPhone() throws Exception {
        AppDriver first = brokerLogin("direct@broker.net", "800001", "mt4pass1");
        assertEquals(MainActivity.class, first.current().getClass());

        UserSession.getInstance().clearUserInfo();
        AppDriver app = brokerLogin("bind@broker.net", "800002", "mt4pass2");
        assertEquals(BundleClubAccountActivity.class, app.current().getClass());
        app.type(R.id.et_clubAccount, "13900000000").click(R.id.tv_getcode).settle(1500);
        app.type(R.id.et_checkCode, ServiceStub.start().lastSms("13900000000")).click(R.id.tv_ok).settle(2000);
        assertEquals(MainActivity.class, app.current().getClass());
    }

    /**
     * Session upkeep: after the server forgets the session (401) the app fetches a new one and logs in again on its
     * own; after the same user logs in on another device (httpCode 403) the app signs out to the login screen.
     */
    @Test
    public void lostSessionReLogsInAndLoginElsewhereSignsOut() throws Exception {
        AppDriver app = login(passGuide(new AppDriver().launch()), "13800000000", "123456");
        assertEquals(MainActivity.class, app.current().getClass());

        ServiceStub.start().dropSessions();
        app.click(R.id.layout_profile_ll).settle(2000);
        assertEquals(MainActivity.class, app.current().getClass());

        app.click(R.id.layout_open);
        otherDeviceLogsIn("13800000000", "123456");
        app.click(R.id.layout_profile_ll).settle(2000);
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    private static void otherDeviceLogsIn(String phone, String password) throws Exception {
        java.net.URL session = new java.net.URL("http://127.0.0.1:3101/getsession?ctype=1");
        String sid = new java.util.Scanner(session.openStream(), "UTF-8").useDelimiter("\\A").next().trim();
        java.net.HttpURLConnection login = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:3101/app/login.action").openConnection();
        login.setDoOutput(true);
        login.setRequestProperty("Cookie", "sid=" + sid);
        login.getOutputStream().write(("loginType=1&mobile=" + phone + "&password=" + com.share.format.Md5Util.md5(password)).getBytes("UTF-8"));
        assertTrue(new java.util.Scanner(login.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"success\":true"));
    }

    /** A newer lowest version offers the update and can be skipped; a higher API level forces it, and it opens the download. */
    @Test
    public void updatePromptIsOptionalOrForced() throws Exception {
        ServiceStub.start().store().version().addProperty("lowv", 99);
        AppDriver app = new AppDriver().launch().settle(500).grantPermissionPrompt().settle(2000);
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.cancel).performClick();
        passGuide(app);
        assertEquals(LoginActivity.class, app.current().getClass());

        ServiceStub.start().store().version().addProperty("hightv", 22);
        app = new AppDriver().launch().settle(500).grantPermissionPrompt().settle(2000);
        prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, prompt.findViewById(R.id.cancel).getVisibility());
        prompt.findViewById(R.id.button).performClick();
        app.settle(500);
        assertTrue(app.screens.get(app.screens.size() - 1).contains("down.app.example"));
    }
}
