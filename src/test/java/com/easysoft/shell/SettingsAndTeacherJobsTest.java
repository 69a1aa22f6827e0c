package com.easysoft.shell;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynovia.login.ui.LoginActivity;
import com.cynovia.personal.UpdatePasswordActivity;
import com.cynovia.personal.UpdatePhoneActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.activity.main.PublishCourseActivity;
import com.selmedex.activity.mycenter.LecturerCenterActivity;
import com.selmedex.util.UserSession;
import com.selmedex.widget.CourseEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's jobs of the profile (publish a course, the lecturer centre) and the profile's settings popup. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndTeacherJobsTest {
    private static final String TEACHER = "13900000000";
    private static final String PASSWORD = "abc12345";

    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    private static AppDriver profile() throws Exception {
        return AppDriver.loggedIn(TEACHER, PASSWORD).click(R.id.layout_profile_ll).settle(1000);
    }

    private static String text(AppDriver app, int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Opens the profile's settings popup and taps one of its items. */
    private static AppDriver setting(AppDriver app, String item) throws Exception {
        app.click(R.id.setting);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AppDriver.withText(popup.getContentView(), item).performClick();
        return app.settle(1000);
    }

    /** On the login screen, logs in by phone; true when the main screen opens. */
    private static boolean logsIn(AppDriver app, String phone, String password) throws Exception {
        app.type(R.id.login_phone_edit, phone).type(R.id.login_password_edit, password).click(R.id.handle);
        app.until(5000, () -> app.current() instanceof MainActivity);
        return app.current() instanceof MainActivity;
    }

    /** Types into a form field, then moves the focus on, as the screen checks a field when it loses focus. */
    private static void fill(AppDriver app, int id, String text, int next) {
        CourseEditView field = app.view(id);
        field.getEditText().requestFocus();
        field.setText(text);
        ((CourseEditView) app.view(next)).getEditText().requestFocus();
    }

    /** Taps the row labelled text on one wheel of the time picker. */
    private static void wheel(AppDriver app, int wheel, String text) throws Exception {
        View row = AppDriver.withText(app.view(wheel), text);
        if (row == null) throw new AssertionError("no " + text + " on the wheel: " + app.texts());
        row.performClick();
        app.settle(300);
    }

    /** The screen below the one just closed is started and resumed again, as Android does on the way back. */
    private static AppDriver returnTo(AppDriver app) {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(app.current());
        in.callActivityOnStop(app.current());
        in.callActivityOnRestart(app.current());
        in.callActivityOnStart(app.current());
        in.callActivityOnResume(app.current());
        return app;
    }

    /** The profile's link opens the publish screen on the forex form (the teacher's majors are forex). */
    private static AppDriver publishScreen() throws Exception {
        AppDriver app = profile();
        app.click(R.id.tv_republish).until(3000, () -> app.view(R.id.fx_layout) != null && app.view(R.id.fx_layout).isShown());
        assertEquals(PublishCourseActivity.class, app.current().getClass());
        fill(app, R.id.course_fx_title_view, "Test30", R.id.course_fx_price_view);
        fill(app, R.id.course_fx_price_view, "100", R.id.order_fx_space_view);
        assertTrue(app.view(R.id.btn_publish).isEnabled());
        return app;
    }

    /** Job 37: a course starting 30 minutes ahead, picked on the time wheels, is published and shows on tab one. */
    @Test
    public void publishedCourseShowsOnTabOne() throws Exception {
        AppDriver app = publishScreen();
        long now = UserSession.getInstance().getServerTime().getTime();
        long quarter = 15 * 60 * 1000L;
        Date start = new Date((now + 30 * 60 * 1000L + quarter - 1) / quarter * quarter);
        app.click(R.id.course_fx_time_view);
        if (!new SimpleDateFormat("yyyyMMdd").format(start).equals(new SimpleDateFormat("yyyyMMdd").format(new Date(now)))) {
            wheel(app, R.id.options1, "明天");
        }
        wheel(app, R.id.options2, new SimpleDateFormat("HH").format(start));
        wheel(app, R.id.options3, new SimpleDateFormat("mm").format(start));
        app.tap(null, "确定");
        assertTrue(text(app, R.id.course_fx_time_view), text(app, R.id.course_fx_time_view).endsWith(new SimpleDateFormat("HH:mm").format(start)));

        app.click(R.id.btn_publish).until(3000, () -> app.current() instanceof MainActivity);
        assertEquals("发布课程成功，请准时在PC端开课", ShadowToast.getTextOfLatestToast());
        assertTrue(ServiceStub.start().store().coursesOf(TEACHER).contains("Test30"));
        returnTo(app).click(R.id.layout_open).settle(1500);
        assertTrue(app.texts().toString(), app.texts().contains("Test30"));
    }

    /** Job 37: a start that has come within 20 minutes of the server time is refused on the screen, and nothing is sent. */
    @Test
    public void courseStartingTooSoonIsRefused() throws Exception {
        AppDriver app = publishScreen();
        // the earliest start the picker offered (15 to 30 minutes ahead); the app's clock sync then reports a
        // server time 5 minutes before it, as when the teacher lingers on the form
        Date start = new Date((Long) ((com.selmedex.entity.WheelViewEntity) app.view(R.id.course_fx_time_view).getTag()).getValue());
        UserSession.getInstance().setServerTime(new Date(start.getTime() - 5 * 60 * 1000L));
        try {
            app.click(R.id.btn_publish).settle(1000);
        } finally {
            UserSession.getInstance().setServerTime(new Date());
        }
        assertEquals("课程必须提前20分钟发布", ShadowToast.getTextOfLatestToast());
        assertEquals(PublishCourseActivity.class, app.current().getClass());
        assertFalse(ServiceStub.start().store().coursesOf(TEACHER).contains("Test30"));
    }

    /** Job 36: the lecturer centre shows the teacher's card and course figures from the server. */
    @Test
    public void lecturerCentreShowsTheTeachersFigures() throws Exception {
        AppDriver app = profile();
        assertEquals("讲师中心", text(app, R.id.tv_lecturer));
        app.click(R.id.tv_lecturer_layout).until(3000, () -> app.current() instanceof LecturerCenterActivity
                && "平台模拟".equals(text(app, R.id.txt_broker_name)));
        assertEquals("王老师", text(app, R.id.name));
        assertEquals("平台模拟", text(app, R.id.txt_broker_name));
        assertEquals("十年外汇交易经验", text(app, R.id.txt_broker_profile));
        assertTrue(app.view(R.id.tv_jp_class).isShown() && app.view(R.id.tv_bz_class).isShown() && app.view(R.id.tv_pt_class).isShown());
        // the seeded forex courses: 100 and 200 pearls paid, one free
        assertEquals("66%  2", text(app, R.id.tv_ffkc));
        assertEquals("33%  1", text(app, R.id.tv_mfkc));
        assertEquals("3\n开课总数", ((PieChart) app.view(R.id.chart2)).getCenterText().toString());
        assertEquals("累计付费共计0人次，其中盈利课程数累计0课次。", text(app, R.id.tv_buttom_tips));
    }

    /** Settings, change password: a wrong old password is refused with the server's message; the new one logs in. */
    @Test
    public void changedPasswordLogsIn() throws Exception {
        AppDriver app = setting(profile(), "修改密码");
        assertEquals(UpdatePasswordActivity.class, app.current().getClass());
        app.type(R.id.old_password, "wrong123").type(R.id.new_password, "newpw678").type(R.id.new_password_2, "newpw678");
        app.click(R.id.handle).settle(1000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(UpdatePasswordActivity.class, app.current().getClass());

        app.type(R.id.old_password, PASSWORD).click(R.id.handle);
        app.until(3000, () -> app.current() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(logsIn(app, TEACHER, "newpw678"));
    }

    /** Settings, change phone: an SMS code to the new phone, then the new phone logs in. */
    @Test
    public void changedPhoneLogsIn() throws Exception {
        AppDriver app = setting(profile(), "修改手机号");
        assertEquals(UpdatePhoneActivity.class, app.current().getClass());
        String phone = "13700000000";
        app.type(R.id.phone_edit, phone).click(R.id.send_verification).settle(1000);
        String code = ServiceStub.start().lastSms(phone);
        assertTrue(code != null);
        app.type(R.id.verification_edit, code).type(R.id.password_edit, PASSWORD).click(R.id.handle);
        app.until(3000, () -> app.current() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.current().getClass());
        assertTrue(logsIn(app, phone, PASSWORD));
    }

    /** Settings, log out: the login screen, the stored user cleared, and the next start rests on the login screen. */
    @Test
    public void loggedOutStartRestsOnLogin() throws Exception {
        AppDriver app = setting(profile(), "退出登录");
        app.until(3000, () -> app.current() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.current().getClass());
        assertNull(UserSession.getInstance().getUserInfo());

        AppDriver next = new AppDriver().launch().passGuide();
        next.settle(1500);
        assertEquals(LoginActivity.class, next.current().getClass());
        assertFalse(next.screens.contains(MainActivity.class.getName()));
    }
}
